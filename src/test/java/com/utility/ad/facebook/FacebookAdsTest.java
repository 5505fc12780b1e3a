package com.utility.ad.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdBase;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestBase;
import com.utility.ad.applovin.AppLovinBannerAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.NativeAdPopulateHelper;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class FacebookAdsTest extends AdTestBase {
    @Test
    public void eachParserClaimsOnlyItsOwnEntries() throws Exception {
        assertTrue(new FacebookAdParser().getStatus().endsWith("NETWORK VERSION: 6.13.7"));
        assertTrue(AdManager.createAdView(config("facebook", "fb")) instanceof FacebookBannerAd);
        assertTrue(AdManager.createInterstitialAd(config("facebook", "fb")) instanceof FacebookInterstitialAd);
        assertTrue(AdManager.createRewardedAd(config("facebook", "fb")) instanceof FacebookRewardedAd);
        assertTrue(AdManager.createNativeAd(config("facebook", "fb")) instanceof FacebookNativeAd);
        assertTrue(AdManager.createAdView(config("max", "unit")) instanceof AppLovinBannerAd);
        assertNull(AdManager.createNativeAd(config("max", "unit")));
        for (JSONObject other : Arrays.asList(config("admob", "x"), new JSONObject("{\"id\":\"x\"}"),
                new JSONObject("{\"type\":\"facebook\"}"))) {
            assertNull(AdManager.createAdView(other));
            assertNull(AdManager.createInterstitialAd(other));
            assertNull(AdManager.createRewardedAd(other));
            assertNull(AdManager.createNativeAd(other));
        }
    }

    @Test
    public void bannerLoadsRefreshesAndLeavesItsContainer() throws Exception {
        AdView banner = AdManager.createAdView(config("facebook", "fb-banner").put("valid", 30));
        FrameLayout container = new FrameLayout(activity);
        banner.addInViewGroup(container);
        banner.load();
        idle();
        assertEquals(1, logs(CULogUtil.TAG, "banner loaded: fb-banner").size());
        idleFor(30);
        assertEquals(2, logs(CULogUtil.TAG, "banner loaded: fb-banner").size());
        banner.setVisibility(View.GONE);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        banner.removeFromContainer();
        assertEquals(0, container.getChildCount());
        banner.onDestroy(activity);
        idleFor(60);
        assertEquals(2, logs(CULogUtil.TAG, "BannerAdRequest").size());
    }

    @Test
    public void interstitialShowsThenLoadsTheNextAndRefreshesHourlyUntilDestroyed() {
        InterstitialAd inter = AdManager.createInterstitialAd(config("facebook", "fb-inter"));
        inter.load(listener);
        idle();
        assertTrue(inter.show());
        assertFalse(inter.show());
        idle();
        assertEquals(Arrays.asList("success", "show", "dismiss", "success"), events);
        idleFor(3600);
        assertEquals(5, events.size());
        assertEquals(3, logs(CULogUtil.TAG, "InterAdRequest").size());
        inter.onDestroy(activity);
        idleFor(3600);
        assertEquals(5, events.size());
    }

    @Test
    public void failedLoadsRetryWithBackoffAndAtOnceOnNetworkReturn() {
        InterstitialAd inter = AdManager.createInterstitialAd(config("facebook", ""));
        inter.load(listener);
        idle();
        idleFor(1);
        assertEquals(1, events.size());
        idleFor(1);
        assertEquals(2, events.size());
        idleFor(3);
        assertEquals(2, events.size());
        idleFor(1);
        assertEquals(3, events.size());
        inter.onNetworkBecomeAvailable();
        idle();
        assertEquals(4, events.size());
    }

    @Test
    public void rewardedVideoRewardsAndDismisses() {
        RewardedAd rewarded = AdManager.createRewardedAd(config("facebook", "fb-reward"));
        assertFalse(rewarded.show());
        rewarded.load(listener);
        idle();
        assertTrue(rewarded.show());
        idle();
        assertEquals(Arrays.asList("success", "show", "reward", "dismiss", "success"), events);
    }

    private static NativeAdPopulateHelper helper(UniNativeAd ad, Rect icon) {
        NativeAdPopulateHelper helper = ad.createPopulateHelper();
        helper.setRects(new Rect(10, 20, 310, 270), new Rect(10, 20, 310, 170), icon, new Rect(210, 220, 300, 260));
        return helper;
    }

    @Test
    public void nativeAdLoadsPopulatesReloadsAndIsDestroyed() {
        NativeAdBase.CONTENT.put("headline", "Play now");
        NativeAdBase.CONTENT.put("icon_url", "https://example.invalid/icon.png");
        UniNativeAd nativeAd = AdManager.createNativeAd(config("facebook", "fb-native"));
        nativeAd.load(listener);
        idle();
        assertEquals("Play now", nativeAd.getAdHeadline());
        assertTrue(nativeAd.hasIcon());
        assertEquals("https://example.invalid/icon.png", nativeAd.getIconUrl());

        FrameLayout container = new FrameLayout(activity);
        ViewGroup root = (ViewGroup) helper(nativeAd, new Rect(20, 180, 60, 220)).populate(activity, container);
        assertSame(container, root.getParent());
        assertEquals(10f, root.getX(), 0);
        assertEquals(3, root.getChildCount());
        View cta = root.getChildAt(0);
        assertEquals(200f, cta.getX(), 0);
        assertEquals(90, cta.getLayoutParams().width);
        cta.performClick();
        idle();
        assertEquals(Arrays.asList("success", "click", "show"), events);

        nativeAd.reload();
        idle();
        assertEquals(4, events.size());
        nativeAd.destroy();
        assertFalse(nativeAd.isLoaded());
        assertEquals("", nativeAd.getAdHeadline());
        nativeAd.onDestroy(activity);
    }

    @Test
    public void nativePopulateNeedsALoadedAdAndTakesTheIconOnlyWhenGiven() {
        UniNativeAd nativeAd = AdManager.createNativeAd(config("facebook", "fb-native"));
        FrameLayout container = new FrameLayout(activity);
        assertNull(helper(nativeAd, null).populate(activity, container));
        nativeAd.load(listener);
        idle();
        ViewGroup root = (ViewGroup) helper(nativeAd, null).populate(activity, container);
        assertEquals(2, root.getChildCount());
        NativeAdPopulateHelper noCta = nativeAd.createPopulateHelper();
        noCta.setRects(new Rect(10, 20, 310, 270), new Rect(10, 20, 310, 170), null, new Rect());
        assertNull(noCta.populate(activity, container));
    }
}

package com.utility.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestBase;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.junit.Test;

import java.util.Arrays;

public class MaxAdsTest extends AdTestBase {
    @Test
    public void loadsAskedForBeforeTheSdkIsReadyRunOnceItIs() {
        AdView banner = AdManager.createAdView(config("max", "banner-unit"));
        InterstitialAd inter = AdManager.createInterstitialAd(config("max", "inter-unit"));
        RewardedAd rewarded = AdManager.createRewardedAd(config("max", "reward-unit"));
        banner.load();
        inter.load(listener);
        rewarded.load(listener);
        assertEquals(0, logs(CULogUtil.TAG, "BannerAdRequest").size() + logs(CULogUtil.TAG, "InterAdRequest").size()
                + logs(CULogUtil.TAG, "RewardAdRequest").size());
        idle();
        assertTrue(MaxMediationAdParser.ApplovinFinishInited);
        assertEquals(1, logs(CULogUtil.TAG, "BannerAdRequest").size());
        assertEquals(Arrays.asList("success", "success"), events);
    }

    private FrameLayout loadedBanner(int preferedSize) {
        AdManager.setPreferedBannerSize(preferedSize);
        AdView banner = AdManager.createAdView(config("max", "banner-unit"));
        FrameLayout container = new FrameLayout(activity);
        banner.addInViewGroup(container);
        banner.load();
        idle();
        return container;
    }

    @Test
    public void bannerSizeFollowsThePreferredSize() {
        float density = activity.getResources().getDisplayMetrics().density;
        AdManager.setPreferedBannerSize(3);
        assertEquals((int) (90 * density), AdManager.createAdView(config("max", "u")).getSuggestHeight());
        AdManager.setSuggestBannerAdHeight(123);
        int[][] sizes = {{0, -1, (int) (50 * density)}, {1, -1, (int) (50 * density)},
                {4, (int) (320 * density), (int) (50 * density)}, {5, (int) (768 * density), (int) (90 * density)},
                {6, -1, 123}};
        for (int[] size : sizes) {
            View view = loadedBanner(size[0]).getChildAt(0);
            assertEquals(size[1], view.getLayoutParams().width);
            assertEquals(size[2], view.getLayoutParams().height);
        }
    }

    @Test
    public void bannerRefreshStopsWhileHiddenOrDetachedAndRevenueIsReported() {
        AdManager.setAdjustEnabled(true);
        AppLovinSdk.networkName = "AppLovin";
        AppLovinSdk.revenue = 0.0005;
        AdManager.setPreferedBannerSize(0);
        AdView banner = AdManager.createAdView(config("max", "banner-unit"));
        FrameLayout container = new FrameLayout(activity);
        banner.addInViewGroup(container);
        banner.load();
        idle();
        MaxAdView view = (MaxAdView) container.getChildAt(0);
        assertEquals(0.5, banner.getRevenue(), 1e-9);
        assertEquals("maxwrap:AppLovin", banner.getDescription());
        assertEquals(Arrays.asList("ad_impression ad_format=BANNER ad_platform=Max ad_source=AppLovin"
                + " ad_unit_name=banner-unit currency=USD value=5.0E-4"), logs("FirebaseAnalytics", "ad_impression "));
        banner.setVisibility(View.INVISIBLE);
        assertFalse(view.isAutoRefreshOn());
        banner.setVisibility(View.VISIBLE);
        assertTrue(view.isAutoRefreshOn());
        banner.removeFromContainer();
        assertFalse(view.isAutoRefreshOn());
        banner.load();
        idle();
        assertFalse(view.isAutoRefreshOn());
    }

    @Test
    public void interstitialShowsReportsRevenueAndLoadsTheNext() {
        AdManager.setAdjustEnabled(true);
        AppLovinSdk.revenue = 0.02;
        idle();
        InterstitialAd inter = AdManager.createInterstitialAd(config("max", "inter-unit"));
        inter.load(listener);
        idle();
        assertTrue(inter.show());
        idle();
        assertEquals(Arrays.asList("success", "show", "dismiss", "success"), events);
        assertEquals(1, logs("FirebaseAnalytics", "ad_impression ad_format=INTER ad_platform=Max").size());
    }

    @Test
    public void failedLoadsBackOffAndRetryAtOnceOnNetworkReturn() {
        idle();
        InterstitialAd inter = AdManager.createInterstitialAd(config("max", ""));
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
        idleFor(1);
        assertEquals(4, events.size());
        idleFor(1);
        assertEquals(5, events.size());
    }

    @Test
    public void rewardedAdRewardsAndLoadsTheNext() {
        idle();
        RewardedAd rewarded = AdManager.createRewardedAd(config("max", "reward-unit"));
        rewarded.load(listener);
        idle();
        assertTrue(rewarded.show());
        idle();
        assertEquals(Arrays.asList("success", "show", "reward", "dismiss", "success"), events);
    }
}

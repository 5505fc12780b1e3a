package com.utility.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.utility.ConfigUtility;
import com.utility.ad.applovin.MaxMediationAdParser;
import com.utility.ad.facebook.FacebookAdParser;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.nativead.UniNativeAdListener;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts AdManager with both parsers, as an app does, and records what the ads tell the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startAdManager() {
        MaxMediationAdParser.ApplovinFinishInited = false;
        MaxMediationAdParser.APSBannerFinishLoad = false;
        MaxMediationAdParser.APSInterFinishLoad = false;
        MaxMediationAdParser.APSRewardFinishLoad = false;
        ConfigUtility.getInstance().setDebug(false);
        AdManager.setAdjustEnabled(false);
        AdManager.setPreferedBannerSize(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.start(activity, new FacebookAdParser(), new MaxMediationAdParser());
        ShadowLog.clear();
    }

    protected static JSONObject config(String type, String id) {
        try {
            return new JSONObject().put("type", type).put("id", id);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The messages logged under the tag that start with the prefix. */
    protected static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    protected final Listener listener = new Listener();

    /** Records each callback's name in events. */
    protected class Listener implements InterstitialAdListener, RewardedAdListener, UniNativeAdListener {
        public void onSuccess(InterstitialAd ad) { events.add("success"); }
        public void onFailure(InterstitialAd ad) { events.add("failure"); }
        public void onShow(InterstitialAd ad, String network, String id) { events.add("show"); }
        public void onDismiss(InterstitialAd ad) { events.add("dismiss"); }
        public void onClick(InterstitialAd ad) { events.add("click"); }
        public void onSuccess(RewardedAd ad) { events.add("success"); }
        public void onFailure(RewardedAd ad) { events.add("failure"); }
        public void onShow(RewardedAd ad, String network, String id) { events.add("show"); }
        public void onFinishWithReward(RewardedAd ad) { events.add("reward"); }
        public void onDismiss(RewardedAd ad) { events.add("dismiss"); }
        public void onClick(RewardedAd ad) { events.add("click"); }
        public void onSuccess(UniNativeAd ad) { events.add("success"); }
        public void onFailure(UniNativeAd ad, String message) { events.add("failure"); }
        public void onShow(UniNativeAd ad) { events.add("show"); }
        public void onClick(UniNativeAd ad) { events.add("click"); }
    }
}

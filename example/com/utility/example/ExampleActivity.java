package com.utility.example;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.utility.ad.AdManager;
import com.utility.ad.applovin.MaxMediationAdParser;
import com.utility.ad.facebook.FacebookAdParser;
import com.utility.ad.google.OpenAdsUnity;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.nativead.NativeAdPopulateHelper;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.nativead.UniNativeAdListener;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;
import com.utility.ad.view.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An app's part: start AdManager, build each ad from a small config, load it and show it. */
public class ExampleActivity extends Activity {
    static final String TAG = "Example";
    private static final String CONFIG = "{"
            + "\"banner\": {\"type\": \"max\", \"id\": \"max-banner\"},"
            + "\"interstitials\": [{\"type\": \"facebook\", \"id\": \"fb-inter\"}, {\"type\": \"max\", \"id\": \"max-inter\"}],"
            + "\"rewarded\": [{\"type\": \"facebook\", \"id\": \"fb-reward\"}, {\"type\": \"max\", \"id\": \"max-reward\"}],"
            + "\"native\": {\"type\": \"facebook\", \"id\": \"fb-native\"}}";

    private FrameLayout layout;
    private final List<InterstitialAd> interstitials = new ArrayList<>();
    private final List<RewardedAd> rewardeds = new ArrayList<>();
    private UniNativeAd nativeAd;
    private OpenAdsUnity openAd;

    private final InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        public void onSuccess(InterstitialAd ad) { log("loaded", ad == null ? "app-open" : ad.getID()); }
        public void onFailure(InterstitialAd ad) { log("failed", ad == null ? "app-open" : ad.getID()); }
        public void onShow(InterstitialAd ad, String network, String id) { log("shown", network + " " + id); }
        public void onDismiss(InterstitialAd ad) { log("dismissed", ad == null ? "app-open" : ad.getID()); }
        public void onClick(InterstitialAd ad) { log("clicked", ad.getID()); }
    };

    private final RewardedAdListener rewardedListener = new RewardedAdListener() {
        public void onSuccess(RewardedAd ad) { log("loaded", ad.getID()); }
        public void onFailure(RewardedAd ad) { log("failed", ad.getID()); }
        public void onShow(RewardedAd ad, String network, String id) { log("shown", network + " " + id); }
        public void onFinishWithReward(RewardedAd ad) { log("rewarded", ad.getID()); }
        public void onDismiss(RewardedAd ad) { log("dismissed", ad.getID()); }
        public void onClick(RewardedAd ad) { log("clicked", ad.getID()); }
    };

    private final UniNativeAdListener nativeListener = new UniNativeAdListener() {
        public void onSuccess(UniNativeAd ad) { log("loaded", ad.getID() + ": " + ad.getAdHeadline()); }
        public void onFailure(UniNativeAd ad, String message) { log("failed", ad.getID() + ": " + message); }
        public void onShow(UniNativeAd ad) { log("shown", ad.getID()); }
        public void onClick(UniNativeAd ad) { log("clicked", ad.getID()); }
    };

    private static void log(String what, String ad) {
        Log.i(TAG, what + ": " + ad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        setContentView(layout);

        AdManager.setAdjustEnabled(true);
        AdManager.start(this, new FacebookAdParser(), new MaxMediationAdParser());
        try {
            JSONObject config = new JSONObject(CONFIG);
            AdView banner = AdManager.createAdView(config.getJSONObject("banner"));
            banner.addInViewGroup(layout);
            banner.load();
            JSONArray inters = config.getJSONArray("interstitials");
            for (int i = 0; i < inters.length(); i++) {
                InterstitialAd ad = AdManager.createInterstitialAd(inters.getJSONObject(i));
                ad.load(interstitialListener);
                interstitials.add(ad);
            }
            JSONArray rewards = config.getJSONArray("rewarded");
            for (int i = 0; i < rewards.length(); i++) {
                RewardedAd ad = AdManager.createRewardedAd(rewards.getJSONObject(i));
                ad.load(rewardedListener);
                rewardeds.add(ad);
            }
            nativeAd = AdManager.createNativeAd(config.getJSONObject("native"));
            nativeAd.load(nativeListener);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        openAd = new OpenAdsUnity(this, "admob-open", interstitialListener);
        openAd.fetchAd();

        // Once the ads have had a second to load, show them.
        new Handler(Looper.getMainLooper()).postDelayed(this::showAds, 1000);
    }

    private void showAds() {
        for (InterstitialAd ad : interstitials) {
            AdManager.interPlace = "level_end";
            log("show " + ad.show(), ad.getID());
        }
        for (RewardedAd ad : rewardeds) {
            log("show " + ad.show(), ad.getID());
        }
        NativeAdPopulateHelper helper = nativeAd.createPopulateHelper();
        helper.setRects(new Rect(0, 100, 320, 350), new Rect(0, 100, 320, 280), new Rect(10, 290, 50, 330),
                new Rect(200, 295, 310, 335));
        log("native populated " + (helper.populate(this, layout) != null), nativeAd.getID());
        log("app-open show " + openAd.showAdIfAvailable(this), "admob-open");
    }
}

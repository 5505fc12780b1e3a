package com.utility.ad.parser;

import android.app.Activity;

import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONObject;

/**
 * Builds one network's ads from config entries; a parse method returns null for an entry that
 * belongs to another network.
 */
public abstract class AdParser {
    protected Activity activity;

    public abstract String getStatus();

    public abstract boolean isSatisfied();

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public abstract AdView parseAdView(JSONObject config);

    public abstract InterstitialAd parseInterstitialAd(JSONObject config);

    public abstract UniNativeAd parseNativeAd(JSONObject config);

    public abstract RewardedAd parseRewardedAd(JSONObject config);
}

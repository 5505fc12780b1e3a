/*
 * Plugs the Facebook Audience Network into the generic ad parser. It reports whether the SDK
 * classes are present and starts SDK initialization when the host activity is created. It also
 * turns JSON placement configs into banner, interstitial, native or rewarded wrappers. Each parse
 * method builds an object only when the config's "type" is "facebook"; otherwise, or when a
 * required key is missing, it returns null.
 */
package com.utility.ad.facebook;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.utility.ad.AdManager;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAdParser extends AdParser {
    @Override
    public String getStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append("PARSER: ").append("facebook").append(". VERSION: ").append("1.2.51");
        // The network version is appended only when isSatisfied finds the SDK on the classpath, so
        // the status text doubles as a presence check.
        if (isSatisfied()) {
            builder.append(". NETWORK VERSION: ").append("6.13.7");
        } else {
            builder.append(". NETWORK not found");
        }
        return builder.toString();
    }

    @Override
    public boolean isSatisfied() {
        // Probes for the SDK by loading its BuildConfig class by name; a ClassNotFoundException
        // means the dependency is absent and yields false instead of propagating.
        try {
            Class.forName("com.facebook.ads.BuildConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Runs the base class setup first, then starts SDK initialization with the activity as
        // context.
        super.onCreate(activity);
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public AdView parseAdView(JSONObject config) {
        try {
            // getString throws JSONException when "type" or "id" is missing, which lands in the
            // catch and returns null; a type that is present but different falls through to the
            // final null.
            if ("facebook".equals(config.getString("type"))) {
                String placementId = config.getString("id");
                // optInt yields 0 when "valid" is absent; the value becomes the banner's refresh
                // interval in seconds, and the whole config is passed along as options.
                int valid = config.optInt("valid");
                return new FacebookBannerAd(AdManager.getContext(),placementId,valid, config);
            }
        } catch (JSONException e) {
            return null;
        }

        return null;
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject config) {
        try {
            // Same type check as banners; the interstitial, native and rewarded wrappers need only
            // the placement id and the context from AdManager.
            if("facebook".equals(config.getString("type"))) {
                String placementId = config.getString("id");
                return new FacebookInterstitialAd(AdManager.getContext(),placementId);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Override
    public UniNativeAd parseNativeAd(JSONObject config) {
        try {
            if("facebook".equals(config.getString("type"))) {
                String placementId = config.getString("id");
                return new FacebookNativeAd(AdManager.getContext(),placementId);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject config) {
        try {
            if("facebook".equals(config.getString("type"))) {
                String placementId = config.getString("id");
                return new FacebookRewardedAd(AdManager.getContext(),placementId);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}

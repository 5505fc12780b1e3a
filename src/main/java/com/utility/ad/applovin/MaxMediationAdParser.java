package com.utility.ad.applovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds AppLovin MAX ads from JSON config entries of type "max" and starts the MAX SDK; loads
 * asked for before the SDK is ready wait and run once it is.
 */
public class MaxMediationAdParser extends AdParser {
    public static boolean ApplovinFinishInited = false;
    // There is no APS bidding step, so the APS flags turn true with the SDK.
    public static boolean APSBannerFinishLoad = false;
    public static boolean APSInterFinishLoad = false;
    public static boolean APSRewardFinishLoad = false;

    private final List<AppLovinBannerAd> banners = new ArrayList<>();
    private final List<AppLovinInterstitialAd> interstitials = new ArrayList<>();
    private final List<AppLovinRewardedAd> rewardeds = new ArrayList<>();

    @Override
    public String getStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append("PARSER: ").append("max").append(". VERSION: ").append("1.2.51");
        if (isSatisfied()) {
            builder.append(". NETWORK found");
        } else {
            builder.append(". NETWORK not found");
        }
        return builder.toString();
    }

    @Override
    public boolean isSatisfied() {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                ApplovinFinishInited = true;
                APSBannerFinishLoad = true;
                APSInterFinishLoad = true;
                APSRewardFinishLoad = true;
                for (AppLovinBannerAd banner : banners) {
                    banner.reloadIfPending();
                }
                for (AppLovinInterstitialAd interstitial : interstitials) {
                    interstitial.loadIfPending();
                }
                for (AppLovinRewardedAd rewarded : rewardeds) {
                    rewarded.loadIfPending();
                }
            }
        });
    }

    /** The entry's id when its type is "max", else null. */
    private String maxId(JSONObject config) {
        try {
            if ("max".equals(config.getString("type"))) {
                return config.getString("id");
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Override
    public AdView parseAdView(JSONObject config) {
        String id = maxId(config);
        if (id == null) {
            return null;
        }
        // "valid" is the refresh interval in seconds, as for the other banners.
        AppLovinBannerAd banner = new AppLovinBannerAd(activity, id, config.optInt("valid"), config);
        banners.add(banner);
        return banner;
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject config) {
        String id = maxId(config);
        if (id == null) {
            return null;
        }
        AppLovinInterstitialAd interstitial = new AppLovinInterstitialAd(activity, id);
        interstitials.add(interstitial);
        return interstitial;
    }

    /** MAX has no native ad here. */
    @Override
    public UniNativeAd parseNativeAd(JSONObject config) {
        return null;
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject config) {
        String id = maxId(config);
        if (id == null) {
            return null;
        }
        AppLovinRewardedAd rewarded = new AppLovinRewardedAd(activity, id);
        rewardeds.add(rewarded);
        return rewarded;
    }
}

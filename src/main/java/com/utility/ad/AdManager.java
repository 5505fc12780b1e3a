package com.utility.ad;

import android.app.Activity;
import android.content.Context;

import com.utility.CULogUtil;
import com.utility.ad.common.AdRevReporter;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.nativead.UniNativeAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;
import com.utility.firebase.report.FirebaseReporter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The app's entry point: start it once with the Activity and the parsers the app uses, then build
 * each ad from a config entry. The app sets the banner size, the banner height and whether Adjust
 * is enabled (the app starts Adjust itself).
 */
public class AdManager {
    /** The placement the app names before a show. */
    public static String interPlace = "";

    private static Context context;
    private static boolean adjustEnabled = false;
    private static int preferedBannerSize = 0;
    private static int suggestBannerAdHeight = 0;
    private static FirebaseReporter firebaseReporter;
    private static final List<AdParser> parsers = new ArrayList<>();

    public static void start(Activity activity, AdParser... adParsers) {
        context = activity.getApplicationContext();
        parsers.clear();
        for (AdParser parser : adParsers) {
            CULogUtil.d(parser.getStatus());
            if (parser.isSatisfied()) {
                parser.onCreate(activity);
                parsers.add(parser);
            }
        }
        firebaseReporter = new FirebaseReporter();
    }

    /** Hands the entry to each started parser in turn until one claims it; null if none does. */
    private static <T> T claim(Function<AdParser, T> parse) {
        for (AdParser parser : parsers) {
            T ad = parse.apply(parser);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }

    public static AdView createAdView(JSONObject config) {
        return claim(parser -> parser.parseAdView(config));
    }

    public static InterstitialAd createInterstitialAd(JSONObject config) {
        return claim(parser -> parser.parseInterstitialAd(config));
    }

    public static RewardedAd createRewardedAd(JSONObject config) {
        return claim(parser -> parser.parseRewardedAd(config));
    }

    public static UniNativeAd createNativeAd(JSONObject config) {
        return claim(parser -> parser.parseNativeAd(config));
    }

    public static Context getContext() {
        return context;
    }

    public static AdRevReporter getFirebaseReporter() {
        return firebaseReporter;
    }

    public static boolean isAdjustEnabled() {
        return adjustEnabled;
    }

    public static void setAdjustEnabled(boolean enabled) {
        adjustEnabled = enabled;
    }

    public static int getPreferedBannerSize() {
        return preferedBannerSize;
    }

    public static void setPreferedBannerSize(int size) {
        preferedBannerSize = size;
    }

    /** The height in pixels that a banner of preferred size 6 takes. */
    public static int getSuggestBannerAdHeight() {
        return suggestBannerAdHeight;
    }

    public static void setSuggestBannerAdHeight(int height) {
        suggestBannerAdHeight = height;
    }
}

package com.utility;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes the library's messages and each ad event (request, success, failure, impression, click,
 * retry, timing, revenue) with its arguments to Android's log.
 */
public class CULogUtil {
    public static final String TAG = "CULog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    private static void event(String name, Object... args) {
        Log.i(TAG, name + " " + Arrays.toString(args));
    }

    public static void LogBannerAdRequest(String id, int level) {
        event("BannerAdRequest", id, level);
    }

    public static void LogNativeAdRequest(String id, int level) {
        event("NativeAdRequest", id, level);
    }

    public static void LogInterAdRequest(String id, int level) {
        event("InterAdRequest", id, level);
    }

    public static void LogInterAdSuccess(String id, int level) {
        event("InterAdSuccess", id, level);
    }

    public static void LogInterAdFailed(String id, int level) {
        event("InterAdFailed", id, level);
    }

    public static void LogInterAdImpressions(String id, int level, String place) {
        event("InterAdImpressions", id, level, place);
    }

    public static void LogInterAdImpFailed(String id, int level, String place) {
        event("InterAdImpFailed", id, level, place);
    }

    public static void LogInterAdClick(String id, int level, String place) {
        event("InterAdClick", id, level, place);
    }

    public static void LogRewardAdRequest(String id, int level) {
        event("RewardAdRequest", id, level);
    }

    public static void LogRewardAdSuccess(String id, int level) {
        event("RewardAdSuccess", id, level);
    }

    public static void LogRewardAdFailed(String id, int level, int code, String message) {
        event("RewardAdFailed", id, level, code, message);
    }

    public static void LogRewardAdImpressions(String id, int level, String place) {
        event("RewardAdImpressions", id, level, place);
    }

    public static void LogRewardAdImpFailed(String id, int level, String place) {
        event("RewardAdImpFailed", id, level, place);
    }

    public static void LogRewardAdClick(String id, int level, String place) {
        event("RewardAdClick", id, level, place);
    }

    public static void LogManuallyRetry(String id, int level, String reason) {
        event("ManuallyRetry", id, level, reason);
    }

    public static void LogFullScreenAdLastTryTime(String id, int level, String reason, long millis) {
        event("FullScreenAdLastTryTime", id, level, reason, millis);
    }

    public static void LogFullScreenAdShowTimeElapse(String id, int level, String place, long millis) {
        event("FullScreenAdShowTimeElapse", id, level, place, millis);
    }

    public static void LogMaxRevenue(String networkName, String networkPlacement, double revenue) {
        event("MaxRevenue", networkName, networkPlacement, revenue);
    }
}

package com.utility.firebase.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Sends each ad impression's revenue to Firebase Analytics. It also keeps a per-UTC-day revenue
 * total to fire top-percentile events, and batches small revenue into Total_Ads_Revenue_001 events
 * of at least 0.01.
 */
public class FirebaseReporter implements AdRevReporter {

    private SharedPreferences prefs;
    FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;

    private boolean logTopEvents;
    private double top50Threshold;
    private double top40Threshold;
    private double top30Threshold;
    private double top20Threshold;
    private double top10Threshold;

    public FirebaseReporter() {
        prefs = AdManager.getContext().getSharedPreferences("fa_logs", Context.MODE_PRIVATE);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(AdManager.getContext());

        // Obtain the firebase Remote Config instance
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetched values are reused for an hour before another fetch hits the server.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Thresholds are read right away from defaults or earlier activated values, so reporting
        // works before the fetch completes. They are read again on completion.
        loadThresholds();

        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            CULogUtil.d("Config params updated: " + updated);
                            // Reloaded whether or not the fetch changed anything.
                            loadThresholds();
                        } else {
                            CULogUtil.d("Config params fetch failed" );
                        }
                    }
                });
    }

    /**
     * A key missing everywhere reads as false or 0.0. A 0.0 threshold is never crossed, because a
     * day's total starts at 0 and the check needs the previous total below the threshold.
     */
    private void loadThresholds() {
        logTopEvents = remoteConfig.getBoolean("log_top_event");
        top50Threshold = remoteConfig.getDouble("top_50_threshold");
        top40Threshold = remoteConfig.getDouble("top_40_threshold");
        top30Threshold = remoteConfig.getDouble("top_30_threshold");
        top20Threshold = remoteConfig.getDouble("top_20_threshold");
        top10Threshold = remoteConfig.getDouble("top_10_threshold");
    }

    /**
     * Logs the Total_Ads_Revenue_001 event to Firebase Analytics with the specified revenue.
     * The event includes the ad revenue in USD.
     * In debug mode, logs the event to the console instead of sending it to Firebase.
     *
     * @param firebaseRevenue The ad revenue to log in USD.
     */
    private void logTotalAdRevenue(float firebaseRevenue) {
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, firebaseRevenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log: Total_Ads_Revenue_001 %.4f", firebaseRevenue));
        } else {
            analytics.logEvent("Total_Ads_Revenue_001", params);
        }
    }

    /**
     * Logs custom events to Firebase Analytics if the current revenue surpasses specified thresholds.
     * The events include details of the threshold revenue and the currency used.
     * In debug mode, logs these events to the console instead of sending them to Firebase.
     *
     * @param previousRevenue The revenue before the current ad impression in USD.
     * @param firebaseRevenue The revenue after including the current ad impression in USD.
     */
    private void logTopThresholdCrossings(float previousRevenue, float firebaseRevenue) {
        if (!logTopEvents) { return; }

        // Array position picks the event name in the switch below, so the order must match. Each
        // threshold is checked on its own, so one impression can cross several. For example, 0.05
        // rising to 0.30 fires both a 0.1 and a 0.2 threshold.
        double[] thresholds = {top50Threshold, top40Threshold, top30Threshold, top20Threshold, top10Threshold};

        // Iterate through the thresholds to check if any were crossed
        for (int i = 0; i < thresholds.length; i++) {
            // Strictly below before and at or above after. The total only grows within a day, so
            // each threshold fires at most once per day.
            if (previousRevenue < thresholds[i] && firebaseRevenue >= thresholds[i]) {
                Bundle params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, thresholds[i]);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

                String eventName;
                switch (i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    default:
                        eventName = "AdLTV_OneDay_Top10Percent";
                        break;
                }

                if (ConfigUtility.getInstance().isDebug()) {
                    CULogUtil.d(String.format(Locale.US, "Firebase Log: %s", eventName));
                } else {
                    analytics.logEvent(eventName, params);
                }
            }
        }
    }

    /**
     * Resets the daily ad revenue cache if the date has changed.
     *
     * @param editor the SharedPreferences editor
     */
    private void resetDailyRevenueIfExpired(SharedPreferences.Editor editor) {
        // Get the cached date
        String cachedDate = prefs.getString("TaichitCPAOnedayAdRevenueDate", "");

        // Get the current date in UTC
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The day rolls over at UTC midnight, not at local midnight.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDate = sdf.format(new Date());

        // Check if the cached date is different from the current date
        if (!currentDate.equals(cachedDate)) {
            CULogUtil.d("CPAOnedayAdRevenue expired and reset");
            // Reset the cache and update the date
            editor.putString("TaichitCPAOnedayAdRevenueDate", currentDate);
            editor.putFloat("TaichitCPAOnedayAdRevenueCache", 0);
            // Committed here because onAdRevPaid reads the cache through prefs right after.
            // Changes still pending in the editor would not be visible there.
            editor.commit();
        }
    }

    @Override
    public void onAdRevPaid(String revPlatform, String adSource, String adUnitId, String adLoc, double revenue, String currency) {
        // Zero and negative revenue are dropped, so the daily total never decreases.
        if (revenue <= 0) {
            CULogUtil.d("error occur on Rev Report: " + revPlatform);
            return;
        }

        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        params.putString(FirebaseAnalytics.Param.AD_SOURCE, adSource);
        params.putString(FirebaseAnalytics.Param.AD_FORMAT, adLoc);
        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
        params.putString("ad_platform", revPlatform);

        if (ConfigUtility.getInstance().isDebug()) {
            CULogUtil.d(String.format(Locale.US, "Firebase Log Impression: %s %s %s %s%.4f", revPlatform, adSource, adLoc, currency, revenue));
        } else {
            analytics.logEvent("ad_impression_revenue", params);
            // Both events carry the same parameters.
            analytics.logEvent("ad_impression", params);
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Reset cache if date has changed
        resetDailyRevenueIfExpired(editor);

        // Add this impression to today's revenue
        float preRevCache = prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0);
        // Kept as a float, so the running total is stored at float precision.
        float firebaseRevenue = (float) (preRevCache + revenue);

        editor.putFloat("TaichitCPAOnedayAdRevenueCache", firebaseRevenue);
        editor.commit();

        // Log top events
        logTopThresholdCrossings(preRevCache, firebaseRevenue);

        // Accumulate
        float revCache = (float) (prefs.getFloat("TaichiTroasCache", 0) + revenue);

        if (revCache >= 0.01) {
            logTotalAdRevenue(revCache);

             editor.putFloat("TaichiTroasCache", 0);
        } else {
             editor.putFloat("TaichiTroasCache", revCache);
        }
        editor.commit();
    }
}

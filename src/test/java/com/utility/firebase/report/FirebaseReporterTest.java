package com.utility.firebase.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestBase;
import com.utility.ad.common.AdRevReporter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseReporterTest extends AdTestBase {
    private static final String FA = "FirebaseAnalytics";

    private void pay(double revenue) {
        AdRevReporter reporter = AdManager.getFirebaseReporter();
        reporter.onAdRevPaid("Max", "AppLovin", "unit-1", "INTER", revenue, "USD");
    }

    private static List<String> topEvents() {
        return logs(FA, "AdLTV_OneDay_");
    }

    @Test
    public void eachImpressionIsLoggedWithItsRevenue() {
        pay(0.02);
        assertEquals(Arrays.asList(
                        "ad_impression_revenue ad_format=INTER ad_platform=Max ad_source=AppLovin ad_unit_name=unit-1 currency=USD value=0.02",
                        "ad_impression ad_format=INTER ad_platform=Max ad_source=AppLovin ad_unit_name=unit-1 currency=USD value=0.02"),
                logs(FA, "ad_impression"));
    }

    @Test
    public void debugModeLogsInsteadOfSending() {
        ConfigUtility.getInstance().setDebug(true);
        pay(0.6);
        assertTrue(logs(FA, "").isEmpty());
        assertEquals(1, logs(CULogUtil.TAG, "Firebase Log Impression: Max AppLovin INTER USD0.6000").size());
        assertEquals(4, logs(CULogUtil.TAG, "Firebase Log: AdLTV_OneDay_").size());
    }

    @Test
    public void zeroRevenueIsDropped() {
        pay(0);
        assertTrue(logs(FA, "").isEmpty());
    }

    @Test
    public void eachThresholdFiresOnceADayWhenCrossed() {
        pay(0.04);
        assertEquals(0, topEvents().size());
        // 0.04 to 0.30 crosses the 0.05, 0.1 and 0.2 defaults at once; 0.5 and 1.0 are not reached.
        pay(0.26);
        assertEquals(Arrays.asList(
                "AdLTV_OneDay_Top50Percent currency=USD value=0.05",
                "AdLTV_OneDay_Top40Percent currency=USD value=0.1",
                "AdLTV_OneDay_Top30Percent currency=USD value=0.2"), topEvents());
        pay(0.01);
        assertEquals(3, topEvents().size());
        pay(0.8);
        assertEquals(Arrays.asList("AdLTV_OneDay_Top20Percent currency=USD value=0.5",
                "AdLTV_OneDay_Top10Percent currency=USD value=1.0"), topEvents().subList(3, 5));
    }

    @Test
    public void anEarlierUtcDayIsResetBeforeAdding() {
        SharedPreferences prefs = AdManager.getContext().getSharedPreferences("fa_logs", Context.MODE_PRIVATE);
        prefs.edit().putString("TaichitCPAOnedayAdRevenueDate", "2000-01-01")
                .putFloat("TaichitCPAOnedayAdRevenueCache", 0.9f).commit();
        pay(0.06);
        // Without the reset, 0.9 + 0.06 = 0.96 would cross no threshold.
        assertEquals(Arrays.asList("AdLTV_OneDay_Top50Percent currency=USD value=0.05"), topEvents());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(new Date()), prefs.getString("TaichitCPAOnedayAdRevenueDate", ""));
        assertEquals(0.06f, prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0), 1e-6);
    }

    @Test
    public void smallRevenueIsBatchedUntilItReachesACent() {
        pay(0.004);
        pay(0.004);
        assertEquals(0, logs(FA, "Total_Ads_Revenue_001").size());
        pay(0.004);
        List<String> totals = logs(FA, "Total_Ads_Revenue_001");
        assertEquals(1, totals.size());
        assertTrue(totals.get(0), totals.get(0).startsWith("Total_Ads_Revenue_001 currency=USD value=0.012"));
        pay(0.004);
        assertEquals(1, logs(FA, "Total_Ads_Revenue_001").size());
    }
}

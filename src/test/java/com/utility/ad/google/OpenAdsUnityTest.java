package com.utility.ad.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.format.DateUtils;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.utility.ad.AdManager;
import com.utility.ad.AdTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class OpenAdsUnityTest extends AdTestBase {
    @Test
    public void fetchedAdIsShownOnceAndItsRevenueReported() {
        AdManager.setAdjustEnabled(true);
        AppOpenAd.paidValueMicros = 1250000;
        OpenAdsUnity openAd = new OpenAdsUnity(activity, "open-unit", listener);
        assertFalse(openAd.showAdIfAvailable(activity));
        openAd.fetchAd();
        idle();
        assertTrue(openAd.isAdAvailable());
        assertTrue(openAd.showAdIfAvailable(activity));
        idle();
        assertEquals(Arrays.asList("success", "show", "dismiss"), events);
        assertEquals(1, logs("FirebaseAnalytics", "ad_impression ad_format=OPENAD ad_platform=Admob").size());
        assertTrue(logs("FirebaseAnalytics", "ad_impression ")
                .get(0).endsWith("ad_unit_name=open-unit currency=USD value=1.25"));
        assertFalse(openAd.isAdAvailable());
    }

    @Test
    public void anAdThatFailsToShowIsDroppedSoTheNextFetchLoadsAnother() {
        OpenAdsUnity openAd = new OpenAdsUnity(activity, "open-unit", listener);
        openAd.fetchAd();
        idle();
        activity.finish();
        assertTrue(openAd.showAdIfAvailable(activity));
        idle();
        assertFalse(openAd.isAdAvailable());
        openAd.fetchAd();
        idle();
        assertTrue(openAd.showAdIfAvailable(Robolectric.buildActivity(Activity.class).setup().get()));
        idle();
        assertEquals(Arrays.asList("success", "dismiss", "success", "show", "dismiss"), events);
    }

    @Test
    public void revenueIsReportedOnlyWithAdjustEnabled() {
        OpenAdsUnity openAd = new OpenAdsUnity(activity, "open-unit", listener);
        openAd.fetchAd();
        idle();
        openAd.showAdIfAvailable(activity);
        idle();
        assertEquals(Collections.emptyList(), logs("FirebaseAnalytics", ""));
    }

    @Test
    public void aFailedFetchIsRetriedThreeTimesThirtySecondsApart() {
        OpenAdsUnity openAd = new OpenAdsUnity(activity, "", listener);
        openAd.fetchAd();
        idle();
        assertEquals(1, events.size());
        idleFor(29);
        assertEquals(1, events.size());
        idleFor(1);
        assertEquals(2, events.size());
        idleFor(600);
        assertEquals(Collections.nCopies(4, "failure"), events);
    }

    @Test
    public void aHeldAdIsStaleAfterFourHours() throws Exception {
        OpenAdsUnity openAd = new OpenAdsUnity(activity, "open-unit", listener);
        openAd.fetchAd();
        idle();
        Field loadTime = OpenAdsUnity.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.setLong(openAd, System.currentTimeMillis() - 4 * DateUtils.HOUR_IN_MILLIS + 60000);
        assertTrue(openAd.isAdAvailable());
        loadTime.setLong(openAd, System.currentTimeMillis() - 4 * DateUtils.HOUR_IN_MILLIS);
        assertFalse(openAd.isAdAvailable());
        assertFalse(openAd.showAdIfAvailable(activity));
        openAd.fetchAd();
        idle();
        assertEquals(Arrays.asList("success", "success"), events);
    }
}

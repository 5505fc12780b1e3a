package com.utility.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.utility.CULogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the example under Robolectric, its host here, and prints its log. It plays the ad
 * networks' part: what the stand-ins' ads hold is set here.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        AppLovinSdk.networkName = "AppLovin";
        AppLovinSdk.revenue = 0.02;
        AppOpenAd.paidValueMicros = 30000;
        NativeAdBase.CONTENT.put("headline", "Castle Cards");
        NativeAdBase.CONTENT.put("call_to_action", "Install");
        NativeAdBase.CONTENT.put("icon_url", "https://example.invalid/icon.png");

        Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<String> tags = Arrays.asList(ExampleActivity.TAG, CULogUtil.TAG, FirebaseAnalytics.TAG);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.contains(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}

/*
 * Loads and shows a Google app open ad for one ad unit, and reports load, show and dismiss results
 * to an InterstitialAdListener. fetchAd builds a load callback that keeps the loaded ad with its
 * load time, or schedules up to three retries 30 seconds apart on a Handler. showAdIfAvailable
 * shows the kept ad only if it is under four hours old and no app open ad is showing. When Adjust
 * is enabled, paid events go to Adjust and to the Firebase reporter. fetchAd must run before any
 * load, since loadAd passes the callback that fetchAd creates.
 */
package com.utility.ad.google;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.format.DateUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;
import com.utility.ad.interstitial.InterstitialAdListener;

import java.util.Date;

public class OpenAdsUnity {
    /**
     * Static, so it is shared by every instance: while one ad is on screen, showAdIfAvailable on
     * any instance returns false. It is set by onAdShowedFullScreenContent and cleared on dismiss.
     */
    private static boolean adShowing = false;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds of the last successful load; 0 before any load.
     */
    private long loadTime = 0;

    private Application application;
    private String adUnitId;
    private InterstitialAdListener listener;
    private int orientation;

    public OpenAdsUnity(Activity activity, String unitId, InterstitialAdListener listen) {
        this(activity, unitId, listen, true);
    }

    public OpenAdsUnity(Activity activity, String unitId, InterstitialAdListener listen, boolean isPortrait) {
        application = activity.getApplication();
        adUnitId = unitId;
        listener = listen;
        // The orientation value handed to AppOpenAd.load: 1 when isPortrait is true, otherwise 2.
        orientation = isPortrait ? 1 : 2;
    }

    /** Request an OpenAd. */
    private void loadAd() {
        AdRequest request = buildAdRequest();
        // Retries call this again with the same loadCallback, so each failed retry re-enters
        // onAdFailedToLoad and can schedule the next one.
        AppOpenAd.load(
                application, adUnitId,
                request, orientation, loadCallback
        );
    }

    private boolean isLoadedWithin(long hours) {
        // Example: an ad loaded at 10:00 gives a diff of 3h59m at 13:59, which is under 4 hours,
        // so the result is true; at 14:00 it is false. With loadTime still 0, the diff is huge and
        // the result is false.
        long dateDiff = (new Date()).getTime() - loadTime;
        long hourMillis = DateUtils.HOUR_IN_MILLIS * hours;
        return dateDiff < hourMillis;
    }

    private final int maxRetries = 3;
    private int retryCount = 0;
    private Handler retryHandler = null;

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void fetchAd() {
        // Keeps a fresh loaded ad instead of replacing it.
        if (isAdAvailable()) { return; }

        // Cancels retries still pending from an earlier fetch, so two retry chains never run at
        // once.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        retryCount = 0;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                retryCount = 0;
                retryHandler = null;

                appOpenAd = ad;
                loadTime = (new Date()).getTime();

                if (listener != null) { listener.onSuccess(null); }
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (listener != null) { listener.onFailure(null); }

                // A Handler is created only at the start of a failure chain. It is tied to the
                // calling thread's Looper.
                if (retryCount == 0 && retryHandler == null) {
                    retryHandler = new Handler();
                }

                // Trace: the first failure posts a retry that raises retryCount to 1 and reloads,
                // and the second and third failures do the same for 2 and 3. After the fourth
                // failure the runnable sees 3, clears the handler and stops. That makes four load
                // attempts, with onFailure called for each.
                if (retryHandler != null) {
                    final long retryDelay = 30 * 1000;
                    retryHandler.postDelayed(new Runnable() {
                        public void run() {
                            String logInfo;
                            if (retryCount < maxRetries) {
                                retryCount += 1;
                                loadAd();
                                logInfo = String.format("OpenAd retry load %d times", retryCount);
                            } else {
                                retryHandler = null;
                                logInfo = String.format("OpenAd retry load final");
                            }
                            CULogUtil.d(logInfo);
                        }
                    }, retryDelay);
                }
            }
        };

        loadAd();
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadedWithin(4);
    }

    /**
     * Show the ad if one isn't already showing.
     *
     * @param activity the activity that shows the app open ad
     */
    public boolean showAdIfAvailable(final Activity activity) {
        // If the app open ad is already showing, do not show the ad again.
        if (adShowing) { return false; }

        // If the app open ad is not available yet, there is nothing to show.
        if (!isAdAvailable()) {
            return false;
        }

        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null;
                adShowing = false;

                if (listener != null) { listener.onDismiss(null); }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // An ad that failed to show is dropped, so the next fetchAd loads a new one.
                appOpenAd = null;
                if (listener != null) { listener.onDismiss(null); }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                adShowing = true;

                if (listener != null) { listener.onShow(null, "google", adUnitId); }
            }
        };

        // Set before show() so that show, dismiss and failure events reach this callback.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        if (AdManager.isAdjustEnabled()) {
            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    // Checked again when the payment arrives. The Firebase report below runs
                    // whenever a reporter exists.
                    if (AdManager.isAdjustEnabled()) {
                        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                        // Micros become currency units: 1,500,000 micros gives 1.5.
                        adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0, adValue.getCurrencyCode());

                        Adjust.trackAdRevenue(adRevenue);
                    }

                    AdRevReporter firebaseReporter = AdManager.getFirebaseReporter();
                    if (firebaseReporter != null) {
                        firebaseReporter.onAdRevPaid("Admob", "Admob", adUnitId, "OPENAD", (adValue.getValueMicros() / 1000000.0), adValue.getCurrencyCode());
                    }
                }
            });
        }

        // Returns true once show() is called, not when the ad appears. adShowing stays false until
        // onAdShowedFullScreenContent fires.
        appOpenAd.show(activity);
        return true;
    }
}

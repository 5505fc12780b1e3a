// Stand-in for Google Mobile Ads' app-open ad, which can't be had here. A load answers on the main
// looper: an empty ad unit id fails, any other fills. A fill can be shown once, on an activity that
// isn't finishing: the show reports shown, pays the value set here by whoever uses the stand-in,
// then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenAd {
    /** What each impression pays, set by whoever uses the stand-in. */
    public static long paidValueMicros = 0;
    public static String paidCurrencyCode = "USD";

    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown = false;

    private AppOpenAd() {
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill: empty ad unit id"));
                } else {
                    loadCallback.onAdLoaded(new AppOpenAd());
                }
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        final boolean finishing = activity.isFinishing();
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (again) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
                    return;
                }
                if (finishing) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(2, "The activity is finishing"));
                    return;
                }
                callback.onAdShowedFullScreenContent();
                if (paidListener != null) {
                    paidListener.onPaidEvent(new AdValue(paidValueMicros, paidCurrencyCode));
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

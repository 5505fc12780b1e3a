// Stand-in for the AppLovin MAX SDK, which can't be had here: what its interstitial and rewarded
// ads share. A load answers on the main looper (an empty ad unit id fails, any other fills); an ad
// is ready from its fill until it is shown, and a show reports displayed, pays its revenue, then
// hides.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class FullscreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
                } else {
                    ad = new MaxAd(adUnitId, format, AppLovinSdk.networkName, AppLovinSdk.revenue);
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown == null) {
                    listener.onAdDisplayFailed(null, new MaxError(-23, "No ad ready"));
                    return;
                }
                listener.onAdDisplayed(shown);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
                onShown(shown);
                listener.onAdHidden(shown);
            }
        });
    }

    /** What a shown ad does between its revenue and its hiding. */
    void onShown(MaxAd shown) {
    }
}

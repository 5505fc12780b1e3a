package com.utility.ad.interstitial;

import android.app.Activity;

import com.utility.ad.common.AdRetry;

/**
 * Interstitial whose failed loads are retried with backoff; a dismissal loads the next ad. Each
 * callback reaches the app's listener.
 */
public abstract class RetryableInterstitialAd extends InterstitialAd {
    private InterstitialAdListener listener;
    private final AdRetry retry = new AdRetry(new Runnable() {
        @Override
        public void run() {
            _reloadAdWrap();
        }
    });

    protected abstract boolean _isLoaded();

    protected abstract void _reloadAd();

    protected void _reloadAdWrap() {
        retry.cancel();
        _reloadAd();
    }

    @Override
    public boolean isLoaded() {
        return _isLoaded();
    }

    @Override
    public void load(InterstitialAdListener listener) {
        this.listener = listener;
        _reloadAdWrap();
    }

    @Override
    public void onNetworkBecomeAvailable() {
        retry.retryNow();
    }

    protected void onSuccess(InterstitialAd ad) {
        retry.onSuccess();
        if (listener != null) { listener.onSuccess(ad); }
    }

    protected void onFailure(InterstitialAd ad) {
        retry.onFailure();
        if (listener != null) { listener.onFailure(ad); }
    }

    protected void onShow(InterstitialAd ad, String network, String id) {
        if (listener != null) { listener.onShow(ad, network, id); }
    }

    protected void onDismiss(InterstitialAd ad) {
        if (listener != null) { listener.onDismiss(ad); }
        _reloadAdWrap();
    }

    protected void onClick(InterstitialAd ad) {
        if (listener != null) { listener.onClick(ad); }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        retry.cancel();
    }
}

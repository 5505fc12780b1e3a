package com.utility.ad.nativead;

import android.app.Activity;

import com.utility.CULogUtil;
import com.utility.ad.common.AdRetry;

/**
 * Native ad whose failed loads are retried with backoff until a fill or stopRetryProcess. Each
 * callback reaches the app's listener.
 */
public abstract class RetryableUniNativeAd extends UniNativeAd {
    private UniNativeAdListener listener;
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

    protected void stopRetryProcess() {
        retry.cancel();
    }

    @Override
    public boolean isLoaded() {
        return _isLoaded();
    }

    @Override
    public void load(UniNativeAdListener listener) {
        this.listener = listener;
        _reloadAdWrap();
    }

    protected void onSuccess(UniNativeAd ad) {
        retry.onSuccess();
        if (listener != null) { listener.onSuccess(ad); }
    }

    protected void onFailure(UniNativeAd ad, String message) {
        retry.onFailure();
        if (listener != null) { listener.onFailure(ad, message); }
    }

    protected void onMediaDownloaded(UniNativeAd ad) {
        CULogUtil.d("native media downloaded: " + ad.getID());
    }

    protected void onShow(UniNativeAd ad) {
        if (listener != null) { listener.onShow(ad); }
    }

    protected void onClick(UniNativeAd ad) {
        if (listener != null) { listener.onClick(ad); }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        retry.cancel();
    }
}

package com.utility.ad.rewarded;

import android.app.Activity;

import com.utility.ad.common.AdRetry;

/**
 * Rewarded ad whose failed loads are retried with backoff; a dismissal loads the next ad. Each
 * callback reaches the app's listener.
 */
public abstract class RetryableRewardedAd extends RewardedAd {
    private RewardedAdListener listener;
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
    public void load(RewardedAdListener listener) {
        this.listener = listener;
        _reloadAdWrap();
    }

    @Override
    public void onNetworkBecomeAvailable() {
        retry.retryNow();
    }

    protected void onSuccess(RewardedAd ad) {
        retry.onSuccess();
        if (listener != null) { listener.onSuccess(ad); }
    }

    protected void onFailure(RewardedAd ad) {
        retry.onFailure();
        if (listener != null) { listener.onFailure(ad); }
    }

    protected void onShow(RewardedAd ad, String network, String id) {
        if (listener != null) { listener.onShow(ad, network, id); }
    }

    protected void onFinishWithReward(RewardedAd ad) {
        if (listener != null) { listener.onFinishWithReward(ad); }
    }

    protected void onDismiss(RewardedAd ad) {
        if (listener != null) { listener.onDismiss(ad); }
        _reloadAdWrap();
    }

    protected void onClick(RewardedAd ad) {
        if (listener != null) { listener.onClick(ad); }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        retry.cancel();
    }
}

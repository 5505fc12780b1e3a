package com.utility.ad.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.utility.CULogUtil;
import com.utility.ad.common.AdRetry;

import org.json.JSONObject;

/**
 * Banner that reloads refreshSecond seconds after each fill when that is above 0, and retries a
 * failed load with backoff.
 */
public abstract class AutoRefreshAdView extends AdView {
    private final int refreshSecond;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            _reloadAdWrap();
        }
    };
    private final AdRetry retry = new AdRetry(refreshTask);

    public AutoRefreshAdView(int refreshSecond, JSONObject options) {
        this.refreshSecond = refreshSecond;
    }

    protected abstract boolean _isLoading();

    protected abstract void _reloadAd();

    @Override
    public void load() {
        _reloadAdWrap();
    }

    protected void _reloadAdWrap() {
        if (_isLoading()) {
            return;
        }
        handler.removeCallbacks(refreshTask);
        retry.cancel();
        _reloadAd();
    }

    protected void onSuccess(AdView ad) {
        CULogUtil.d("banner loaded: " + ad.getID());
        retry.onSuccess();
        handler.removeCallbacks(refreshTask);
        if (refreshSecond > 0) {
            handler.postDelayed(refreshTask, refreshSecond * 1000L);
        }
    }

    protected void onFailure(AdView ad) {
        CULogUtil.d("banner failed: " + ad.getID());
        retry.onFailure();
    }

    protected void onClick(AdView ad) {
        CULogUtil.d("banner clicked: " + ad.getID());
    }

    protected void _addInViewGroup(ViewGroup viewGroup, View view) {
        _removeFromContainer(view);
        viewGroup.addView(view);
    }

    protected void _removeFromContainer(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        handler.removeCallbacks(refreshTask);
        retry.cancel();
    }
}

/*
 * Wraps a Facebook interstitial in the retrying interstitial base class. The listener forwards SDK
 * events to the base callbacks and tracks whether the ad is on screen. After each successful load
 * it schedules a reload one hour later through a Handler. Reloads are skipped while the ad is
 * displayed. Every reload or destroy first cancels any pending scheduled reload, so at most one is
 * queued.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;

public class FacebookInterstitialAd extends RetryableInterstitialAd {
    private final InterstitialAd interstitialAd;
    private Runnable reloadTask;
    /**
     * Created with no arguments at the end of the constructor, so it posts to the looper of the
     * thread that built this object; that thread must have a Looper.
     */
    private Handler handler;
    private InterstitialAdListener listener;
    /**
     * True between onInterstitialDisplayed and onInterstitialDismissed, and blocks reloads while
     * the ad is showing.
     */
    private boolean displayed = false;

    FacebookInterstitialAd(Context context, String placementID) {
        interstitialAd = new InterstitialAd(context,placementID);
        listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onFailure(FacebookInterstitialAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookInterstitialAd.this);
                // Removing first keeps repeated loads from stacking several delayed reloads.
                handler.removeCallbacks(reloadTask);
                // reload the cached ad after one hour
                handler.postDelayed(reloadTask, DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookInterstitialAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                displayed = true;
                onShow(FacebookInterstitialAd.this,"facebook",ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                displayed = false;
                onDismiss(FacebookInterstitialAd.this);
            }
        };
        reloadTask = new Runnable() {
            @Override
            public void run() {
                FacebookInterstitialAd.this._reloadAdWrap();
            }
        };
        handler = new Handler();
    }

    @Override
    protected boolean _isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    protected void _reloadAd() {
        // A reload requested while the ad is on screen is dropped, and nothing is rescheduled
        // here.
        if (displayed)
            return;
        handler.removeCallbacks(reloadTask);
        InterstitialAd.InterstitialLoadAdConfig loadConfig = interstitialAd.buildLoadAdConfig().withAdListener(listener).build();
        interstitialAd.loadAd(loadConfig);
        CULogUtil.LogInterAdRequest(getID(),level);
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getID() {
        return interstitialAd.getPlacementId();
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        handler.removeCallbacks(reloadTask);
        interstitialAd.destroy();
    }
    @Override
    public boolean show() {
        // isLoaded comes from the base class; when it is false the SDK show call is not attempted
        // and false is returned.
        if(isLoaded()) {
            return interstitialAd.show();
        }else{
            return false;
        }
    }
}

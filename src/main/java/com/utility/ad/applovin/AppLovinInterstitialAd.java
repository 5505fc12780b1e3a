package com.utility.ad.applovin;

import android.app.Activity;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.common.AdRevReporter;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

import java.util.concurrent.TimeUnit;

/**
 * Interstitial wrapper. It retries failed loads with backoff, loads again after each dismissal,
 * and defers loading until the SDK init flags are set.
 */
public class AppLovinInterstitialAd extends InterstitialAd {
    protected InterstitialAdListener listener;
    private MaxInterstitialAd interstitialAd;
    private MaxAdListener adListener;
    private String placementId;
    private boolean pendingLoad = false;
    private boolean loadStarted = false;
    private boolean loading = false;
    private Handler retryHandler = null;
    private Runnable retryTask = null;
    private long lastLoadTime = 0L;
    private int failureCount;

    private int orientation;


    public AppLovinInterstitialAd(Activity activity, String adUnitId) {
        placementId = adUnitId;
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        adListener = new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loading = false;
                // Load time is recorded on both success and failure; isLoaded and the show-time
                // logging measure elapsed time from it.
                lastLoadTime = System.currentTimeMillis();
                failureCount = 0;
                if (listener != null)
                    listener.onSuccess(AppLovinInterstitialAd.this);
                CULogUtil.LogInterAdSuccess(getID(), level);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                CULogUtil.LogInterAdFailed(getID(), level);
                // Interstitial ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                failureCount++;
                // The delay is 2^min(6, failures) seconds: 2 s, 4 s, 8 s and so on, capped at 64 s
                // from the sixth failure onward.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount)));
                retryHandler = new Handler();
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        // The fields are cleared so that isLoaded and onNetworkBecomeAvailable can
                        // tell that no retry is scheduled; retryHandler is cleared only after
                        // loadAd has been called.
                        retryTask = null;
                        loadAd();
                        retryHandler = null;
                    }
                };
                retryHandler.postDelayed(retryTask, delayMillis);
                loading = false;
                lastLoadTime = System.currentTimeMillis();
                if (listener != null)
                    listener.onFailure(AppLovinInterstitialAd.this);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if(listener != null)
                    listener.onShow(AppLovinInterstitialAd.this, "max", getID());
                CULogUtil.d(String.format("Interad %d show", AppLovinInterstitialAd.this.hashCode()));
                CULogUtil.LogInterAdImpressions(getID(), level, AdManager.interPlace);
                long timeElapse = System.currentTimeMillis() - lastLoadTime;
                CULogUtil.LogFullScreenAdShowTimeElapse(getID(), level, null, timeElapse);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A display failure starts a new load straight away, so an ad can be ready for the
                // next show.
                loadAd();
                CULogUtil.LogInterAdImpFailed(getID(), level, AdManager.interPlace);
                if(listener != null)
                    listener.onDismiss(AppLovinInterstitialAd.this);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                loadAd();
                if(listener != null)
                    listener.onDismiss(AppLovinInterstitialAd.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if(listener != null)
                    listener.onClick(AppLovinInterstitialAd.this);
                CULogUtil.LogInterAdClick(getID(), level, AdManager.interPlace);
            }
        };
        interstitialAd.setListener(adListener);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // log adjust
                if (AdManager.isAdjustEnabled()) {
                    AdjustAdRevenue mAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    mAdRevenue.setRevenue(ad.getRevenue(), "USD");
                    mAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                    mAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                    mAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                    Adjust.trackAdRevenue(mAdRevenue);
                }
                // log firebase
                AdRevReporter fireReporter = AdManager.getFirebaseReporter();
                if (fireReporter != null) {
                    fireReporter.onAdRevPaid("Max", ad.getNetworkName(),
                            ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getRevenue(),
                            "USD");
                }
            }
        });

        orientation = activity.getResources().getConfiguration().orientation;
    }

    private void loadAd(){
        loading = true;
        interstitialAd.loadAd();
        CULogUtil.LogInterAdRequest(getID(), level);
        CULogUtil.d(String.format("reload inter ad, decs: %s", getDescription()));
    }

    public void setLocalExtraParameter(String key, Object value){
        interstitialAd.setLocalExtraParameter(key, value);
    }

    public void loadIfPending(){
        if(pendingLoad){
            pendingLoad = false;
            loadAd();
        }
    }

    @Override
    public String getDescription() {
        return "max";
    }

    @Override
    public String getID() {
        return placementId;
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_APPLOVIN;
    }
    
    @Override
    public boolean isLoaded() {
        boolean isReady = interstitialAd.isReady();
        if(!isReady){
            // A load starts here only when nothing is loading, queued or scheduled, so this call
            // does not stack requests.
            if(!loading && retryHandler == null && !pendingLoad){
                loadAd();
                CULogUtil.LogManuallyRetry(getID(), level, "isLoaded");
            }else if(lastLoadTime > 0){
                long lastLoadDelta = System.currentTimeMillis() - lastLoadTime;
                CULogUtil.LogFullScreenAdLastTryTime(getID(), level, "isLoaded", lastLoadDelta);
                // 距离上次重试超过120 s
                if(lastLoadDelta / 1000 > 120
                        && retryHandler != null
                        && retryTask != null){
                    retryHandler.removeCallbacks(retryTask);
                    retryHandler = null;
                    retryTask = null;
                    loadAd();
                    CULogUtil.LogManuallyRetry(getID(), level, "LoadTimeout");
                }
            }
        }
        return isReady;
    }

    @Override
    public boolean isLoaded(AbstractAd.ADProvider provider) {
        // Returns false when asked about this same provider and otherwise checks readiness, the
        // reverse of what the name suggests; show(provider) follows the same rule.
        if (provider == getProvider()) {
            return false;
        }

        return isLoaded();
    }

    @Override
    public void load(InterstitialAdListener l) {
        this.listener = l;

        if ((MaxMediationAdParser.ApplovinFinishInited == false) || (MaxMediationAdParser.APSInterFinishLoad == false)){
            pendingLoad = true;
            return;
        }

        // Only the first load call after init starts a request; later loads are driven by
        // callbacks and retries.
        if(!loadStarted){
            loadStarted = true;
            loadAd();
        }
    }
    
    @Override
    public void onNetworkBecomeAvailable() {
        if(interstitialAd.isReady()){
            return;
        }
        // Acts only when a backoff retry is scheduled. It cancels that retry, resets the failure
        // count so the backoff starts again at 2 s, and loads now.
        if(retryHandler != null && retryTask != null){
            retryHandler.removeCallbacks(retryTask);
            retryHandler = null;
            retryTask = null;
            failureCount = 0;
            loadAd();
            CULogUtil.LogManuallyRetry(getID(), level, "NetworkChange");
        }
    }

    @Override
    public boolean show() {
        // Calling isLoaded here may start a load as a side effect when no ad is ready.
        if (isLoaded()) {
            interstitialAd.showAd();
            return true;
        }

        return false;
    }

    @Override
    public boolean show(AbstractAd.ADProvider provider) {

        if (provider == getProvider()) {
            return false;
        }


        return show();
    }
}

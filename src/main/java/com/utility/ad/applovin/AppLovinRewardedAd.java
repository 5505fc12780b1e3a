package com.utility.ad.applovin;

import android.app.Activity;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

import java.util.concurrent.TimeUnit;

/**
 * Rewarded wrapper with the same retry, reload and deferred-start rules as the interstitial.
 */
public class AppLovinRewardedAd extends RewardedAd {
    protected RewardedAdListener listener;
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAdListener adListener;
    private String placementId;
    private boolean pendingLoad = false;
    private boolean loadStarted = false;
    private boolean loading = false;
    private Handler retryHandler;
    private Runnable retryTask;
    private long lastLoadTime = 0;
    private int failureCount;


    public AppLovinRewardedAd(Activity activity, String adUnitId) {
        placementId = adUnitId;
        // getInstance is used here, while the interstitial builds a new object with new
        // MaxInterstitialAd.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        adListener = new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) { //完成奖励
                if(listener != null)
                    listener.onFinishWithReward(AppLovinRewardedAd.this);
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loading = false;
                lastLoadTime = System.currentTimeMillis();
                failureCount = 0;
                if(listener != null)
                    listener.onSuccess(AppLovinRewardedAd.this);
                CULogUtil.LogRewardAdSuccess(getID(), level);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                CULogUtil.LogRewardAdFailed(getID(), level, maxError.getCode(), maxError.getMessage());
                // Rewarded ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                failureCount++;
                // Backoff of 2^min(6, failures) seconds, so 2, 4, 8 up to a 64 s cap.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount)));
                retryHandler = new Handler();
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        // The fields are nulled so that the guards in isLoaded and
                        // onNetworkBecomeAvailable can see that no retry is pending.
                        retryTask = null;
                        loadAd();
                        retryHandler = null;
                    }
                };
                retryHandler.postDelayed(retryTask, delayMillis);
                loading = false;
                lastLoadTime = System.currentTimeMillis();
                if(listener != null)
                    listener.onFailure(AppLovinRewardedAd.this);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if(listener != null)
                    listener.onShow(AppLovinRewardedAd.this, "max", getID());
                CULogUtil.d(String.format("Interad %d show", AppLovinRewardedAd.this.hashCode()));
                CULogUtil.LogRewardAdImpressions(getID(), level, AdManager.interPlace);
                long timeElapse = System.currentTimeMillis() - lastLoadTime;
                CULogUtil.LogFullScreenAdShowTimeElapse(getID(), level, null, timeElapse);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                loadAd();
                CULogUtil.LogRewardAdImpFailed(getID(), level, AdManager.interPlace);
                if(listener != null)
                    listener.onDismiss(AppLovinRewardedAd.this);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Every dismissal reloads, so the next ad starts loading while the user continues.
                loadAd();
                if(listener != null)
                    listener.onDismiss(AppLovinRewardedAd.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if(listener != null)
                    listener.onClick(AppLovinRewardedAd.this);
                CULogUtil.LogRewardAdClick(getID(), level, AdManager.interPlace);
            }
        };
        rewardedAd.setListener(adListener);
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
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
    }

    private void loadAd(){
        loading = true;
        rewardedAd.loadAd();
        CULogUtil.LogRewardAdRequest(getID(), level);
        CULogUtil.d(String.format("reload reward ad, decs: %s", getDescription()));
    }

    public void setLocalExtraParameter(String key, Object value){
        rewardedAd.setLocalExtraParameter(key, value);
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
    public boolean isLoaded() {
        boolean isReady = rewardedAd.isReady();
        if(!isReady){
            // A load starts only if none is running, scheduled or waiting for init.
            if(!loading && retryHandler == null && !pendingLoad){
                loadAd();
                CULogUtil.LogManuallyRetry(getID(), level, "isLoaded");
            }else if(lastLoadTime != 0){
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
    public void load(RewardedAdListener l) {
        this.listener = l;
        // The load is deferred until both init flags are true; loadIfPending must be called
        // afterwards.
        if ((MaxMediationAdParser.ApplovinFinishInited == false) || (MaxMediationAdParser.APSRewardFinishLoad == false)){
            pendingLoad = true;
            return;
        }

        if(!loadStarted){
            loadStarted = true;
            loadAd();
        }
    }
    
    @Override
    public void onNetworkBecomeAvailable() {
        if(rewardedAd.isReady()){
            return;
        }
        // A network change skips the remaining backoff delay only when a retry is queued, and
        // resets the failure count.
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
        // Readiness is checked directly, so unlike the interstitial, show never starts a retry
        // load itself.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }

        return false;
    }
}

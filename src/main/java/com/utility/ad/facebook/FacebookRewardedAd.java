/*
 * Wraps a Facebook rewarded video in the retrying rewarded base class. The listener maps
 * completion to a reward and close to a dismiss posted on the main thread. Errors, loads, clicks
 * and impressions go to the matching base callbacks. After each successful load, a reload is
 * scheduled one hour later on a Handler. Reloads and destroy cancel any pending reload first.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RetryableRewardedAd;

public class FacebookRewardedAd extends RetryableRewardedAd {
    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener listener;
    private Runnable reloadTask;
    private Handler handler;
    /**
     * Kept for impression reporting, which passes it to onShow along with the network name.
     */
    private String placementId;

    FacebookRewardedAd(Context context, String placementID) {
        placementId = placementID;
        rewardedVideoAd = new RewardedVideoAd(context,placementID);
        listener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                onFinishWithReward(FacebookRewardedAd.this);
            }

            @Override
            public void onRewardedVideoClosed() {
                // The dismiss is reposted to the main looper of AdManager's context, so the base
                // dismiss handling runs on the main thread whichever thread delivered the close.
                new Handler(AdManager.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FacebookRewardedAd.this.onDismiss(FacebookRewardedAd.this);
                    }
                });

            }

            @Override
            public void onError(Ad ad, AdError error) {
                FacebookRewardedAd.this.onFailure(FacebookRewardedAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookRewardedAd.this.onSuccess(FacebookRewardedAd.this);
                // Removing first keeps repeated loads from queuing more than one delayed reload.
                handler.removeCallbacks(reloadTask);
                // reload the cached ad after one hour
                handler.postDelayed(reloadTask, DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookRewardedAd.this.onClick(FacebookRewardedAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The impression callback is what reports the ad as shown, tagged with the stored
                // placement id.
                FacebookRewardedAd.this.onShow(FacebookRewardedAd.this,"facebook",placementId);
            }
        };

        reloadTask = new Runnable() {
            @Override
            public void run() {
                FacebookRewardedAd.this._reloadAdWrap();
            }
        };
        // Created with no arguments, so it posts to the looper of the constructing thread, which
        // must have one.
        handler = new Handler();
    }

    @Override
    protected boolean _isLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    protected void _reloadAd() {
        // Cancels a pending hourly reload, so a reload requested here is not followed by a second
        // one from the old schedule.
        handler.removeCallbacks(reloadTask);
        RewardedVideoAd.RewardedVideoLoadAdConfig loadConfig = rewardedVideoAd.buildLoadAdConfig().withAdListener(listener).build();
        rewardedVideoAd.loadAd(loadConfig);
        CULogUtil.LogRewardAdRequest(getID(),level);
    }
    @Override
    public String getDescription() {
        return "facebook";
    }
    @Override
    public String getID() {
        return rewardedVideoAd.getPlacementId();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        handler.removeCallbacks(reloadTask);
        rewardedVideoAd.destroy();
    }

    @Override
    public boolean show() {
        // When the base isLoaded check fails, the SDK show is not attempted and false is returned.
        if(isLoaded()) {
            return rewardedVideoAd.show();
        }else{
            return false;
        }
    }
}

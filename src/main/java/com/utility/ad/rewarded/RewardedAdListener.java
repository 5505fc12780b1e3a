package com.utility.ad.rewarded;

/** The app's view of a rewarded ad; onFinishWithReward is when the user earns the reward. */
public interface RewardedAdListener {
    void onSuccess(RewardedAd ad);

    void onFailure(RewardedAd ad);

    void onShow(RewardedAd ad, String network, String id);

    void onFinishWithReward(RewardedAd ad);

    void onDismiss(RewardedAd ad);

    void onClick(RewardedAd ad);
}

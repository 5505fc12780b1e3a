package com.utility.ad.interstitial;

/** The app's view of an interstitial: each callback names the ad, or null for an app-open ad. */
public interface InterstitialAdListener {
    void onSuccess(InterstitialAd ad);

    void onFailure(InterstitialAd ad);

    void onShow(InterstitialAd ad, String network, String id);

    void onDismiss(InterstitialAd ad);

    void onClick(InterstitialAd ad);
}

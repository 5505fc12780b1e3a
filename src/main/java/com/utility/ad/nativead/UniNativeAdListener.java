package com.utility.ad.nativead;

/** The app's view of a native ad. */
public interface UniNativeAdListener {
    void onSuccess(UniNativeAd ad);

    void onFailure(UniNativeAd ad, String message);

    void onShow(UniNativeAd ad);

    void onClick(UniNativeAd ad);
}

/*
 * Adapts a Facebook native ad to the generic native ad interface, exposing its text fields, icon
 * and raw SDK object to populate helpers. Each load destroys the current NativeAd and creates a
 * new one for the stored placement id. The new ad gets the shared listener, which maps errors,
 * media downloads, loads, clicks and impressions onto base class callbacks. Between destroy and
 * the next load the SDK object is null, so the getters fall back to an empty string or null. Only
 * createPopulateHelper returns a working helper; the banner and MREC helpers log an error and
 * render nothing.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.nativead.NativeAdPopulateHelper;
import com.utility.ad.nativead.RetryableUniNativeAd;
import com.utility.ad.nativead.UniNativeAd;

public class FacebookNativeAd extends RetryableUniNativeAd {
    /**
     * Kept separately from the SDK object, so getID and reloads still work after destroy has set
     * nativeAd to null.
     */
    private String placementId;
    private NativeAd nativeAd;
    /**
     * A field initializer runs before the constructor body, so the listener exists before any load
     * is started.
     */
    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            FacebookNativeAd.this.onFailure(FacebookNativeAd.this, adError.getErrorMessage());
        }
        @Override
        public void onMediaDownloaded(Ad ad) {
            FacebookNativeAd.this.onMediaDownloaded(FacebookNativeAd.this);
        }
        @Override
        public void onAdLoaded(Ad ad) {
            FacebookNativeAd.this.onSuccess(FacebookNativeAd.this);
        }
        @Override
        public void onAdClicked(Ad ad) {
            FacebookNativeAd.this.onClick(FacebookNativeAd.this);
        }
        @Override
        public void onLoggingImpression(Ad ad) {
            // The SDK impression callback, not the view being added, is what reports this ad as
            // shown.
            FacebookNativeAd.this.onShow(FacebookNativeAd.this);
        }
    };
    public FacebookNativeAd(Context context, String placementId) {
        this.placementId = placementId;
        // This first instance has no listener attached; the first load destroys it and replaces it
        // through loadNewAd.
        nativeAd = new NativeAd(context, placementId);
    }

    /**
     * changeLoadingState is true for base-class driven reloads and false for the public reload,
     * which first stops the retry process.
     */
    private void loadNewAd(boolean changeLoadingState) {
        if (!changeLoadingState) {
            stopRetryProcess();
        }
        // The old ad is unregistered and destroyed before the replacement is created, so only one
        // SDK instance is held at a time.
        destroy();
        // Uses the context from AdManager, not the one given to the constructor.
        nativeAd = new NativeAd(AdManager.getContext(),placementId);
        NativeAdBase.NativeLoadAdConfig loadConfig = nativeAd.buildLoadAdConfig().withAdListener(listener).build();
        nativeAd.loadAd(loadConfig);
    }

    @Override
    public boolean _isLoaded() {
        // An ad that loaded but has since been invalidated by the SDK counts as not loaded.
        return nativeAd != null && nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated();
    }

    @Override
    protected void _reloadAd() {
        loadNewAd(true);
        CULogUtil.LogNativeAdRequest(getID(),level);
    }

    @Override
    public NativeAdPopulateHelper createBannerPopulateHelper() {
        // Logs the call site with a stack trace and returns a helper whose populate yields null,
        // so banner layouts get no view from this wrapper.
        CULogUtil.e("Error get populate helper on facebook");
        CULogUtil.e(Log.getStackTraceString(new Throwable()));
        return new NativeAdPopulateHelper() {
            @Override
            public View populate(Context context, ViewGroup adContainer) {
                return null;
            }
        };
    }

    @Override
    public NativeAdPopulateHelper createMRECPopulateHelper() {
        CULogUtil.e("Error get populate helper on facebook");
        CULogUtil.e(Log.getStackTraceString(new Throwable()));
        return new NativeAdPopulateHelper() {
            @Override
            public View populate(Context context, ViewGroup adContainer) {
                return null;
            }
        };
    }

    @Override
    public NativeAdPopulateHelper createPopulateHelper() {
        return new FacebookNativePopulateHelper(this);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public String getAdBodyText() {
        // Like the other text getters, this returns an empty string once destroy has cleared the
        // ad; while an ad is held, the SDK value is returned as is.
        return nativeAd == null ? "" : nativeAd.getAdBodyText();
    }

    @Override
    public String getAdCallToAction() {
        return nativeAd == null ? "" : nativeAd.getAdCallToAction();
    }

    @Override
    public String getAdChoicesImageUrl() {
        return nativeAd == null ? "" : nativeAd.getAdChoicesImageUrl();
    }

    @Override
    public String getAdChoicesLinkUrl() {
        return nativeAd == null ? "" : nativeAd.getAdChoicesLinkUrl();
    }

    @Override
    public String getAdChoicesText() {
        return nativeAd == null ? "" : nativeAd.getAdChoicesText();
    }

    @Override
    public String getAdHeadline() {
        return nativeAd == null ? "" : nativeAd.getAdHeadline();
    }

    @Override
    public String getAdLinkDescription() {
        return nativeAd == null ? "" : nativeAd.getAdLinkDescription();
    }

    @Override
    public String getAdSocialContext() {
        return nativeAd == null ? "" : nativeAd.getAdSocialContext();
    }

    @Override
    public String getAdTranslation() {
        return nativeAd == null ? "" : nativeAd.getAdTranslation();
    }

    @Override
    public String getAdvertiserName() {
        return nativeAd == null ? "" : nativeAd.getAdvertiserName();
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public UniNativeAd getFirstValidAd() {
        return this;
    }

    @Override
    public String getID() {
        return this.placementId;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        // An ad without an icon yields an empty string rather than a null URL.
        return nativeAd.getAdIcon() != null ? nativeAd.getAdIcon().getUrl() : "";
    }

    @Override
    public Object getNativeAdData() {
        // Unlike the text getters, this returns null unless the base isLoaded check passes; the
        // populate helper casts the result to NativeAd.
        if (!isLoaded()) {
            return null;
        }
        return nativeAd;
    }

    @Override
    public String getPromotedTranslation() {
        return nativeAd == null ? "" : nativeAd.getPromotedTranslation();
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }

    @Override
    public String getSponsoredTranslation() {
        return nativeAd == null ? "" : nativeAd.getSponsoredTranslation();
    }

    @Override
    public boolean hasIcon() {
        return nativeAd != null && nativeAd.getAdIcon() != null;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Base teardown runs before the SDK object is released.
        destroy();
    }
    @Override
    public void reload() {
        loadNewAd(false);
    }
}

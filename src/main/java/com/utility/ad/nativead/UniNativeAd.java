package com.utility.ad.nativead;

import com.utility.ad.common.AbstractAd;

/**
 * A native ad: its texts and icon for the app's own layout, and helpers that put its media and
 * click target into that layout.
 */
public abstract class UniNativeAd extends AbstractAd {
    public abstract boolean isLoaded();

    public abstract void load(UniNativeAdListener listener);

    public abstract void reload();

    public abstract void destroy();

    public abstract NativeAdPopulateHelper createPopulateHelper();

    public abstract NativeAdPopulateHelper createBannerPopulateHelper();

    public abstract NativeAdPopulateHelper createMRECPopulateHelper();

    public abstract UniNativeAd getFirstValidAd();

    public abstract Object getNativeAdData();

    public abstract String getAdHeadline();

    public abstract String getAdBodyText();

    public abstract String getAdCallToAction();

    public abstract String getAdvertiserName();

    public abstract String getAdSocialContext();

    public abstract String getAdLinkDescription();

    public abstract String getAdTranslation();

    public abstract String getPromotedTranslation();

    public abstract String getSponsoredTranslation();

    public abstract String getAdChoicesImageUrl();

    public abstract String getAdChoicesLinkUrl();

    public abstract String getAdChoicesText();

    public abstract boolean hasIcon();

    public abstract String getIconUrl();
}

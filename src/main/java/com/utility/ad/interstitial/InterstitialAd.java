package com.utility.ad.interstitial;

import com.utility.ad.common.AbstractAd;

/** A full-screen ad that the app loads and shows. */
public abstract class InterstitialAd extends AbstractAd {
    public abstract boolean isLoaded();

    /** Whether an ad of a provider other than the given one is ready. */
    public boolean isLoaded(AbstractAd.ADProvider provider) {
        return provider != getProvider() && isLoaded();
    }

    public abstract void load(InterstitialAdListener listener);

    public abstract boolean show();

    /** Shows the ad unless it is of the given provider. */
    public boolean show(AbstractAd.ADProvider provider) {
        return provider != getProvider() && show();
    }

    public abstract void onNetworkBecomeAvailable();
}

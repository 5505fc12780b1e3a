package com.utility.ad.rewarded;

import com.utility.ad.common.AbstractAd;

/** A full-screen ad that rewards the user who watches it. */
public abstract class RewardedAd extends AbstractAd {
    public abstract boolean isLoaded();

    public abstract void load(RewardedAdListener listener);

    public abstract boolean show();

    public abstract void onNetworkBecomeAvailable();
}

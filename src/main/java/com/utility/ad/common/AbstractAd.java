package com.utility.ad.common;

import android.app.Activity;

/** What every ad of the library has: its network, its id and its level in the app's config. */
public abstract class AbstractAd {
    public enum ADProvider {
        ADP_FACEBOOK,
        ADP_MAX,
        ADP_APPLOVIN
    }

    public int level = 0;

    public abstract String getDescription();

    public abstract String getID();

    /** Null for an ad that names no provider. */
    public ADProvider getProvider() {
        return null;
    }

    public void onDestroy(Activity activity) {
    }
}

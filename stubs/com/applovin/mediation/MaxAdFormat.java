// Stand-in for the AppLovin MAX SDK, which can't be had here: an ad format, its label and size.
package com.applovin.mediation;

import android.util.Size;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", new Size(320, 50));
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", new Size(0, 0));
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", new Size(0, 0));

    private final String label;
    private final Size size;

    private MaxAdFormat(String label, Size size) {
        this.label = label;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    /** In dp. */
    public Size getSize() {
        return size;
    }
}

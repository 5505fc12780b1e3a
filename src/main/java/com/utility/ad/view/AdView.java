package com.utility.ad.view;

import android.view.ViewGroup;

import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;

/** A banner that the app loads and puts into one of its containers. */
public abstract class AdView extends AbstractAd {
    public abstract void load();

    public abstract void addInViewGroup(ViewGroup viewGroup);

    public abstract void removeFromContainer();

    public abstract void setVisibility(int visibility);

    /** The height in pixels the app should give the banner: 50dp unless a network knows better. */
    public int getSuggestHeight() {
        return (int) (50 * AdManager.getContext().getResources().getDisplayMetrics().density);
    }

    public double getRevenue() {
        return 0;
    }
}

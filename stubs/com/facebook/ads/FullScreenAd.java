// Stand-in for the Facebook Audience Network SDK, which can't be had here: what its interstitial
// and rewarded video share. A load answers on the main looper (see Loads); the ad is loaded from
// its fill until it is shown, and the show's callbacks are posted on the main looper.
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private L listener;
    private boolean loaded = false;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    void load(L listener) {
        this.listener = listener;
        Loads.answer(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final L shown = listener;
        Loads.post(new Runnable() {
            @Override
            public void run() {
                onShown(shown);
            }
        });
        return true;
    }

    /** The callbacks of one show, in order. */
    abstract void onShown(L listener);

    public void destroy() {
        loaded = false;
    }
}

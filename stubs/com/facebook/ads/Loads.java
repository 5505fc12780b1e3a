// Stand-in for the Facebook Audience Network SDK, which can't be had here: how its ads answer a
// load, on the main looper, as the network would: an empty placement id fails, any other fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Loads {
    private Loads() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void answer(final Ad ad, final AdListener listener, final Runnable fill) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ad.getPlacementId() == null || ad.getPlacementId().isEmpty()) {
                    listener.onError(ad, new AdError(1001, "No fill: empty placement id"));
                } else {
                    fill.run();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}

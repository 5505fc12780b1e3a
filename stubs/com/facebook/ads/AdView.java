// Stand-in for the Facebook Audience Network SDK's banner view, which can't be had here: each
// load answers on the main looper (see Loads), and a fill is shown, so it logs an impression.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private boolean destroyed = false;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(final AdViewLoadConfig config) {
        if (destroyed) {
            return;
        }
        Loads.answer(this, config.listener, new Runnable() {
            @Override
            public void run() {
                Loads.post(new Runnable() {
                    @Override
                    public void run() {
                        config.listener.onLoggingImpression(AdView.this);
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}

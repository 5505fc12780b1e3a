/*
 * Wraps a Facebook banner view in the auto-refreshing banner base class. The constructor picks a
 * banner height from the preferred size reported by AdManager and creates the SDK view. It also
 * builds one listener that forwards load errors, successful loads and clicks to the base class
 * callbacks. Each reload builds a fresh load config carrying that listener and logs the request.
 * Adding, removing and destroying all act on the single SDK view held for the object's lifetime.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;

public class FacebookBannerAd extends AutoRefreshAdView {
    private final AdView adView;
    private AdListener adListener;

    FacebookBannerAd(Context context, String placementID, int refreshSecond, JSONObject options) {
        super(refreshSecond,options);
        AdSize adSize = selectBannerSize();
        adView = new AdView(context,placementID,adSize);
        // Built once and reused by every reload; impression logging callbacks are ignored.
        adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onFailure(FacebookBannerAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookBannerAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookBannerAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    /**
     * Preferences 1 and 6 get the 90-tall banner only on screens taller than 720 dp. For example,
     * 1600 px at density 2.0 is 800 dp, giving 90, while 1400 px is 700 dp and falls through to
     * the later checks, ending at the 50 default. Preferences 3 and 5 get 90; 4 and any other
     * value get 50.
     */
    private AdSize selectBannerSize() {
        int pb = AdManager.getPreferedBannerSize();
        if (pb == 1 || pb == 6) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int heightDp = (int) (dm.heightPixels / dm.density);
            if (heightDp > 720) {
                return AdSize.BANNER_HEIGHT_90;
            }
        }

        if (AdManager.getPreferedBannerSize() == 3) {
            return AdSize.BANNER_HEIGHT_90;
        }

        if (AdManager.getPreferedBannerSize() == 4) {
            return AdSize.BANNER_HEIGHT_50;
        }
        if (AdManager.getPreferedBannerSize() == 5) {
            return AdSize.BANNER_HEIGHT_90;
        }
        return AdSize.BANNER_HEIGHT_50;
    }

    @Override
    protected boolean _isLoading() {
        return false;
    }

    @Override
    protected void _reloadAd() {
        // The listener is attached per request through the load config rather than set on the
        // view.
        AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadConfig);
        CULogUtil.LogBannerAdRequest(getID(),this.level);
    }

    @Override
    public void addInViewGroup(ViewGroup viewGroup) {
        _addInViewGroup(viewGroup,adView);
    }
    @Override
    public String getDescription() {
        return "facebook";
    }
    @Override
    public String getID() {
        return adView.getPlacementId();
    }
    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Detaches the view from its container before destroying it, so the container does not
        // keep holding a destroyed view.
        removeFromContainer();
        adView.destroy();
    }
    @Override
    public void removeFromContainer() {
        _removeFromContainer(adView);
    }
    @Override
    public void setVisibility(int visibility) {
        adView.setVisibility(visibility);
    }
}

package com.utility.ad.applovin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.common.AdRevReporter;
import com.utility.ad.view.AutoRefreshAdView;

import org.json.JSONObject;

/**
 * Banner that wraps a MaxAdView and pauses its auto-refresh whenever the view is detached or not
 * visible, so hidden banners do not keep loading.
 */
public class AppLovinBannerAd extends AutoRefreshAdView {
    private final MaxAdView adView;
    private String networkPlacement;
    private String networkName;
    private double revenue;
    private boolean layoutApplied = false;
    private boolean reloadPending = false;

    AppLovinBannerAd(Activity activity, String adUnitId, int level){
        this(activity, adUnitId, level, null);
    }
    
    AppLovinBannerAd(Activity activity, String adUnitId, int level, JSONObject options){
        super(level, options);


        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Stored as revenue per thousand impressions: a reported 0.0005 becomes 0.5, and
                // getRevenue returns this scaled value.
                revenue = ad.getRevenue() * 1000;
                networkName = ad.getNetworkName();
                networkPlacement = ad.getAdValue("network_placement", "");

                CULogUtil.LogMaxRevenue(networkName, networkPlacement, revenue);
                onSuccess(AppLovinBannerAd.this);
                // A load can finish after the view was removed or hidden, so refresh is stopped
                // again here; otherwise it would keep running off screen.
                if(adView.getParent() == null || adView.getVisibility() != View.VISIBLE){
                    adView.stopAutoRefresh();
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // A failed load leaves a small non-zero revenue of 0.01 instead of zero.
                revenue = 0.01;
                onFailure(AppLovinBannerAd.this);
                if(adView.getParent() == null || adView.getVisibility() != View.VISIBLE){
                    adView.stopAutoRefresh();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                onClick(AppLovinBannerAd.this);
            }
        });
        // Revenue goes to Adjust only when it is enabled, and to Firebase only when a reporter
        // exists; the two checks are independent.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // log adjust
                if (AdManager.isAdjustEnabled()) {
                    AdjustAdRevenue mAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    mAdRevenue.setRevenue(ad.getRevenue(), "USD");
                    mAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
                    mAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
                    mAdRevenue.setAdRevenuePlacement(ad.getPlacement());
                    Adjust.trackAdRevenue(mAdRevenue);
                }

                // log firebase
                AdRevReporter fireReporter = AdManager.getFirebaseReporter();
                if (fireReporter != null) {
                    fireReporter.onAdRevPaid("Max", ad.getNetworkName(),
                            ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getRevenue(),
                            "USD");
                }
            }
        });
    }
    
    /**
     * Height in pixels from the preferred size: 50dp by default, 90dp for sizes 5 and 3, and for
     * size 1 90dp only when the short screen side exceeds 600dp. At density 2.0, 50dp is 100 px.
     */
    private int computeBannerHeight(DisplayMetrics metrics){
        int height = (int) (50 * metrics.density);
        if(AdManager.getPreferedBannerSize() == 5
                || AdManager.getPreferedBannerSize() == 3){
            height = (int) (90 * metrics.density);
        }else if(AdManager.getPreferedBannerSize() == 1){
            int minSize = metrics.heightPixels > metrics.widthPixels ? metrics.widthPixels : metrics.heightPixels;
            if(minSize > 600 * metrics.density){
                height = (int) (90 * metrics.density);
            }
        }else if(AdManager.getPreferedBannerSize() == 6){
            // Size 6 takes the suggested height as it stands, with no density scaling.
            height = AdManager.getSuggestBannerAdHeight();
        }
        return height;
    }
    
    private int computeBannerWidth(DisplayMetrics metrics){
        // The banner fills the parent width unless size 4 (320dp) or 5 (768dp) is chosen.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(AdManager.getPreferedBannerSize() == 4){
            width = (int) (320 * metrics.density);
        }else if(AdManager.getPreferedBannerSize() == 5){
            width = (int) (768 * metrics.density);
        }
        return width;
    }

    private void applyLayoutParams(){
        DisplayMetrics metrics = AdManager.getContext().getResources().getDisplayMetrics();
        int width = computeBannerWidth(metrics);
        int height = computeBannerHeight(metrics);
        // Layout params must match the parent's type, so this has to run after the view is
        // attached; a LinearLayout parent also gets weight 1.
        if(adView.getParent() instanceof FrameLayout){
            adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }else if(adView.getParent() instanceof LinearLayout){
            adView.setLayoutParams(new LinearLayout.LayoutParams(width, height, 1.f));
        } else if(adView.getParent() instanceof RelativeLayout){
            adView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }else{
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }

        if(AdManager.getPreferedBannerSize() == 6){
            adView.setExtraParameter("adaptive_banner", "true");
        }else{
            adView.setExtraParameter("adaptive_banner", "false");
        }
    }
    
    @Override
    protected boolean _isLoading() {
        return false;
    }

    @Override
    protected void _reloadAd() {
        // Loading is deferred until both SDK init flags are set; reloadIfPending must be called
        // later, or the request is lost.
        if ((!MaxMediationAdParser.ApplovinFinishInited) || (!MaxMediationAdParser.APSBannerFinishLoad)){
            reloadPending = true;
            return;
        }

        // Layout is applied only on the first real reload, so later changes to the preferred size
        // or the parent are not picked up.
        if(!layoutApplied){
            layoutApplied = true;
            applyLayoutParams();
        }
        adView.startAutoRefresh();
        adView.loadAd();
        CULogUtil.LogBannerAdRequest(getID(), level);
        CULogUtil.d(String.format("reload adview ad, decs: %s", getDescription()));
    }
    
    public void reloadIfPending(){
        if(reloadPending){
            reloadPending = false;
            _reloadAd();
        }
    }

    public void setLocalExtraParameter(String key, Object value){
        adView.setLocalExtraParameter(key, value);
    }

    @Override
    public void addInViewGroup(ViewGroup view) {
        _addInViewGroup(view, adView);
        // Attaching always restarts refresh, even if an earlier load callback had stopped it.
        adView.startAutoRefresh();
    }

    @Override
    public String getDescription() {
        return "maxwrap:" + networkName;
    }

    @Override
    public String getID() {
        return adView.getAdUnitId() + ":" + networkPlacement;
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_MAX;
    }
    
    @Override
    public double getRevenue(){
        return revenue;
    }

    @Override
    public int getSuggestHeight() {

        // For adaptive AdMob banners the laid-out height is returned directly. This needs layout
        // params, which exist only once the view has been added or laid out.
        if(AdManager.getPreferedBannerSize() == 6
                && networkName != null && networkName.equalsIgnoreCase("google admob")){
            return adView.getLayoutParams().height;
        }

        DisplayMetrics metrics = AdManager.getContext().getResources().getDisplayMetrics();
        if(layoutApplied){
           // The result is capped by the format's nominal height, so an enlarged container does
           // not inflate the suggested height.
           return Math.min((int) (adView.getAdFormat().getSize().getHeight() * metrics.density), adView.getLayoutParams().height);
        }else{
            return computeBannerHeight(metrics);
        }

    }

    @Override
    public void removeFromContainer() {
        _removeFromContainer(adView);
        adView.stopAutoRefresh();
    }

    @Override
    public void setVisibility(int visibility) {
        // Refresh changes only on a real switch into or out of VISIBLE, so repeating the same
        // value does nothing.
        if(adView.getVisibility() != View.VISIBLE && visibility == View.VISIBLE){
            adView.startAutoRefresh();
        }else if(adView.getVisibility() == View.VISIBLE && visibility != View.VISIBLE){
            adView.stopAutoRefresh();
        }
        adView.setVisibility(visibility);
    }
}

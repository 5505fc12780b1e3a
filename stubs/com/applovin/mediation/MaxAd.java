// Stand-in for the AppLovin MAX SDK, which can't be had here: one filled ad.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;
    private final double revenue;

    public MaxAd(String adUnitId, MaxAdFormat format, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }

    /** No placement is named by a show. */
    public String getPlacement() {
        return null;
    }

    /** The stand-in holds no extra values: the default is returned. */
    public String getAdValue(String key, String defaultValue) {
        return defaultValue;
    }
}

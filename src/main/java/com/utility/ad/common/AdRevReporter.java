package com.utility.ad.common;

/** Receives the revenue of each paid ad impression. */
public interface AdRevReporter {
    void onAdRevPaid(String revPlatform, String adSource, String adUnitId, String adLoc, double revenue, String currency);
}

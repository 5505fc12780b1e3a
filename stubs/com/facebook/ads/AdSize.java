// Stand-in for the Facebook Audience Network SDK, which can't be had here: the banner heights.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}

// Stand-in for the Facebook Audience Network SDK, which can't be had here: the class that
// FacebookAdParser probes by name to find the SDK.
package com.facebook.ads;

public final class BuildConfig {
    private BuildConfig() {
    }
}

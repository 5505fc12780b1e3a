// Stand-in for the AppLovin MAX SDK's start, which can't be had here. It reports the SDK ready on
// the main looper. What a MAX ad holds (its network and revenue) is set here by the stand-in's user.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** The network and revenue (USD) of each fill, set by whoever uses the stand-in. */
    public static String networkName = "";
    public static double revenue = 0;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized();
            }
        });
    }
}

package com.utility.ad.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Retries a failed load after 2^min(6, failures) seconds, the backoff of the MAX ads; a fill
 * resets the count.
 */
public class AdRetry {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable load;
    private Runnable pending;
    private int failureCount;

    public AdRetry(Runnable load) {
        this.load = load;
    }

    public void onSuccess() {
        cancel();
        failureCount = 0;
    }

    public void onFailure() {
        cancel();
        failureCount++;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                load.run();
            }
        };
        handler.postDelayed(pending, TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount))));
    }

    /** Loads at once when a retry waits, starting the backoff again. */
    public void retryNow() {
        if (pending != null) {
            cancel();
            failureCount = 0;
            load.run();
        }
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}

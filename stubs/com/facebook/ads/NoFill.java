package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook Audience Network SDK (not on Maven Central): ads never fill. Reports NO_FILL to a listener on the main thread. */
final class NoFill {
    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}

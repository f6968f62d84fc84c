/*
 * loadAd posts a no-fill failure to the main looper; isLoaded stays false and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdMob SDK (not on Maven Central): requests never fill. */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String id) { }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return false; }
    public void show() { }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}

package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (not on Maven Central): requests never fill. */
public abstract class AdListener {
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdLeftApplication() { }
    public void onAdOpened() { }
    public void onAdLoaded() { }
}

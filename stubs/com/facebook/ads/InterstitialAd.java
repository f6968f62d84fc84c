package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK (not on Maven Central): ads never fill. */
public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) { }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }
    public void loadAd() { NoFill.report(this, listener); }
    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
}

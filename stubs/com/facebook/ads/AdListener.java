package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (not on Maven Central): ads never fill. */
public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}

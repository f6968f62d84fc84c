/*
 * Every getter returns null or false, and registerViewForInteraction does nothing, since no ad
 * ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Stand-in for the Facebook Audience Network SDK (not on Maven Central): ads never fill. */
public final class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) { }

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }
    public void loadAd() { NoFill.report(this, listener); }
    public String getAdvertiserName() { return null; }
    public String getAdSocialContext() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getAdCallToAction() { return null; }
    public String getAdBodyText() { return null; }
    public String getSponsoredTranslation() { return null; }
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickable) { }
}

package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (not on Maven Central): ads never fill. */
public interface Ad {
}

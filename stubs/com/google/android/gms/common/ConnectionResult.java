package com.google.android.gms.common;

/** Stand-in for Google Play services (not on Maven Central). */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
}

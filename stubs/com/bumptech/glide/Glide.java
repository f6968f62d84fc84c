package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide (an AAR needing AndroidX): shows the placeholder and loads nothing. */
public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}

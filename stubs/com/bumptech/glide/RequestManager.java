package com.bumptech.glide;

/** Stand-in for Glide (an AAR needing AndroidX): shows the placeholder and loads nothing. */
public final class RequestManager {
    public RequestBuilder asBitmap() {
        return new RequestBuilder();
    }
}

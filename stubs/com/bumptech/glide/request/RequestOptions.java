package com.bumptech.glide.request;

/** Stand-in for Glide (an AAR needing AndroidX): shows the placeholder and loads nothing. */
public class RequestOptions {
    public int placeholder;

    public RequestOptions centerCrop() { return this; }
    public RequestOptions placeholder(int resourceId) { placeholder = resourceId; return this; }
}

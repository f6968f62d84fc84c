package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/** Stand-in for Glide (an AAR needing AndroidX): shows the placeholder and loads nothing. */
public final class RequestBuilder {
    private RequestOptions options = new RequestOptions();

    public RequestBuilder load(String url) { return this; }
    public RequestBuilder apply(RequestOptions options) { this.options = options; return this; }

    public void into(ImageView view) {
        if (options.placeholder != 0) view.setImageResource(options.placeholder);
    }
}

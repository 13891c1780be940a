/*
 * Wraps a String or URL model in a GlideUrl that carries a fixed Referer header, so Glide sends it
 * with the fetch. Any other model is returned unchanged.
 */
package com.sobot.chat.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.net.URL;

public class GlideUrlReferer {
    public static Object getGlideUrl(Object model) {
        if (model instanceof String)
            return new GlideUrl((String) model, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://media.example")
                    .build());
        if (model instanceof URL)
            return new GlideUrl((URL) model, new LazyHeaders.Builder()
                    .addHeader("Referer", "http://media.example")
                    .build());
        return model;
    }
}

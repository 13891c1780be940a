/*
 * Wraps a String or URL image address in a GlideUrl that carries a fixed Referer header. Any other
 * model, including null, is returned unchanged.
 */
package com.torbetro.common.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.net.URL;

public class GlideUrlReferer {

    public static Object getGlideUrl(Object url) {
        if (url instanceof String) {
            return new GlideUrl((String) url, new LazyHeaders.Builder().addHeader("Referer", "http://media.referer.example").build());
        }
         else if (url instanceof URL) {
            return new GlideUrl((URL) url, new LazyHeaders.Builder().addHeader("Referer", "http://media.referer.example").build());
        } else {
            return url;
        }
    }
}

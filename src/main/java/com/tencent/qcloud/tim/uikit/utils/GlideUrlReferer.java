/*
 * Wraps a String or URL image source in a GlideUrl that sends a fixed Referer header with the
 * image request; any other source object, including null, is returned as is so Glide loads it
 * normally.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.net.URL;

public class GlideUrlReferer {
    public static Object getGlideUrl(Object object){
        if (object instanceof String){
            return new GlideUrl((String)object,new LazyHeaders.Builder()
                    .addHeader("Referer","http://media.example")
                    .build());
        }
        if (object instanceof URL){
            return new GlideUrl((URL)object,new LazyHeaders.Builder()
                    .addHeader("Referer","http://media.example")
                    .build());
        }

        return object;
    }
}

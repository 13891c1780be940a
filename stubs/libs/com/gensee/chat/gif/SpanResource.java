// Stand-in for Gensee's SpanResource (com.gensee.chat.gif): the emoji keys and their images; initBrowMap puts them in, convetToSpan shows the keys in a text as images.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {
    private static final Map<String, Integer> BROWS = new LinkedHashMap<>();

    /** Sets the emoji: key (as typed in chat) to drawable resource, in grid order. */
    public static void initBrowMap(Map<String, Integer> brows) {
        BROWS.clear();
        BROWS.putAll(brows);
    }

    public static Map<String, Drawable> getBrowMap(Context context) {
        Map<String, Drawable> map = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : BROWS.entrySet()) {
            map.put(entry.getKey(), context.getResources().getDrawable(entry.getValue()));
        }
        return map;
    }

    public static SpannableString convetToSpan(String text, Context context) {
        SpannableString span = new SpannableString(text);
        for (Map.Entry<String, Integer> entry : BROWS.entrySet()) {
            String key = entry.getKey();
            for (int at = text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                Drawable drawable = context.getResources().getDrawable(entry.getValue());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                span.setSpan(new ImageSpan(drawable), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}

/*
 * Builds one map from each chat key to its drawable and passes it to SpanResource.initBrowMap in a
 * single call.
 */
package com.torbetro.hpx.gensee;

import android.content.Context;

import com.torbetro.hpx.R;
import com.gensee.chat.gif.SpanResource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 直播聊天的表情：文字中的表情符号与对应图片，按表情面板的顺序
 */
public class ExpressionResource {
    /**
     * KEYS and IMAGES are paired by index, so both arrays must keep the same length and order; a
     * shorter IMAGES throws inside the loop.
     */
    private static final String[] KEYS = {"[微笑]", "[大笑]", "[鼓掌]", "[赞]", "[握手]", "[鲜花]", "[疑问]", "[再见]"};
    private static final int[] IMAGES = {R.drawable.emotion_smile, R.drawable.emotion_laugh, R.drawable.emotion_applause,
            R.drawable.emotion_good, R.drawable.emotion_handshake, R.drawable.emotion_flower, R.drawable.emotion_question,
            R.drawable.emotion_bye};

    public static void initExpressionResource(Context context) {
        // LinkedHashMap keeps insertion order; a repeated key would replace the earlier image but
        // keep its first position.
        Map<String, Integer> brows = new LinkedHashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            brows.put(KEYS[i], IMAGES[i]);
        }
        SpanResource.initBrowMap(brows);
    }
}

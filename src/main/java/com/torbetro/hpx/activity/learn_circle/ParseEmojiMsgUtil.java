/*
 * Converts compose-box text into the form that is sent. Image spans are first replaced by their
 * source text. Then each code point that takes two chars, or is of type OTHER_SYMBOL, becomes an
 * EmojiParser PREFIX, hex code, SUFFIX token. On the display side, the already decoded string is
 * only wrapped in a SpannableString.
 */
package com.torbetro.hpx.activity.learn_circle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * 表情文字的发送与显示：发送前把表情（表情图片或 emoji 字符）转成 [e]十六进制码[/e]，显示时再由 EmojiParser 还原
 */
public class ParseEmojiMsgUtil {

    /**
     * 输入框内容转为发送的文字：表情图片换成它的源文字，emoji 字符换成 [e]码[/e]
     */
    public static String convertToMsg(CharSequence cs, Context context) {
        if (cs == null) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(cs);
        if (cs instanceof Spannable) {
            ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
            for (int i = spans.length - 1; i >= 0; i--) {
                // Start and end are read just before this span is replaced, so any length change
                // from earlier replacements is already reflected in them.
                int start = sb.getSpanStart(spans[i]);
                int end = sb.getSpanEnd(spans[i]);
                String source = spans[i].getSource();
                sb.removeSpan(spans[i]);
                // A span with no source text, or one no longer attached, is removed, but its
                // placeholder characters stay in the text.
                if (source != null && start >= 0) {
                    sb.replace(start, end, source);
                }
            }
        }
        String text = sb.toString();
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // U+1F600 takes two chars and becomes PREFIX + "1f600" + SUFFIX in lowercase hex,
            // while plain letters and digits pass through unchanged.
            if (Character.charCount(codePoint) > 1 || Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                msg.append(EmojiParser.PREFIX).append(Integer.toHexString(codePoint)).append(EmojiParser.SUFFIX);
            } else {
                msg.appendCodePoint(codePoint);
            }
            // Advances by one or two chars, so a surrogate pair is read as one code point and
            // never split.
            i += Character.charCount(codePoint);
        }
        return msg.toString();
    }

    /**
     * 显示用的文字；表情已由 EmojiParser 还原为 emoji 字符
     */
    public static SpannableString getExpressionString(Context context, String str) {
        // A null input gives an empty string, and no spans are added.
        return new SpannableString(str == null ? "" : str);
    }
}

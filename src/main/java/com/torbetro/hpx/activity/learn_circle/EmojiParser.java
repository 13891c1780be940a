/*
 * Replaces each tag in a message with the character whose code point it holds; getInstance returns
 * one shared instance. "[e]41[/e]" becomes "A".
 */
package com.torbetro.hpx.activity.learn_circle;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把消息里的 [e]十六进制码[/e] 还原成 emoji 字符
 */
public class EmojiParser {
    public static final String PREFIX = "[e]";
    public static final String SUFFIX = "[/e]";
    /**
     * Matches only one to six hex digits, so longer runs and non-hex text stay as they were.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    private static EmojiParser instance;

    private EmojiParser(Context context) {
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser(context);
        }
        return instance;
    }

    public String parseEmoji(String msg) {
        if (msg == null) {
            return "";
        }
        Matcher matcher = EMOJI.matcher(msg);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            // An invalid code point such as 110000 keeps its whole tag text. A code point above
            // FFFF becomes two chars.
            String emoji = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
            // quoteReplacement stops $ and \ in the replacement from being read as group
            // references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}

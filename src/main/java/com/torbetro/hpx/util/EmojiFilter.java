/*
 * Classifies single UTF-16 chars as ordinary text or as emoji-related.
 */
package com.torbetro.hpx.util;

/**
 * 表情字符判断
 */
public class EmojiFilter {

    /**
     * 是否为可输入的普通字符（不是表情）：表情在 UTF-16 中由代理对或符号区字符表示，返回 false
     */
    public static boolean isEmojiCharacter(char c) {
        if (Character.isSurrogate(c)) return false;
        if (c >= 0x2600 && c <= 0x27BF) return false;
        if (c == 0xFE0F || c == 0x200D || c == 0x20E3) return false;
        // Control characters other than tab, newline and carriage return also return false.
        return c == 0x9 || c == 0xA || c == 0xD || c >= 0x20;
    }
}

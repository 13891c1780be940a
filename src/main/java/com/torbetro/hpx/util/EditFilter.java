/*
 * Factory methods that each return a new InputFilter for an EditText, which keeps or rejects a
 * whole insert. Under the InputFilter contract, returning null or source keeps the inserted text
 * and returning "" drops it. None of these filters keeps only part of an insert, so pasting "ab!"
 * into a letters-and-digits field drops all three characters.
 */
package com.torbetro.hpx.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EditFilter {
    /**
     * 只允许在EditText里输入汉字
     */
    public static InputFilter filterChinese() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range start..end is checked; text already in dest is not
                // checked again.
                for (int i = start; i < end; i++) {
                    if (!StringUtil.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * 过滤emoji，或者其他非正常字符
     */
    public static InputFilter filterEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // end == 0 means nothing is being inserted, as in a deletion; the empty return
                // lets the deletion go ahead.
                if (end == 0) {
                    return "";
                }
                // Only the first inserted character decides the outcome for the whole insert.
                if (!EmojiFilter.isEmojiCharacter(source.charAt(0))) {
                    return "";
                }

                return source;
            }
        };
    }


    //过滤密码的输入框的字符
    public static InputFilter filterPsw() {
       return new InputFilter() {
           @Override
           public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
               for (int i = start; i < end; i++) {
                   if (!Character.isLetterOrDigit(source.charAt(i))){  //只允许字母和数字
                       return "";
                   }
                   // This runs after the letter-or-digit test, because Character.isLetterOrDigit
                   // accepts Chinese characters; the second test removes them.
                   if (StringUtil.isChinese(source.charAt(i))){
                       return "";
                   }

               }
               return null;
           }
       };
    }
    //过滤昵称输入框的字符
    public static InputFilter filterNickName() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Any Unicode letter or digit passes, so Chinese characters are accepted in
                    // nicknames.
                    if (!Character.isLetterOrDigit(source.charAt(i))){  //只允许字母和数字
                        return "";
                    }


                }
                return null;
            }
        };
    }
    //过滤文字输入框的字符
    public static InputFilter filterText() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))){  //非字母数字时再判断是否为允许的特殊字符
                        // A non-letter-or-digit character is kept only when
                        // StringUtil.isSpecialChar accepts the whole source text.
                        if(!StringUtil.isSpecialChar(source.toString())){
                            return "";
                        }

                    }


                }
                return null;
            }
        };
    }
}

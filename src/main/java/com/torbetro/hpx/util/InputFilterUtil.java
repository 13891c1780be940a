/*
 * Applies input filters to EditText fields.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入限制
 */
public class InputFilterUtil {

    /**
     * 禁止输入表情，并限制最大长度
     */
    public static void editNoEmojiLength(Context context, EditText editText, int maxLength) {
        // Replaces any filters already set on the field; the emoji filter runs before the length
        // limit.
        editText.setFilters(new InputFilter[]{EditFilter.filterEmoji(), new InputFilter.LengthFilter(maxLength)});
    }
}

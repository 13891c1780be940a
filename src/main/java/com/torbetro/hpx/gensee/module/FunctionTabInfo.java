/*
 * Holds the selected function tab as an observable Integer, which stays null until set; TAB_CHAT
 * (0) and TAB_ASK_ANSWER (1) are its values.
 */
package com.torbetro.hpx.gensee.module;

import androidx.databinding.ObservableField;

/**
 * 功能tabs db
 */

public class FunctionTabInfo {

    public static final int TAB_CHAT = 0;
    public static final int TAB_ASK_ANSWER = 1;

    /**
     * 当前选择的Tab
     */
    public final ObservableField<Integer> selectedTab = new ObservableField<>();

}

// Stand-in for SignalSelector of the BaiJiaYun playback SDK: keeps the signals of some message types and hands out those in a time range.
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.List;

public interface SignalSelector {
    /** Returns true when the message is one of this selector's types and was kept. */
    boolean doSelector(String messageType, int offset, JsonObject jsonObject);

    List<? extends Signal> slice(int startOffset, int endOffset);

    void clear();
}

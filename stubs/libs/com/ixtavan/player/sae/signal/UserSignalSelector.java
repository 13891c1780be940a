// Stand-in for UserSignalSelector of the BaiJiaYun playback SDK: keeps the user_in and user_out signals.
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserSignalSelector implements SignalSelector {
    private final List<Signal> userSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        if ("user_in".equals(messageType) || "user_out".equals(messageType)) {
            userSignals.add(new Signal(jsonObject.toString(), offset, messageType));
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        return SignalUtil.subList(userSignals, SignalUtil.searchSignal(userSignals, startOffset, false),
                SignalUtil.searchSignal(userSignals, endOffset, false));
    }

    /** Every user signal up to offset; replayed in order they give the users present then. */
    public List<? extends Signal> getAllUsers(int offset) {
        return SignalUtil.subList(userSignals, 0, SignalUtil.searchSignal(userSignals, offset, false));
    }

    @Override
    public void clear() {
        userSignals.clear();
    }
}

// Stand-in for SignalUtil of the BaiJiaYun playback SDK: searches of signal lists kept in offset order.
package com.ixtavan.player.sae.signal;

import java.util.ArrayList;
import java.util.List;

public class SignalUtil {
    /**
     * Index of the first signal after offset; with exclusive set, a signal at exactly offset counts
     * as after it. So subList(search(start), search(end)) holds the signals in (start, end].
     */
    public static int searchSignal(List<? extends Signal> signals, int offset, boolean exclusive) {
        int low = 0;
        int high = signals.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            int value = signals.get(mid).getOffsetTimestamp();
            if (value < offset || (!exclusive && value == offset)) low = mid + 1;
            else high = mid;
        }
        return low;
    }

    /** Index of the last signal at or before offset, or the list's size when there is none. */
    public static int searchNearBySignal(List<? extends Signal> signals, int offset) {
        int index = searchSignal(signals, offset, false) - 1;
        return index < 0 ? signals.size() : index;
    }

    public static <T extends Signal> List<T> subList(List<T> signals, int start, int end) {
        start = Math.max(0, start);
        end = Math.min(signals.size(), end);
        return start < end ? new ArrayList<>(signals.subList(start, end)) : new ArrayList<T>();
    }
}

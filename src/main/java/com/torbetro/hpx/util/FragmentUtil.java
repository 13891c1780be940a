/*
 * Reads and writes a Fragment's argument Bundle. On the first write it creates a Bundle and
 * attaches it, so later reads find the same values.
 */
package com.torbetro.hpx.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Fragment 参数读写
 */
public class FragmentUtil {

    private static Bundle args(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return bundle;
    }

    /**
     * keyValues 依次为键、值
     */
    public static void putString(Fragment fragment, String... keyValues) {
        Bundle bundle = args(fragment);
        // Pairs are taken two at a time, and an odd trailing key is skipped: (a, 1, b) stores only
        // a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
    }

    /**
     * keyValues 依次为键（String）、值（Serializable）
     */
    public static void putSerializable(Fragment fragment, Object... keyValues) {
        Bundle bundle = args(fragment);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys must be Strings and values Serializable, otherwise the casts throw
            // ClassCastException.
            bundle.putSerializable((String) keyValues[i], (Serializable) keyValues[i + 1]);
        }
    }

    public static String getString(Fragment fragment, String key) {
        Bundle bundle = fragment.getArguments();
        // Returns null when no arguments were ever set or the key is absent.
        return bundle == null ? null : bundle.getString(key);
    }

    public static Serializable getSerializable(Fragment fragment, String key) {
        Bundle bundle = fragment.getArguments();
        return bundle == null ? null : bundle.getSerializable(key);
    }
}

/*
 * Returns the default SharedPreferences for the application context from MApplication, so every
 * caller reads and writes the same store.
 */
package dodo.core.util.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torbetro.hpx.activity.MApplication;

/**
 * The app's default SharedPreferences.
 */
public final class DoDoPreference {

    public static SharedPreferences getAppPreference() {
        return PreferenceManager.getDefaultSharedPreferences(MApplication.getContext());
    }
}

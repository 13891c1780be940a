/*
 * Asks the system only for the permissions not yet granted. One pending request code and listener
 * are kept in static fields until the activity forwards the result, so a new request replaces the
 * pending one and a result with another code is ignored.
 */
package com.torbetro.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and reports the outcome to a listener. The activity must pass its
 * onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    private static int mRequestCode = -1;
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * When every permission is already granted, or none is asked for, the listener is told at once.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // These are stored only when a system dialog is needed.
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mListener == null) {
            return;
        }
        OnPermissionListener listener = mListener;
        // The pending listener is cleared before it is called, so each request is answered at most
        // once.
        mListener = null;
        mRequestCode = -1;
        // A single refusal means denied: results {granted, denied} call onPermissionDenied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied();
                return;
            }
        }
        // An empty results array counts as denied.
        if (grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}

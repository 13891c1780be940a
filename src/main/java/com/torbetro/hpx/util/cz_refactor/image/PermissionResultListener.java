/*
 * Callback through which a host activity forwards permission request results.
 */
package com.torbetro.hpx.util.cz_refactor.image;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

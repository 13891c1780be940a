// Stand-in for XXPermissions (com.hjq.permissions): permission names.
package com.hjq.permissions;

/**
 * Only two of the many permission names that the XXPermissions Permission class defines are kept
 * in this stub.
 */
public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}

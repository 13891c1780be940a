/*
 * Finds a picked file's display name and its lower-case extension; getFileType is built on
 * getFileName.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * 选中文件的名称与类型
 */
public class AIChooseFileUtil {

    public static String getFileName(Context context, Uri uri) {
        String name = null;
        // The provider's display name is tried first; a query error is only logged and falls
        // through to the path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null) {
            String path = uri.getPath();
            // Fallback: the last path segment of the Uri, or an empty string if the Uri has no
            // path.
            name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        }
        return name;
    }

    /**
     * 文件扩展名（小写，不含点），没有则为空串
     */
    public static String getFileType(Context context, Uri uri) {
        String name = getFileName(context, uri);
        int dot = name.lastIndexOf('.');
        // Uses the last dot, so "Report.Tar.GZ" gives "gz" and "archive" gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}

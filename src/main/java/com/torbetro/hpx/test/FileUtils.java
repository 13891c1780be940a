/*
 * Helpers for image files: a new timestamped path in the public Pictures directory, the
 * file-system path behind a Uri, and writing bytes to a path.
 */
package com.torbetro.hpx.test;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件路径与写入
 */
public class FileUtils {

    /**
     * 新图片文件的路径（外部存储 Pictures 目录下，以时间命名）
     */
    public static String getImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) dir.mkdirs();
        // Names use the current milliseconds, so two calls in the same millisecond give the same
        // path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A file Uri, or one without a scheme, already carries the path. Other schemes are looked
        // up in the content resolver's DATA column.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the query returned no cursor or no row, or threw.
        return null;
    }

    public static File getFileFromBytes(byte[] bytes, String path) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Null bytes leave the file created or truncated to empty. The File is returned
            // whether or not the write succeeded.
            if (bytes != null) out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}

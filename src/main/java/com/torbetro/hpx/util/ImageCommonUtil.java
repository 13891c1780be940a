/*
 * Turns image Uris into file paths, and decodes and encodes bitmaps.
 */
package com.torbetro.hpx.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片通用方法
 */
public class ImageCommonUtil {

    /**
     * Uri 转文件路径：file 直接取路径，content 查询 _data 列
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null) return null;
        // file: Uris already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Other Uris query the MediaStore DATA column. If the query throws or has no row, the
        // Uri's own path is returned.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    public static Bitmap getBitmapFromPath(String path) {
        // BitmapFactory returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapByFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static byte[] bitmap2byte(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}

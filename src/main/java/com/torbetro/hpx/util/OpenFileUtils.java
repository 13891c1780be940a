/*
 * Opens or shares a local file through a FileProvider content URI, with the MIME type guessed from
 * the file extension. Both entry points add a read-permission grant, and add NEW_TASK for
 * non-Activity contexts. Opening reports problems with toasts, while sharing throws when the file
 * is missing.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * 用系统中的应用打开或分享本地文件
 */
public class OpenFileUtils {

    private static Uri uriOf(Context context, File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app. FileProvider throws IllegalArgumentException for files outside its
        // configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static String mimeOf(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "*/*" : mime;
    }

    public static void openAndroidFile(String path, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showShort(context, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), mimeOf(path));
        // Without this grant, the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(context, "没有可以打开此文件的应用");
        }
    }

    public static void shareViewFile(String path, Context context) throws IOException {
        File file = new File(path);
        if (!file.exists()) throw new FileNotFoundException(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeOf(path));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser asks the user to pick the target app each time.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}

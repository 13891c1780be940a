/*
 * Holds the media modes for playback and download, and creates the target files for downloads on
 * external storage.
 */
package com.torbetro.hpx.util;

import android.os.Environment;

import com.bokecc.sdk.mobile.play.MediaMode;

import java.io.File;
import java.io.IOException;

/**
 * 点播的播放、下载模式与下载文件
 */
public class MediaUtil {

    /**
     * Mutable statics shared by the whole app; a change affects every later caller.
     */
    public static MediaMode PLAY_MODE = MediaMode.VIDEO;
    public static MediaMode DOWNLOAD_MODE = MediaMode.VIDEO;

    /**
     * 在 CCDownload 目录下按标题创建视频文件，失败返回 null
     */
    public static File createFile(String title) {
        File dir = new File(Environment.getExternalStorageDirectory(), ConfigUtil.DOWNLOAD_DIR);
        if (!dir.exists() && !dir.mkdirs()) return null;
        // An existing file with the same title is reused, not replaced, and the title is used
        // unchanged as the file name.
        File file = new File(dir, title + ".mp4");
        try {
            if (!file.exists() && !file.createNewFile()) return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}

/*
 * Reads a video's duration from its metadata and a local file's size in bytes, each returning 0
 * when the value can't be read.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoUtils {

    /**
     * 获取视频时长（毫秒）
     */
    public static int getVideoTime(String url) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // 根据文件路径获取
            retriever.setDataSource(url);
            // extractMetadata can return null or non-numeric text, and parseInt then throws; the
            // catch turns that, like an unreadable path, into 0.
            int duration = Integer.parseInt(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration;
        }catch (Exception e){
            e.printStackTrace();
        }
        return  0;
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        FileInputStream fis = null;
        long size = 0;
        try {
            // A missing path is created as an empty file, so the method returns 0 and the file
            // exists afterwards.
            if (file.exists()){
                fis = new FileInputStream(file);
                // available() on a freshly opened stream reports the bytes left to read, which
                // here is the whole file length as an int.
                size = fis.available(); //返回字节数
            }else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream whether or not available() threw.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;

    }
}

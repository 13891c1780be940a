/*
 * Derives an unzip folder path beside an archive by dropping the last extension from the archive's
 * name.
 */
package com.torbetro.hpx.cc_live;

import java.io.File;

/**
 * 离线回放文件的解压位置：与压缩包同目录，去掉扩展名的同名文件夹
 */
public class DownloadUtil {

    public static String getUnzipDir(File oriFile) {
        String fileName = oriFile.getName();
        int index = fileName.lastIndexOf(".");
        // index > 0 keeps names starting with a dot, such as ".zip", whole; e.g. /d/v.tar.zip
        // becomes /d/v.tar.
        if (index > 0) {
            fileName = fileName.substring(0, index);
        }
        return new File(oriFile.getParentFile(), fileName).getAbsolutePath();
    }
}

/*
 * Builds file and directory paths under external storage for compressed photos. The
 * SDPATH-relative helpers append the given name as is to SDPATH, which already ends in a slash.
 * createDir and createFile take full paths.
 */
package com.torbetro.hpx.activity.learn_circle;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照、选图时存放压缩图片的目录和文件
 */
public class PhotoFileUtils {
    /**
     * 压缩后图片的存放目录
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /**
     * 证书等暂存的空图片目录
     */
    public static String SDPATH_EMPTY = Environment.getExternalStorageDirectory() + "/formats_empty/";

    /**
     * SDPATH 下的文件（或目录）是否存在；传 "" 即 SDPATH 本身
     */
    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /**
     * 在 SDPATH 下创建目录；传 "" 即创建 SDPATH 本身
     */
    public static File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // The mkdirs result is ignored, and the File is returned whether or not the directory now
        // exists.
        dir.mkdirs();
        return dir;
    }

    public static File createDir(String dirPath) throws IOException {
        File dir = new File(dirPath);
        // Throws only when the directory is absent and mkdirs fails. An existing directory is
        // returned as is.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can not create " + dirPath);
        }
        return dir;
    }

    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent directories are created first, because createNewFile fails when the
        // parent does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file is left untouched, not emptied.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}

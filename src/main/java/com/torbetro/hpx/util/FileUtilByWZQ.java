/*
 * Writes bytes to files, replacing any earlier content, and formats file sizes in megabytes.
 */
package com.torbetro.hpx.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件读写
 */
public class FileUtilByWZQ {

    /**
     * 把内容写入外部存储的 pay_result.txt
     */
    public static void saveFile(String content) {
        File file = new File(Environment.getExternalStorageDirectory(), "pay_result.txt");
        // getBytes uses the platform default charset.
        write(content.getBytes(), file);
    }

    public static void write(byte[] bytes, File file) {
        if (bytes == null || file == null) return;
        File parent = file.getParentFile();
        // Missing parent directories are created first; write failures are only printed.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件大小，单位 MB，保留两位小数
     */
    public static String getNiceFileSize(File file) {
        // 1572864 bytes gives 1.50.
        return new DecimalFormat("0.00").format(file.length() / 1048576d);
    }
}

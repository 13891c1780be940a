/*
 * File helpers that cut a fixed-size head off a file in place, Base64-encode a whole file, delete
 * recursively and format sizes for display. IO failures are printed and turned into empty results
 * instead of being thrown.
 */
package com.torbetro.hpx.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Number of bytes cut off the front by replaceAndReturnFileFont100Bytes.
     */
    private static final int BREAK_LENGTH = 100;

    /**
     * 取下文件开头的 100 字节并返回，文件只留其余部分
     */
    public static byte[] replaceAndReturnFileFont100Bytes(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // A file shorter than 100 bytes gives a shorter head and is left empty.
            int head = (int) Math.min(BREAK_LENGTH, raf.length());
            byte[] front = new byte[head];
            raf.readFully(front);
            byte[] buffer = new byte[8192];
            long readPos = head;
            long writePos = 0;
            int len;
            // Shifts the rest of the file left by head bytes, in 8KB chunks, within the same file.
            // writePos always trails readPos by head, so no data is overwritten before it has been
            // read.
            while (true) {
                raf.seek(readPos);
                len = raf.read(buffer);
                if (len <= 0) break;
                raf.seek(writePos);
                raf.write(buffer, 0, len);
                readPos += len;
                writePos += len;
            }
            // Cuts off the leftover tail: a 1000-byte file ends at 900 bytes.
            raf.setLength(writePos);
            return front;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static File createTempFile(File file) {
        // Only builds a path, e.g. a.mp4 becomes a.mp4.temp in the same folder; nothing is created
        // on disk.
        return new File(file.getParentFile(), file.getName() + ".temp");
    }

    public static String encodeBase64File(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            File file = new File(path);
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int len;
            // Keeps reading until the buffer is full or the stream ends, because a single read may
            // return fewer bytes. DEFAULT Base64 then breaks the output into lines.
            while (offset < buffer.length && (len = in.read(buffer, offset, buffer.length - offset)) > 0) {
                offset += len;
            }
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 删除目录及其中全部文件
     */
    public static void deleteDir(String path) {
        if (path == null) return;
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children are removed first because File.delete fails on a non-empty directory; the
            // delete results are not checked.
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }

    /**
     * 字节数转 B/KB/MB/GB
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Two decimals from #.00: 1536 gives 1.50KB and 5242880 gives 5.00MB.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024d) + "KB";
        if (size < 1024 * 1024 * 1024) return df.format(size / 1048576d) + "MB";
        return df.format(size / 1073741824d) + "GB";
    }
}

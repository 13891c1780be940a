/*
 * Extracts a zip archive into a given folder on a new background thread and reports the outcome
 * once through the listener. A missing archive gives ERROR_FILE_NOT_FOUND, and any IOException
 * during extraction gives ERROR_UNZIP. Otherwise onUnZipFinish is called. Both callbacks run on
 * the worker thread, so any UI work in the listener must be posted to the main thread.
 */
package com.torbetro.hpx.cc_live;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 在后台线程把离线回放的压缩包解压到指定目录；结果在解压线程里回调
 */
public class UnZiper {
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_UNZIP = 2;

    private UnZipListener listener;
    private File zipFile;
    private String outputDir;

    public interface UnZipListener {
        void onError(int errorCode, String errorMsg);

        void onUnZipFinish();
    }

    public UnZiper(UnZipListener listener, File zipFile, String outputDir) {
        this.listener = listener;
        this.zipFile = zipFile;
        this.outputDir = outputDir;
    }

    public void unZipFile() {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (zipFile == null || !zipFile.exists()) {
                    listener.onError(ERROR_FILE_NOT_FOUND, "文件不存在");
                    return;
                }
                try {
                    unZip();
                } catch (IOException e) {
                    // The exception detail is not passed on, and files already written stay in the
                    // output folder.
                    listener.onError(ERROR_UNZIP, "解压失败");
                    return;
                }
                listener.onUnZipFinish();
            }
        }).start();
    }

    private void unZip() throws IOException {
        File outDir = new File(outputDir);
        // mkdirs is tried only when the folder is missing; a failure becomes an IOException and so
        // an ERROR_UNZIP callback.
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("can not create " + outputDir);
        }
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // Canonical paths resolve ".." segments and links, so an entry such as "../x" that
                // resolves outside the output folder stops extraction with an error.
                String base = outDir.getCanonicalPath();
                String target = file.getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("invalid entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries only create folders; no bytes are read for them.
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // Creates parent folders for archives that list a file before, or without, its
                // folder entry.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int read;
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so each file gets only its own bytes.
                    while ((read = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Closing each output stream in finally releases the file even when a write
                    // fails.
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }
}

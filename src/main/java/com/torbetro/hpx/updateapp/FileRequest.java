/*
 * Saves a response stream to a file and reports download progress as it goes. The target folder
 * and name come from setFile and must be set before handleResponse runs. handleResponse creates
 * the folder, may return an existing file without reading anything, and otherwise copies the
 * stream in 8 KB chunks. After each chunk it posts a progress update through mHandler. On a write
 * failure the partial file is deleted and null is returned.
 */
package com.torbetro.hpx.updateapp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把返回内容存成文件（如新版本安装包），边下载边在主线程报告进度
 */
public class FileRequest extends BaseRequest<File> {
    /**
     * Folder for the saved file; it is created with mkdirs if it does not exist yet.
     */
    private String mSavePath;
    private String mSaveName;
    /**
     * When false, an existing file with the same name is returned as it is and the stream is not
     * read.
     */
    private boolean mReplace;
    private OnProgressUpdateListener mOnProgressUpdateListener;

    public interface OnProgressUpdateListener {
        void onProgressUpdate(int completedSize, int totalSize);
    }

    /**
     * @param replace 已有同名文件时是否覆盖；不覆盖时直接用已有的文件
     */
    public void setFile(String path, String name, boolean replace) {
        mSavePath = path;
        mSaveName = name;
        mReplace = replace;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }

    @Override
    public File handleResponse(InputStream stream, final int length) {
        File dir = new File(mSavePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file's full path is mSavePath joined with mSaveName; both are read here, so setFile
        // must come first.
        File file = new File(dir, mSaveName);
        if (file.exists() && !mReplace) {
            return file;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Each read copies at most 8192 bytes, so a 20,000-byte body arrives as chunks of
            // 8192, 8192 and 3616.
            byte[] buffer = new byte[8192];
            int read;
            int completed = 0;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                completed += read;
                // The running total is copied into a final local, so each posted Runnable reports
                // the count at its own chunk.
                final int done = completed;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is looked up when the Runnable runs, not when it is posted,
                        // so a listener set or cleared mid-download takes effect for later
                        // updates.
                        if (mOnProgressUpdateListener != null) {
                            mOnProgressUpdateListener.onProgressUpdate(done, length);
                        }
                    }
                });
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The partly written file is removed, so a later call with replace false does not
            // return a truncated file.
            file.delete();
            return null;
        } finally {
            // Both the file stream and the source stream are closed here, on success and on
            // failure.
            try {
                if (out != null) {
                    out.close();
                }
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected String parseRequestParams() {
        return "";
    }
}

/*
 * Runs one background thread per service instance that launches logcat and copies its output into
 * a file until the output ends. onDestroy kills the logcat process, which ends the copy loop, and
 * clears the thread reference so a later start can create a new one.
 */
package com.torbetro.hpx.gensee;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 直播期间把系统日志（logcat）写到应用目录下的 gensee_log/logcat.txt，便于排查直播问题；服务停止时结束
 */
public class LogCatService extends Service {
    private static final String TAG = "LogCatService";
    private Process logcatProcess;
    private Thread writer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated startService calls from launching a second copier while
        // one is running.
        if (writer == null) {
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeLog();
                }
            }, TAG);
            writer.start();
        }
        // Not sticky, so if the system kills the service it is not restarted on its own.
        return START_NOT_STICKY;
    }

    private void writeLog() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is the fallback.
        File dir = getExternalFilesDir("gensee_log");
        if (dir == null) {
            dir = new File(getFilesDir(), "gensee_log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            InputStream in = logcatProcess.getInputStream();
            // Passing false truncates the file, so each run starts a fresh log.
            out = new FileOutputStream(new File(dir, "logcat.txt"), false);
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 once logcat's output closes, for example after onDestroy destroys
            // the process.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Failure to start logcat or to read its output ends the copy and is only logged as a
            // warning.
            Log.w(TAG, "logcat not available: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the process closes its output, which ends the loop in writeLog on the writer
        // thread.
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
        writer = null;
        super.onDestroy();
    }
}

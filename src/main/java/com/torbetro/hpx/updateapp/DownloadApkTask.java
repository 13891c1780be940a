/*
 * Downloads an APK and optionally starts its installation. Callers chain the setters, then call
 * run. run fills defaults, builds a FileRequest that streams progress into an
 * UpdateDownloadDialog, shows the dialog and starts the request. On success the dialog closes and
 * autoInstall launches the installer. On Android O and later without install permission,
 * autoInstall opens the settings screen and stores the file path under "apk_download", which the
 * static autoInstall later reads, retries and clears.
 */
package com.torbetro.hpx.updateapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;

public class DownloadApkTask {

    private Activity mActivity;

    public DownloadApkTask(Activity activity) {
        this.mActivity = activity;
        // The dialog object exists from the start, but its window is only built by show.
        mUpdateDownloadDialog = new UpdateDownloadDialog(activity);
    }

    private String mDownloadUrl;
    private String mSaveName;
    private String mSavePath;
    private boolean mAutoInstall = true;

    public DownloadApkTask setName(String name) {
        this.mSaveName = name;
        return this;
    }

    public DownloadApkTask setPath(String path) {
        mSavePath = path;
        return this;
    }

    public DownloadApkTask setUrl(String url) {
        mDownloadUrl = url;
        return this;
    }



    public DownloadApkTask setAutoInstall(boolean autoInstall) {
        mAutoInstall = autoInstall;
        return this;
    }

    public void run() {
        // Without a URL nothing happens. checkRequestParams runs first so initRequest sees a
        // non-empty name and path.
        if (checkRequestParams()) {
            initRequest();
            // Must come before execute, because updateProgress uses views that only show creates.
            mUpdateDownloadDialog.show();
            mFileRequest.execute();
        }
    }

    private FileRequest mFileRequest;
    private UpdateDownloadDialog mUpdateDownloadDialog;

    private void initRequest() {
        mFileRequest = new FileRequest();

        mFileRequest.setRequestUrl(mDownloadUrl);
        mFileRequest.setRequestType("GET");
        mFileRequest.setFile(mSavePath, mSaveName, true);
        mFileRequest.setOnProgressUpdateListener(new FileRequest.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int completedSize, int totalSize) {
                mUpdateDownloadDialog.updateProgress(completedSize, totalSize);
            }
        });
        mFileRequest.setOnSuccessedListener(new BaseRequest.OnRequestSuccessedListener() {
            @Override
            public void onRequestSucceed(Object object) {
                mUpdateDownloadDialog.dismiss();
                // The success object is the saved file; when auto install is off, the file is
                // simply left on disk.
                File file = (File) object;
                if (mAutoInstall) {
                    autoInstall(file);
                }
            }
        });
    }

    private boolean checkRequestParams() {
        // Only the URL decides whether the download runs. The name and path fall back to defaults
        // instead of failing.
        boolean canStartRequest = !TextUtils.isEmpty(mDownloadUrl);
        if (TextUtils.isEmpty(mSaveName)) {
            mSaveName = "btsj.apk";
        }
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = Environment.getExternalStorageDirectory().getPath() + "/Download/";
        }
        return canStartRequest;
    }

    /**
     * Chooses the launch route by SDK level. From N on, the file is shared through a FileProvider
     * content URI with a read grant, because file URIs may not be passed to other apps there.
     * Below N a plain file URI is used. A null file does nothing, and the result is true in every
     * case.
     */
    private boolean autoInstall(File file) {
        //安装apk
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mActivity.getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName()+".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    mActivity.startActivity(intent);
                } else {
                    // Ask for the install permission and remember the apk for installing later
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    // Request code 999. The stored path is what the static autoInstall reads when
                    // it retries.
                    mActivity.startActivityForResult(intent,999);
                    String path = file.getAbsolutePath();
                    SPUtil.saveString(mActivity,"apk_download",path);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
            }
        }
        return true;
    }

    public static void autoInstall(MainActivity activity){
        // An empty stored path means no pending install, so nothing is done.
        String path = SPUtil.getString(activity,"apk_download","");
        if(TextUtils.isEmpty(path))return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName()+".provider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } else {
                ToastUtil.showShort(activity, "没有安装权限");
            }
            // Cleared whether or not permission was granted, so a second call does nothing. Below
            // O, the stored path is never read or cleared here.
            SPUtil.saveString(activity,"apk_download","");
        }
    }

}

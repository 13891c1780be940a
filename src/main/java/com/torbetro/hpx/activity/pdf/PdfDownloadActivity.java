/*
 * Downloads one document from the URL passed in the intent into the docs folder under the app's
 * external files directory, shows byte progress on a bar, then hands the finished file on and
 * closes. The file is named from the "title" extra plus the extension taken from the URL, which is
 * the same path PdfListActivity checks before sending users here. Files with a pdf extension open
 * in PdfShowActivity, which rebuilds the path from the title alone; other types go to
 * OpenFileUtils. A storage-permission check runs first, and leaving the screen pauses the
 * downloader and unbinds its service.
 */
package com.torbetro.hpx.activity.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.util.OpenFileUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PdfDownloadActivity extends BaseNewActivity {
    private Toolbar toolbar;
    private String bookId;
    private String downloadUrl;
    private String title;
    private ProgressBar progressBar;
    private TextView title_tv;
    private boolean ispdf;

    /**
     * XXPermissions reads this list both for the granted check and for the request in onCreate.
     */
    List<String> permissions = Arrays.asList(
            "android.permission.MANAGE_EXTERNAL_STORAGE");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_download);
        // The downloader must be set up with this context before any FileDownloader.getImpl() call
        // in downloadDoc or onDestroy.
        FileDownloader.setup(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extras are read before the permission check because every path that starts the
        // download uses downloadUrl and title.
        downloadUrl = getIntent().getStringExtra("downloadUrl");
        bookId = getIntent().getStringExtra("bookId");
        title=getIntent().getStringExtra("title");
        ispdf=getIntent().getBooleanExtra("ispdf",true);
        progressBar = findViewById(R.id.progressBar);
        title_tv = findViewById(R.id.title_tv);

        title_tv.setText("文章详情");

        // The app's own external folder needs no permission, so the download starts whether the
        // request is granted or denied.
        if (XXPermissions.isGranted(this, permissions)) {
            downloadDoc(downloadUrl);
        } else {
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Here the download starts only when every requested permission was
                            // granted.
                            if (all) {
                                downloadDoc(downloadUrl);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            downloadDoc(downloadUrl);
                        }
                    });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Makes sure docs exists, builds the target path from title and the URL's extension, and
     * starts an asynchronous task whose listener moves the progress bar and decides what happens
     * on completion or error. For example, a URL ending in report.pdf with title 42 is saved as
     * docs/42.pdf.
     */
    private void downloadDoc(String url) {
        String dir = getExternalFilesDir(null).getAbsolutePath() + "/docs";
        File file1 = new File(dir);
        if (!file1.exists()) {
            // mkdirs also creates any missing parent folders, and its result is not checked.
            file1.mkdirs();
        }

        String ext = MimeTypeMap.getFileExtensionFromUrl(url);

        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title+"."+ext);
        FileDownloader.getImpl().create(url)
                .setPath(file.getPath())
                .addHeader("Referer","http://downloads.example")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage comes from bytes. For example, 512 of 2048 bytes gives
                        // 0.25 * 100 = 25. The cast truncates, so 2047 of 2048 shows 99.
                        progressBar.setProgress((int) (((double) soFarBytes/ (double)totalBytes*100)));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // ext was fixed when the task was built, so this branch follows the URL's
                        // extension, not the file's content.
                        if (ext.equals("pdf")){
                            Intent intent = new Intent(PdfDownloadActivity.this, PdfShowActivity.class);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }else {
                            // This path uses the same folder and name as the download path, so it
                            // points at the file just written.
                            File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title+"."+ext);
                            if (file.exists()) {
                                OpenFileUtils.openAndroidFile(file.getPath(), PdfDownloadActivity.this);
                                        }
                        }
                        // The screen closes after either branch, so going back returns to the
                        // screen that started this one, not to this progress view.
                        finish();
                    }
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Failures are logged and shown, then the screen closes.
                        e.printStackTrace();
                        Toast.makeText(PdfDownloadActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the transfer ends pauses the running tasks of the shared downloader, so
        // completed does not fire and nothing is opened.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        super.onDestroy();
    }
}

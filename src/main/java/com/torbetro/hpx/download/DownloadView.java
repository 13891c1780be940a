/*
 * A row for the downloading list. It inflates its layout into itself, keeps the title, status,
 * size and progress views, and hides the selection area. setDownloaderWrapper, which the list
 * adapter calls for each row, copies the wrapper's current title, status, size text and progress
 * into those views. Status 200 shows the live speed instead of a label, and status 300 is drawn in
 * a different color from the rest.
 */
package com.torbetro.hpx.download;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;

/**
 * 下载中列表的一行：标题、状态（下载中显示速度）、已下载/总大小和进度条
 */
public class DownloadView extends FrameLayout {
    private TextView tvName;
    private TextView tvDownloadState;
    private TextView tvDownloadingSize;
    private ProgressBar progressBar;
    private DownloaderWrapper wrapper;

    public DownloadView(Context context) {
        super(context);
        // Using this as the root attaches the layout's views under this FrameLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.downaloding_item, this);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDownloadState = (TextView) findViewById(R.id.tvDownloadState);
        tvDownloadingSize = (TextView) findViewById(R.id.tvDownloadingSize);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ((ImageView) findViewById(R.id.imageView)).setBackgroundResource(R.mipmap.video_down);
        findViewById(R.id.rlSelect).setVisibility(View.GONE);
    }

    public DownloaderWrapper getDownloaderWrapper() {
        return wrapper;
    }

    public void setDownloaderWrapper(DownloaderWrapper wrapper) {
        this.wrapper = wrapper;
        tvName.setText(wrapper.getDownloadInfo().getTitle());
        int status = wrapper.getStatus();
        // Example: status 200 shows getSpeed(); 100, 300 and 400 show their labels from
        // getStatusStr.
        tvDownloadState.setText(status == 200 ? wrapper.getSpeed(getContext()) : getStatusStr(status));
        // Paused (300) gets one color and every other status the second one.
        tvDownloadState.setTextColor(Color.parseColor(status == 300 ? "#F76C00" : "#1A74AD"));
        tvDownloadingSize.setText(wrapper.getDownloadProgressText(getContext()));
        // The cast drops any fractional part of the progress value.
        progressBar.setProgress((int) wrapper.getDownloadProgressBarValue());
    }

    private static String getStatusStr(int status) {
        switch (status) {
            case 100:
                return "等待中";
            case 200:
                return "下载中";
            case 300:
                return "已暂停";
            case 400:
                return "已完成";
            // Unrecognised status codes show an empty label.
            default:
                return "";
        }
    }
}

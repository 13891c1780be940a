/*
 * Shows a non-cancelable download progress dialog with a bar, a percentage and a size line. show
 * builds the dialog only while none exists, so updateProgress and dismiss depend on show having
 * been called first. Byte counts are shown as bytes, KB, MB or GB through getDataSize.
 */
package com.torbetro.hpx.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;

import java.text.DecimalFormat;

public class UpdateDownloadDialog {

    private Context mContext;

    public UpdateDownloadDialog(Context context) {
        this.mContext = context;
    }

    public void show() {
        if (mDialog == null) {
            initDialog();
        }
    }

    private AlertDialog mDialog;
    private TextView mProgressTv;
    private ProgressBar mProgressBar;
    private TextView mTotalTv;

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_Dialog);
        mDialog = builder.create();
        // The content view is set after show, because AlertDialog installs its own layout when
        // first shown and would replace one set earlier.
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.update_download_dialog);
        // Neither the back key nor an outside touch can close it; only dismiss does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View view = mDialog.getWindow().getDecorView();
        mProgressBar = view.findViewById(R.id.update_download_progress_pb);
        mProgressTv = view.findViewById(R.id.update_download_persent_tv);
        mTotalTv = view.findViewById(R.id.update_download_total_tv);
    }

    public void updateProgress(int progress, int max) {
        // A ProgressBar starts with a max of 100, so the first update swaps in the real total
        // size.
        if (mProgressBar.getMax() == 100) {
            mProgressBar.setMax(max);
        }
        mProgressBar.setProgress(progress);
        // For example, 512 of 2048 bytes shows "25.0%" and "512bytes / 2.00KB".
        mProgressTv.setText(String.format("%.1f%%", (float) progress / max * 100));
        mTotalTv.setText(String.format("%s / %s", getDataSize(progress), getDataSize(max)));
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Each threshold is a power of 1024. For example, 1536 becomes 1.5 KB and is formatted as
     * "1.50KB", while 500 stays "500bytes". Sizes of 1024 GB or more show "size: error".
     */
    private String getDataSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("####.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "bytes";
        } else if (fileS < 1048576) {
            float value = (float) fileS / 1024;
            fileSizeString = df.format(value) + "KB";
        } else if (fileS < 1073741824) {
            float value = (float) fileS / 1024 / 1024;
            fileSizeString = df.format(value) + "MB";
        } else if (fileS < 1099511627776L) {
            float value = (float) fileS / 1024 / 1024 / 1024;
            fileSizeString = df.format(value) + "GB";
        } else {
            fileSizeString = "size: error";
        }
        return fileSizeString;
    }

}

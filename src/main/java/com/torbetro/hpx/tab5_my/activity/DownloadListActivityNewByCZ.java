/*
 * Shows the downloaded courses in DownloadListFragmentNewByCZ, with a bar and label for used and
 * free external storage above them. The Intent extra openType picks the fragment page that opens:
 * true gives page 1, and false or absent gives page 0. initSpaceSizeShowView reads block counts
 * from StatFs once, when the view is built, and formats them with filesize.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.DownloadListFragmentNewByCZ;
import com.lidroid.xutils.ViewUtils;
import com.socks.library.KLog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 已下载课程列表
 */
public class DownloadListActivityNewByCZ extends BaseActivity {
    private boolean openType;
    private ProgressBar progress_bar;
    private TextView tv_total_momery;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_downloadlist_new_by_cz);
        ViewUtils.inject(this);
        DownloadListFragmentNewByCZ downloadListFragment = new DownloadListFragmentNewByCZ();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment replaces whatever is in R.id.content; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        transaction.replace(R.id.content, downloadListFragment);
        transaction.commitAllowingStateLoss();
        openType = this.getIntent().getBooleanExtra("openType", false);
        // The page is chosen through MApplication.postDelay with a 0 ms delay rather than by a
        // direct call; openType is already set by then.
        MApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                if (openType) {
                    downloadListFragment.setCurrentItem(1);
                } else {
                    downloadListFragment.setCurrentItem(0);
                }
            }
        }, 0L);
        initSpaceSizeShowView();
    }

    private void initSpaceSizeShowView() {
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_total_momery = (TextView) findViewById(R.id.tv_total_momery);
        // Text and progress are cleared first, so an unmounted card or a StatFs error leaves an
        // empty label and 0 progress.
        tv_total_momery.setText("");
        progress_bar.setProgress(0);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();

                String[] total = filesize(totalBlocks * blockSize);
                String[] availableMemory = filesize(availableBlocks * blockSize);
                // 已用空间占总空间的百分比，按块数计算以免单位不同
                double a = (totalBlocks - availableBlocks) * 100.0;
                // The value is on a 0 to 100 scale. Example: 1000 blocks in total with 250
                // available gives a = 75000.0 and a progress of 75. With 0 total blocks the
                // division is 0.0 / 0, which is NaN, and the int cast turns it into 0.
                int progress = (int) (a / totalBlocks);
                KLog.json("===" + progress);
                KLog.json("===" + availableMemory[0]);
                KLog.json("===" + Integer.parseInt(total[0]));
                KLog.json("===" + progress_bar.getMax());
                progress_bar.setProgress(progress);
                String mss = "总共 : " + total[0] + total[1] + "\r" + ",可用 : " + availableMemory[0] + availableMemory[1];

                tv_total_momery.setText(mss);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {
            // Only MEDIA_REMOVED gets a message; other unmounted states just keep the cleared
            // view.
            Toast.makeText(DownloadListActivityNewByCZ.this, "没有sdCard", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns {formatted value, unit, plain digits}, dividing by 1024 with integer truncation up
     * to three times. Example: 5,368,709,120 bytes becomes 5,242,880 KB, then 5120 MB, then 5 G,
     * giving {"5", "G", "5"}; 500 bytes stays {"500", "", "500"}. Index 0 groups digits in threes,
     * so 1500 G shows as 1,500 there, while index 2 has no separator.
     */
    String[] filesize(long bytes) {
        long kb = 1024;
        String unit = "";
        DecimalFormat df = new DecimalFormat();
        df.setGroupingSize(3);
        if (bytes >= kb) {
            bytes = bytes / 1024;
            unit = "KB";
            if (bytes >= 1024) {
                bytes = bytes / 1024;
                unit = "MB";
                if (bytes >= 1024) {
                    bytes = bytes / 1024;
                    unit = "G";
                }
            }
        }
        return new String[]{df.format(bytes), unit, String.valueOf(bytes)};
    }

    @Override
    protected void initData() {
        super.initData();

    }

}

/*
 * Cache screen with two pager tabs, completed (page 0) and unfinished (page 1), plus a bar and a
 * label for external storage use. initView reads the boolean openType extra, builds the tabs and
 * pager in initViewModel, then fills the storage view from StatFs figures formatted by filesize. A
 * TabLayoutOnPageChangeListener moves the tab when a page is swiped, and an OnTabSelectedListener
 * moves the page when a tab is tapped, which keeps the two in step.
 */
package com.torbetro.hpx.activity.download_play;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.download.DownloadedFragmentSS;
import com.torbetro.hpx.download.DownloadingFragmentS;
import com.torbetro.hpx.SQL.video.DataSet;
import com.socks.library.KLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 我的缓存: 已完成 / 未完成 两个Tab, 并显示存储空间占用
 */
@Deprecated
public class DownloadListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;


    private TabLayout tablayout;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private static ArrayList<ChapterVedioBean> infoList;
    private static String title;
    private Boolean openType;//true =未完成,false=已完成
    private boolean openType2;
    private boolean openType3;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.aty_download);
        DataSet.init(this);
        // A missing extra defaults to true, which opens the unfinished tab.
        openType = getIntent().getBooleanExtra("openType", true);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        initViewModel();
        initSpaceSizeShowView();
    }

    private void initSpaceSizeShowView() {


        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_total_momery = (TextView) findViewById(R.id.tv_total_momery);
        // The text and progress are reset first, so they stay blank and at zero if storage is not
        // mounted or StatFs throws.
        tv_total_momery.setText("");
        progress_bar.setProgress(0);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                String[] total = filesize(totalBlocks * blockSize);
                String[] availale = filesize(availableBlocks * blockSize);
                // Used bytes are total blocks minus available blocks, times the block size. With
                // 64 GB total and 16 GB available, used is 48 GB and the value set on the bar is
                // (int)(48*100.0/64) = 75.
                long used = (totalBlocks - availableBlocks) * blockSize;
                // 已用空间占总空间的百分比
                int maxValue = (int) (used * 100.0 / (totalBlocks * blockSize));
                KLog.json("===" + maxValue);
                KLog.json("===" + availale[0]);
                KLog.json("===" + Integer.parseInt(total[0]));
                KLog.json("===" + progress_bar.getMax());
                progress_bar.setProgress(maxValue);
                String Text = "总共 : " + total[0] + total[1] + "\r,可用 : " + availale[0]
                        + availale[1];
                tv_total_momery.setText(Text);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {
            // Only the removed state gets this toast; other unmounted states leave the view blank.
            Toast.makeText(DownloadListActivity.this, "没有sdCard", Toast.LENGTH_LONG)
                    .show();
        }


    }

    /**
     * While the value is at least 1024, it is divided by 1024, at most three times, with each step
     * truncating. The result is {grouped number, unit, raw number}. For 5,000,000,000 bytes the
     * steps give 4,882,812 KB, then 4,768 MB, then 4 with unit "G". Below 1024 the unit stays
     * empty, so 500 bytes gives "500" and "".
     */
    String[] filesize(long size) {
        String str = "";
        if (size >= 1024) {
            str = "KB";
            size /= 1024;
            if (size >= 1024) {
                str = "MB";
                size /= 1024;
                if (size >= 1024) {
                    str = "G";
                    size /= 1024;
                }
            }
        }
        DecimalFormat formatter = new DecimalFormat();
        // Grouping can only show at G level, the one unit whose value can still be 1024 or more.
        formatter.setGroupingSize(3);
        String result[] = new String[3];
        result[0] = formatter.format(size);
        result[1] = str;
        result[2] = String.valueOf(size);
        return result;
    }


    private ProgressBar progress_bar;
    private TextView tv_total_momery;

    private void initViewModel() {
        tablayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Fill gravity with fixed mode spreads the two tabs evenly across the width.
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.addTab(tablayout.newTab().setText("已完成"));
        tablayout.addTab(tablayout.newTab().setText("未完成"));
        // The tab count, 2 here, is the page count, so getItem is only asked for positions 0 and
        // 1.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tablayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Setting the page also selects the matching tab through the page-change listener added
        // just above, so that listener has to be registered first.
        if (openType) {
            viewPager.setCurrentItem(1, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
        // Tapping a tab moves the pager; unselect and reselect need no action.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的缓存");
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            default:
                break;

        }
    }


    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        private static int indexs = 0;
        int numOfTabs;

        public MyPagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.numOfTabs = numOfTabs;
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }

        /**
         * Each call builds a new fragment. Position 0 is the completed list and 1 the unfinished
         * one, matching the tab labels; any other position yields null.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new DownloadedFragmentSS();
                    break;
                case 1:
                    fragment = new DownloadingFragmentS();
                    break;
            }

            return fragment;
        }
    }

}

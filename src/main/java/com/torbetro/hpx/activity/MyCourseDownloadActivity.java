/*
 * Batch-download page for a purchased course. It shows one CoursDownloadFragment per tab (course
 * list and highlight replays) in a ViewPager, with tab labels styled the same way as the course
 * page, and the back button finishes the activity. Once mHandler receives MSG_TYPE_UPDATE, it
 * keeps re-posting that message to itself every 5000 ms.
 */
package com.torbetro.hpx.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.CoursDownloadFragment;
import com.torbetro.hpx.util.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//我已购的课 - 批量下载页面
public class MyCourseDownloadActivity extends BaseActivity implements View.OnClickListener {
    private static final int MSG_TYPE_UPDATE = 0;
    /**
     * Index 0 is the course list and index 1 the replays; the pager adapter returns these exact
     * instances.
     */
    List<CoursDownloadFragment> fragments = new ArrayList<>();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_UPDATE:
                    // Re-posting the same code forms a repeating 5-second tick that has no other
                    // effect in this class.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE,5000);
                    break;
            }
        }
    };
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTabTitles = new ArrayList<>();
    private String[] titles = new String[]{"课程列表","精彩回放"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_course_download);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // The header text is fixed here rather than read from the launching intent.
        tvTitle.setText("批量下载");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        initTitleBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    /**
     * Builds one CoursDownloadFragment per title, attaches them to the pager, then styles each
     * label through TabLayout's child views: child 0 is the strip and child 1 of a tab is its
     * TextView.
     */
    private void initTitleBar() {
        //关联使用
        mTabLayout.setupWithViewPager(mViewPager, false);
        for (int i = 0; i < titles.length; i++) {
            CoursDownloadFragment videosListFragment = new CoursDownloadFragment().setFragmentType(i);
            fragments.add(videosListFragment);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        for (int i = 0; i < titles.length; i++) {
            //获取到每个table
            mTabLayout.getTabAt(i).setText(titles[i]);
            LinearLayout ll_item = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i); //获取到tab的item
            TextView tvTitle = (TextView) ll_item.getChildAt(1);
            // 0.2 em, slightly wider than the 0.15 em used on the course page.
            tvTitle.setLetterSpacing(0.2f);
        }
        // The first tab starts selected, so it is bolded directly; the listener below bolds the
        // selected tab's label and un-bolds the previous one on later changes.
        final LinearLayout ll_item0 = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(0); //获取到第一个tab的item
        TextView tab0Title = (TextView) ll_item0.getChildAt(1);
        tab0Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab p1) {
                LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(p1.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p1) {
                LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(p1.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab p1) {
            }
        });
    }
}

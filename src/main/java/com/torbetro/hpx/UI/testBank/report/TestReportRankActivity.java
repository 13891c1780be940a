/*
 * Ranking screen that shows two ReportRankFragment pages in a ViewPager under a sliding tab bar.
 * For each index, strType gives the fragment's type and strToolBar gives its tab title. initData
 * builds the fragments, wires the tab bar and the pager, and opens the first page. The back icon,
 * bound through ButterKnife, finishes the activity.
 */
package com.torbetro.hpx.UI.testBank.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * 答题战报排行榜
 */

public class TestReportRankActivity extends IBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private ArrayList<Fragment> fragments;
    /**
     * Must be as long as strToolBar: the pager count comes from fragments, which has one entry per
     * type, and getPageTitle looks up strToolBar by the same position.
     */
    private String[] strType = {"0","1"};
    private String[] strToolBar = {"今日练习数量","每日答题正确率"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int loadView() {
        return R.layout.activity_test_report_rank;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        for (int i = 0; i < strType.length; i++) {
            ReportRankFragment reportRankFragment = new ReportRankFragment();
            // The type is set before the fragment is attached, so it is in place when the
            // fragment's initData runs.
            reportRankFragment.setData(strType[i]);
            fragments.add(reportRankFragment);
        }
        tabLayout.setViewPager(vpContent, strToolBar, this, fragments);
        // The pager's adapter is set here after the tab bar is wired, so MyPagerAdapter is the
        // adapter the pager ends up with.
        vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void setAllEvent() {
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // This replaces the window's system UI flags with the light-status-bar flag alone, so the
        // status bar icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.font_color_blue));
    }

    /**
     * Hands out the fragments built in initData instead of creating new ones, so each page keeps
     * the type given to it there.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strToolBar[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void progress() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Wired by the generated binding, which also debounces the clicks.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

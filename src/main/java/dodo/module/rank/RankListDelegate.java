/*
 * Screen with a back button and a tabbed pager of two rankings. Each tab's page is a content
 * fragment loading one URL. The tabs and pager are wired only after the enter animation ends. A
 * page listener enlarges the selected tab's title and shrinks the other one.
 */
package dodo.module.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SlidingTabLayout;

import dodo.core.delegate.DoDoDelegate;
import dodo.module.rank.adapter.RankListPagerAdapter;

public class RankListDelegate extends DoDoDelegate implements View.OnClickListener {

    private ImageView mIvBack;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPagerContent;

    public static RankListDelegate create() {
        return new RankListDelegate();
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_rank_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initViews();
        initEvents();
    }

    private void initViews() {
        mIvBack = $(R.id.iv_back);
        mTabLayout = $(R.id.tabLayout);
        mViewPagerContent = $(R.id.vpContent);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The pager and its child fragments are created only once the enter animation has
        // finished.
        initTabLayout();
    }

    private void initTabLayout() {
        // URLS and TABS are paired by index: entry 0 of each forms the first tab.
        final String[] URLS = {
                "https://api.example/yixue/report/todayPracticeNum",
                "https://api.example/yixue/report/todayPracticeRate",
        };
        final String[] TABS = {"今日练习数量", "每日答题正确率"};
        // With two pages, a limit of 1 keeps both fragments alive while switching.
        mViewPagerContent.setOffscreenPageLimit(1);
        mViewPagerContent.setAdapter(new RankListPagerAdapter(getChildFragmentManager(), URLS, TABS));
        mTabLayout.setViewPager(mViewPagerContent);
        // The first tab starts selected, so it gets the larger size before any page change.
        mTabLayout.getTitleView(0).setTextSize(16);
        mViewPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on exactly two tabs: 1 - position picks the other one, so selecting 0
                // shrinks 1 and selecting 1 shrinks 0.
                mTabLayout.getTitleView(position).setTextSize(16);
                mTabLayout.getTitleView(1 - position).setTextSize(14);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon pops this fragment off the stack.
        if (id == R.id.iv_back) {
            pop();
        }
    }
}

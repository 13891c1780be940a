/*
 * Shows the user's own activity in three tabs (followed items, own questions, own answers), each a
 * fragment inside a ViewPager paired with a custom sliding tab layout. ButterKnife injects the
 * views right after setContentView, and the "pos" intent extra picks the starting tab. The pager
 * and tab layout are kept in step both ways: swiping a page selects its tab, and tapping a tab
 * moves the pager.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.MyAnswerFragment;
import com.torbetro.hpx.fragment.MyAttentionListFragment;
import com.torbetro.hpx.fragment.MyQuestionFragment;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.view.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人动态
 *
 */
public class PersonalDynamicsActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();

    /**
     * Starting tab index, read from the intent's "pos" extra and 0 when the extra is absent. It
     * has to fall in 0 to 2 to match the three tabs.
     */
    private int mPos;
    @Override
    protected boolean getDoBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag switches the status bar icons to dark, which suits the white
        // bar color set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_personal_dynamics);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mPos = getIntent().getIntExtra("pos", 0);
        mTvTitle.setText("个人动态");
        initTab();
    }

    private void initTab() {
        mTabLayout.setSelectMax(false);
        mTabLayout.setIndicatorDrawable(R.mipmap.icon_tablayout_line_small, 40, 2);
        mTabLayout.setTextSelectColor(true);
        mTabLayout.setTextSelectColor(getResources().getColor(R.color.color_answer_use));
        mTabLayout.setDefaultColor(getResources().getColor(R.color.text_color_33));
        mTabLayout.setTextSize(16);
        // Titles and fragments are index-aligned: position 0 is the follow list, 1 the questions
        // and 2 the answers. getItem and getPageTitle rely on that alignment.
        mTabTitles.add("我的关注");
        mTabTitles.add("我的提问");
        mTabTitles.add("我的回答");

        mFragments.add(new MyAttentionListFragment());
        mFragments.add(new MyQuestionFragment());
        mFragments.add(new MyAnswerFragment());

        // getItem returns the instances already held in mFragments rather than creating new ones,
        // and getCount follows the size of that list.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe in the pager selects the matching tab, so the highlight follows the
                // visible page.
                mTabLayout.selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles are set before the default position is selected, and the pager jumps there
        // without animation, so the screen opens directly on tab mPos.
        mTabLayout.setTitleList(mTabTitles);
        mTabLayout.setDefaultSelectPosition(mPos);
        mViewPager.setCurrentItem(mPos, false);
        mTabLayout.addOnScaleTabSelectedListener(new CustomSlidingTabLayout.OnScaleTabSelectedListener() {
            @Override
            public void onScaleTabSelected(int lastPosition, int position) {
                // A tap on a tab scrolls the pager with animation. That scroll fires
                // onPageSelected, which selects the same tab again.
                mViewPager.setCurrentItem(position, true);
            }
        });
    }

    @OnClick({
            R.id.imgBack
    })
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }
}

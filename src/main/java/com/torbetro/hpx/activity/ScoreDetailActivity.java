/*
 * Shows points records as two swipeable pages, income first and expenses second, under a tab
 * strip, with the whole layout built in code. Each page is a ScoreDetailFragment created with 0 or
 * 1, matching the order of the tab titles. The network callback required by the base class does
 * nothing here.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.fragment.ScoreDetailFragment;

/**
 * 积分明细：收入与支出两页
 */
public class ScoreDetailActivity extends BaseFragmentActivity {

    private final String[] tabTitles = new String[]{"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        ViewPager viewPager = new ViewPager(this);
        // The pager is given an id so the fragment manager can place the page fragments into it.
        viewPager.setId(View.generateViewId());
        layout.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the pager take all the height below the tab strip.
        layout.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        title.setText("积分明细");

        BaseFragmentPagerAdapter<Fragment> adapter = new BaseFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),
                new Fragment[]{new ScoreDetailFragment(0), new ScoreDetailFragment(1)}) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // Linked after the adapter is set so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }
}

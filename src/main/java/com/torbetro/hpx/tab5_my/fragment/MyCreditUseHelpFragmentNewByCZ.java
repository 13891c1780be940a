/*
 * A two-tab help screen about credits, built on BaseTabFragment, with a back arrow and no right
 * button. It styles the tab strip like the download screen, fixed, centred and wrap-content, and
 * colours the container behind it. The pager shows the how-to-use page first and the how-to-get
 * page second.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseTabFragment;
import com.google.android.material.tabs.TabLayout;

public class MyCreditUseHelpFragmentNewByCZ extends BaseTabFragment {

    @Override
    protected boolean showRightButtonOnTab(TextView tvShowOnRight) {
        return false;
    }

    @Override
    protected boolean showBackArrowOnTab() {
        return true;
    }

    @Override
    protected void setUpTabStyle(TabLayout tabLayout,View parentContainer) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        // The wrap-content width keeps the centred tabs compact rather than full width.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(params);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.selector_tab_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
        parentContainer.setBackgroundResource(R.color.topBack_normal);
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        // Page order matches the titles: 0 is how to use and 1 is how to get.
        return new BaseFragmentPagerAdapter(fm, new Fragment[]{
                CreditHowToUseFragmentByCZ.create(),
                CreditHowToGetFragmentByCZ.create()
        }) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "如何使用";
                    case 1:
                        return "如何获取";
                    default:
                        // Any other position gets a placeholder title.
                        return "XX";
                }
            }
        };
    }
}

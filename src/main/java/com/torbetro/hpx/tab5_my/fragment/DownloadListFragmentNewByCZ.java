/*
 * A two-tab download screen built on BaseTabFragment, with a back arrow and no right button.
 * setUpTabStyle makes the tabs fixed, centred and only as wide as their content, and colours the
 * tabs and the title bar. getAdapter supplies the finished-downloads and in-progress pages in that
 * order. setCurrentItem lets callers switch pages through the pager held by the base class.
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
import com.torbetro.hpx.download.DownloadedFragmentSS;
import com.torbetro.hpx.download.DownloadingFragmentS;
import com.google.android.material.tabs.TabLayout;

public class DownloadListFragmentNewByCZ extends BaseTabFragment{
    @Override
    protected boolean showRightButtonOnTab(TextView tvShowOnRight) {
        return false;
    }

    @Override
    protected boolean showBackArrowOnTab() {
        return true;
    }

    @Override
    protected void setUpTabStyle(TabLayout tabLayout,View titleView) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // A wrap-content width, together with centre gravity, keeps the tab strip only as wide as
        // its tabs.
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(params);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.selector_tab_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
        titleView.setBackgroundResource(R.color.topBack_normal);

        // Relies on the base class having filled the pager reference before this call.
        wrapContentViewpagerReference.get().setOffscreenPageLimit(0);
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        // Array order fixes the positions: 0 is completed downloads and 1 is downloads not yet
        // finished. The titles below follow this order.
        return new BaseFragmentPagerAdapter(fm, new Fragment[]{
                new DownloadedFragmentSS(),
                new DownloadingFragmentS()
        }) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "已完成";
                    case 1:
                        return "未完成";
                    default:
                        // Positions beyond the two pages get a placeholder title.
                        return "XX";
                }
            }
        };
    }

    /**
     * 0 selects the completed page and 1 the unfinished one.
     */
    public void setCurrentItem(int item) {
        wrapContentViewpagerReference.get().setCurrentItem(item);
    }
}

/*
 * Builds a two-page tab pager (bought courses, public courses) and forwards each tab selection to
 * an edit operator so it can retarget its edit commands to the visible page. The operator is kept
 * in a static field set by create, which getAdapter and onTabSelected read later.
 */
package com.torbetro.hpx.tab5_my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseTabFragment;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.edit_operate.IEditReceiver;
import com.torbetro.hpx.tab5_my.fragment.Tab2_My_Buy_Course_Fragment;
import com.torbetro.hpx.tab5_my.fragment.Tab3_My_public_Course_Fragment;
import com.google.android.material.tabs.TabLayout;

public class MyCourseFragmentByCZ extends BaseTabFragment {

    /**
     * Must be called before the fragment builds its adapter; because the field is static, every
     * instance uses the operator from the latest call.
     */
    public static MyCourseFragmentByCZ create(IEditOperator operator) {
        editOperator = operator;
        return new MyCourseFragmentByCZ();
    }

    private static IEditOperator editOperator;


    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        Fragment[] fragments = new Fragment[]{Tab2_My_Buy_Course_Fragment.create(editOperator).bindTabIndex(0),
                Tab3_My_public_Course_Fragment.create(editOperator).bindTabIndex(1)};
        return new BaseFragmentPagerAdapter(fm, fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "购买课程";
                    case 1:
                        return "公开课";
                    default:
                        return "XX";
                }
            }
        };
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

        editOperator.onTabChanged(pagerAdapter, tab.getPosition());
    }

    public IEditReceiver getCurrentReceiver() {
        // Every page must implement IEditReceiver, or this cast fails.
        return (IEditReceiver) pagerAdapter.getItem(pagerAdapter.getCurrentPage());
    }
}

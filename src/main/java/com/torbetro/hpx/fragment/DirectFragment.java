/*
 * Shows a scrollable tab strip over a ViewPager with six pages, titled from tabTitles. Each page
 * is a new LiveOpenFragmentByCZ, and setupWithViewPager fills the tabs from the adapter's titles
 * and keeps tab and page selection in step.
 */
package com.torbetro.hpx.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.fragment.video.LiveOpenFragmentByCZ;
import com.google.android.material.tabs.TabLayout;

public class DirectFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The array length sets the page count, and each index gives the title of the page at that
     * position.
     */
    private String[] tabTitles = new String[]{"全部","药师","医师","护士","卫生职称","tab6"};

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_dirct_list, null);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // Scrollable mode lets all six titles keep their width instead of squeezing into the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager fills the tabs again from the adapter's titles and then keeps
        // selection synced in both directions.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        return view;
    }

    @Override
    public void initData() {

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter{

        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position gets a new LiveOpenFragmentByCZ with no arguments, so pages differ only
            // in their tab title.
            return new LiveOpenFragmentByCZ();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position ranges from 0 to tabTitles.length - 1 because getCount returns the array
            // length.
            return tabTitles[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

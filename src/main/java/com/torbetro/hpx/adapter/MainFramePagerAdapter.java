/*
 * Pages the home screen's fragments by forwarding each constructor, list or array, with or without
 * a FragmentManager, unchanged to BaseFragmentPagerAdapter, which holds all paging behaviour.
 */
package com.torbetro.hpx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 首页模块的View Pager 展示
 *
 */
public class MainFramePagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

    public MainFramePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    public MainFramePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, fragments);
    }

    public MainFramePagerAdapter(List<Fragment> fragments) {
        super(fragments);
    }

    public MainFramePagerAdapter(Fragment[] fragments) {
        super(fragments);
    }
}

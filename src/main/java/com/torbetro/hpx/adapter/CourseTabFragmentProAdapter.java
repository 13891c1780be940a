/*
 * Backs a tabbed ViewPager with a caller-supplied list of fragments and a parallel list of titles
 * at the same index.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的课程的分类页：每页一个 Fragment，标题与之同序
 */
public class CourseTabFragmentProAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public CourseTabFragmentProAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches RESUMED; the
        // other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mContext = context;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or fewer titles than pages, gives an empty title; with three pages
        // and two titles the third tab is blank.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}

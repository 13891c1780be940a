/*
 * Supplies ViewPager pages from a swappable list of fragments with optional tab titles; both
 * setters trigger a refresh and return the adapter so calls can be chained.
 */
package com.torbetro.hpx.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 :  用于viewpager模式切换Fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {


    List<? extends Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public FragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public FragmentAdapter setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
        return this;
    }
    public FragmentAdapter setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
        return this;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty titles list falls back to the default title; a non-empty one must have
        // an entry for every page index.
        if(titles == null || titles.size() == 0){
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as changed on
        // notifyDataSetChanged, so the setters' refresh rebuilds the pages instead of keeping the
        // old ones.
        return PagerAdapter.POSITION_NONE;
    }
}

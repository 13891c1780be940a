/*
 * Passes the fragment and title lists unchanged to CollectionFragmentPaperAdapter and adds no
 * behaviour of its own.
 */
package com.torbetro.hpx.IAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;

import java.util.List;

/**
 * Fragment pages with titles, as CollectionFragmentPaperAdapter shows them.
 */
public class TabPagerAdapter extends CollectionFragmentPaperAdapter {

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

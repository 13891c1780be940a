/*
 * Supplies the ranking pager with one content fragment per URL and a tab title from the matching
 * index of the title array. The page count comes from the URL array alone.
 */
package dodo.module.rank.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dodo.module.rank.RankListContentDelegate;

public class RankListPagerAdapter extends FragmentPagerAdapter {

    private final String[] URLS;
    private final String[] TITLES;

    public RankListPagerAdapter(FragmentManager fm, String[] urls, String[] tabs) {
        super(fm);
        this.URLS = urls;
        this.TITLES = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new content fragment for the URL at this index.
        return RankListContentDelegate.create(URLS[position]);
    }

    @Override
    public int getCount() {
        return URLS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed like URLS, so the title array must be at least as long as the URL
        // array.
        return TITLES[position];
    }
}

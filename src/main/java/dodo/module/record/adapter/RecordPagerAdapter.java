/*
 * Supplies one fragment per title for a pager: a comment list for the tab whose title is the
 * comments literal, and otherwise a RecordContentDelegate built from the shared URL. The title
 * array sets both the page count and the labels.
 */
package dodo.module.record.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torbetro.hpx.fragment.MyCollectCommentFragment;

import dodo.module.record.RecordContentDelegate;

public class RecordPagerAdapter extends FragmentPagerAdapter {
    private final String URL;
    private final String[] TITLES;

    public RecordPagerAdapter(FragmentManager fm, String URL, String[] TITLES) {
        super(fm);
        this.URL = URL;
        this.TITLES = TITLES;
    }

    @Override
    public Fragment getItem(int position) {
        if (TITLES[position].equals("评论")) {
            return new MyCollectCommentFragment();
        }
        // Passes a one-based index, so tab 0 maps to 1. The comment tab's position still counts
        // toward this index.
        return RecordContentDelegate.create(URL, position + 1);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

/*
 * Runs a ViewPager of fragments supplied up front, batching attach, add and detach into one
 * FragmentTransaction per pager update. instantiateItem and destroyItem queue work in
 * mCurTransaction, and finishUpdate commits it in one step. Fragments are tagged by container id
 * and position, so a fragment already in the manager is reattached rather than added again.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of fragments, kept in the FragmentManager and detached when they leave the pager. Without
 * a FragmentManager the one of the activity that holds the pager is used. The page that is shown
 * gets a true user visible hint, the others false.
 */
public class BaseFragmentPagerAdapter<T extends Fragment> extends PagerAdapter {

    private FragmentManager mFragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem until finishUpdate commits it;
     * null between updates.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The fragment currently marked visible; cleared when it is detached.
     */
    private Fragment mCurrentPrimaryItem;
    protected List<T> mFragments = new ArrayList<>();
    /**
     * Read and written only through getCurrentPage and setCurrentPage; paging itself does not
     * change it.
     */
    private int mCurrentPage;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Copies the given fragments into the adapter's own list, so later changes to the caller's
     * list are not seen.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        mFragmentManager = fm;
        mFragments.addAll(fragments);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, T[] fragments) {
        this(fm, Arrays.asList(fragments));
    }

    /**
     * Without a manager, the first instantiate or destroy call takes it from the pager's context,
     * which must then be a FragmentActivity.
     */
    public BaseFragmentPagerAdapter(List<T> fragments) {
        this(null, fragments);
    }

    public BaseFragmentPagerAdapter(T[] fragments) {
        this(null, fragments);
    }

    /**
     * Passing false lets several fragments be added before a single notifyDataSetChanged.
     */
    public void add(T fragment, boolean notify) {
        mFragments.add(fragment);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    private FragmentManager getFragmentManager(ViewGroup container) {
        if (mFragmentManager == null) {
            mFragmentManager = ((FragmentActivity) container.getContext()).getSupportFragmentManager();
        }
        return mFragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentManager fm = getFragmentManager(container);
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction();
        }
        // For container id 7 and page 1 the tag is "android:switcher:7:1"; the same tag finds the
        // fragment when the page comes back.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fm.findFragmentByTag(name);
        // A fragment found by tag was detached earlier, so attaching it again rebuilds its view
        // without creating a new instance.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // New pages start hidden; only setPrimaryItem marks a page as visible.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = getFragmentManager(container).beginTransaction();
        }
        // Detaching keeps the fragment and its state in the manager, so the tag lookup finds it
        // when the page returns.
        mCurTransaction.detach((Fragment) object);
        if (object == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Moves the menu and user-visible hint from the old primary fragment to the new one, and
        // does nothing when the fragment is unchanged.
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously, so fragment views exist before the pager matches them in
            // isViewFromObject. Allowing state loss keeps the commit from throwing after the
            // activity has saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches pages by the fragment's view, which is null until the fragment has created it.
        return ((Fragment) object).getView() == view;
    }
}

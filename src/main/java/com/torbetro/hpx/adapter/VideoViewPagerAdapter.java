/*
 * Feeds a ViewPager2 with one VideoFragment per ShortVideoBean. The page count follows
 * videoList.size(), and the list is held by reference, so changes made to it elsewhere show after
 * the adapter is notified.
 */
package com.torbetro.hpx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.fragment.VideoFragment;

import java.util.ArrayList;

/**
 * @description:短视频VP2的适配器
 */
public class VideoViewPagerAdapter extends FragmentStateAdapter {

    private ArrayList<ShortVideoBean> videoList;

    public VideoViewPagerAdapter(FragmentActivity fragmentActivity, ArrayList<ShortVideoBean>
            videoList) {
        super(fragmentActivity);
        this.videoList = videoList;
    }

    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this whenever a page needs a fragment, and each call builds a
        // new VideoFragment from the bean at that position.
        return new VideoFragment(videoList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}

/*
 * Pages the chat panel through a given list of views. Each view is added to the pager's container
 * when its page is needed and removed when the page is destroyed.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 聊天表情面板的分页，每页一个现成的 View
 */
public class MyChatViewPageAdapter extends PagerAdapter {
    private List<View> mViews;

    public MyChatViewPageAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent at a time, so destroyItem must remove it before the
        // pager adds it again when the page comes back.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

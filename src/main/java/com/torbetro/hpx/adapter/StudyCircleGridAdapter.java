/*
 * Fills a grid with a post's image URLs. Each cell is built in code as a centre-cropped ImageView,
 * and its picture is loaded through GlideHelper.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torbetro.hpx.loader.GlideHelper;

import java.util.List;

/**
 * 学习圈帖子里的图片九宫格
 */
public class StudyCircleGridAdapter extends BaseAdapter {
    private List<String> mPics;
    private Context mContext;

    public StudyCircleGridAdapter(List<String> pics, Context context) {
        this.mPics = pics;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mPics == null ? 0 : mPics.size();
    }

    @Override
    public String getItem(int position) {
        return mPics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // convertView is reused only when it is an ImageView, that is, a cell this adapter built;
        // otherwise a fresh one is made.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            // The cell height is 100 dp converted to pixels, so at density 3 it is 300 px. The
            // width fills the column.
            int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image is loaded on every call, reused cells included, so a recycled view shows the
        // picture for its new position.
        GlideHelper.loadNormalImage(mContext, mPics.get(position), imageView);
        return imageView;
    }
}

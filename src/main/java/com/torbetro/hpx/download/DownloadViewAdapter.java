/*
 * Backs the downloading list with one DownloadView per item. getView reuses the recycled view when
 * it is a DownloadView and otherwise builds a new one. It then hands the item to
 * setDownloaderWrapper only when the item is a DownloaderWrapper.
 */
package com.torbetro.hpx.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;

import java.util.List;

/**
 * 下载中列表：每个 DownloaderWrapper 一行 DownloadView
 */
public class DownloadViewAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;

    public DownloadViewAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing the recycled DownloadView avoids re-inflating its layout for every row.
        DownloadView downloadView = convertView instanceof DownloadView ? (DownloadView) convertView : new DownloadView(context);
        Object item = items.get(position);
        // Any other item type returns the view as it is, still showing whatever was bound to it
        // before.
        if (item instanceof DownloaderWrapper) {
            downloadView.setDownloaderWrapper((DownloaderWrapper) item);
        }
        return downloadView;
    }
}

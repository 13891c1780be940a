/*
 * Lists playable chapter videos, with a sequence number, a title, a divider and a download-state
 * control on each row. setDownloadInfos replaces a map of download entities keyed by download id
 * and refreshes the list. getView looks each row up by its video id as a string, so a row only
 * shows download state when those ids match. Clicks on any of the four download controls go to the
 * base adapter's item callback with the row position and the clicked view's id.
 */
package com.torbetro.hpx.zshd_play;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.util.NumUtil;
import com.torbetro.hpx.video_baijiayun.BJYPlayItem;
import com.torbetro.hpx.video_baijiayun.BJYVideoDownloadStateControllerView;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 视频回放adapter
 */

public class ZSHDChapterVedioContentAdapter extends MBaseAdapter<BJYPlayItem> {
    private static final String TAG = "BJYContentAdapter";
    private View.OnClickListener onClickListener;
    /**
     * Keyed by getDownLoadId; created empty in the constructor and never set to null.
     */
    private Map<String, VodDownLoadEntity> downloadInfos;

    public ZSHDChapterVedioContentAdapter(Context context, MBaseAdapter.ListItemCallBack callBack) {
        super(context, callBack);
        initForConstructor(context);
    }

    private void initForConstructor(Context context) {
        downloadInfos = new HashMap<>();
    }

    /**
     * Clears first, so entities missing from the new list disappear; when two entries share an id,
     * the later one wins. The list must not be null.
     */
    public void setDownloadInfos(List<VodDownLoadEntity> downloadInfoList) {
        downloadInfos.clear();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            downloadInfos.put(downloadInfoList.get(i).getDownLoadId(), downloadInfoList.get(i));
        }
        notifyDataSetChanged();
    }

    public Map<String, VodDownLoadEntity> getDownloadInfos() {
        return downloadInfos;
    }

    /**
     * Returns null when the id has no entry.
     */
    public VodDownLoadEntity getVodDownloadEntityById(String id) {
        if (downloadInfos != null && downloadInfos.size() > 0 && downloadInfos.containsKey(id)) {
            return downloadInfos.get(id);
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Null when no download exists for this video; Holder.refresh then shows only the start
        // state.
        VodDownLoadEntity downloadBean = downloadInfos.get(String.valueOf(objects.get(position).getVideoId()));
        Holder holder;
        // Rows are recycled, so every field below is set on each call to overwrite the values left
        // by the previous row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_bjy_chapter_vedio_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.refresh(downloadBean);
        // Only the last row drops its divider: with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        holder.divider_view.setVisibility(position == objects.size() - 1 ? View.GONE : View.VISIBLE);
        BJYPlayItem chapterVedioBean = objects.get(position);
        holder.tv_title.setText(NumUtil.return2InStringWith0Before(position + 1)); //设置序号
        holder.tv_vedio_name.setText(objects.get(position).ctitle);
        Resources resources = parent.getContext().getResources();
        // The playing item's title uses the chapter_title color, and every other item uses
        // main_TextSize.
        holder.tv_vedio_name.setTextColor(chapterVedioBean.isPlayingNow ? resources.getColor(R.color.chapter_title) : resources.getColor(R.color.main_TextSize));
        // A fresh listener per call captures this row's position, so a recycled view reports the
        // row it shows now; the field keeps only the latest listener. The view id tells the
        // callback which control was tapped.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCallBack.onClick(parent, v, position, v.getId());
            }
        };
        holder.videoDownloadStateControllerView.setVisibility(View.VISIBLE);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_start_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.gif_downloading, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_pause_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.ll_complete_download_wrapper, onClickListener);

        return convertView;
    }

    /**
     * Caches the row's views, is stored as the row's tag, and holds the download entity last given
     * to it.
     */
    class Holder {
        BJYVideoDownloadStateControllerView videoDownloadStateControllerView;
        private TextView tv_title;
        private TextView tv_vedio_name;
        View divider_view;
        private VodDownLoadEntity downloadInfo;

        public Holder(View convertView) {
            this.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            this.tv_vedio_name = (TextView) convertView.findViewById(R.id.tv_vedio_name);
            this.divider_view = convertView.findViewById(R.id.divider_view);
            this.videoDownloadStateControllerView = (BJYVideoDownloadStateControllerView) convertView.findViewById(R.id.videoDownloadStateControllerView);
        }

        public void refresh(VodDownLoadEntity downloadInfo) {
            this.downloadInfo = downloadInfo;
            this.refresh();
        }

        private void refresh() {
            // No task shows the start button; a task shows the control for its status, and a
            // failed one the start button again.
            videoDownloadStateControllerView.changeState(null);
            if (downloadInfo == null || downloadInfo.getnStatus() == VodDownLoadStatus.FAILED.getStatus()) {
                return;
            }
            int status = downloadInfo.getnStatus();
            // FINISH maps to the completed wrapper, STOP to the pause button, and any other status
            // to the downloading animation; for example, a STOP entity hides iv_start_download and
            // shows iv_pause_download.
            int viewId = status == VodDownLoadStatus.FINISH.getStatus() ? R.id.ll_complete_download_wrapper
                    : status == VodDownLoadStatus.STOP.getStatus() ? R.id.iv_pause_download : R.id.gif_downloading;
            videoDownloadStateControllerView.getView(R.id.iv_start_download).setVisibility(View.GONE);
            videoDownloadStateControllerView.getView(viewId).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback shape taking the clicked view and a position.
     */
    public interface OnClickItemListener {
        void clickItem(View v, int p);
    }
}

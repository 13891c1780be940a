/*
 * Binds BJYPlayItem rows for a chapter list. Each row gets a serial number, a title colored by
 * whether it is playing, and a BJYVideoDownloadStateControllerView showing its download task.
 * Tasks arrive as a whole list through setDownloadInfos and are looked up per row by video ID when
 * the row is bound. Clicks on any download control go to the shared MBaseAdapter item callback
 * with the clicked view's ID.
 */
package com.torbetro.hpx.video_baijiayun;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.util.NumUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 百家云视频目录adapter，每行带下载状态
 */
public class BJYChapterVedioContentAdapter extends MBaseAdapter<BJYPlayItem> {
    /**
     * 按 videoId 存放下载任务
     */
    private Map<Long, DownloadInfo> downloadInfos;

    public BJYChapterVedioContentAdapter(Context context, MBaseAdapter.ListItemCallBack callBack) {
        super(context, callBack);
        downloadInfos = new HashMap<>();
    }

    /**
     * 替换全部下载任务并刷新列表
     */
    public void setDownloadInfos(List<DownloadInfo> downloadInfoList) {
        // Cleared first so tasks missing from the new list stop showing. A null list clears
        // everything, and for two tasks with the same video ID the later one is kept.
        downloadInfos.clear();
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                downloadInfos.put(downloadInfo.getVideoId(), downloadInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder;
        // Rows are recycled: a new row stores its Holder as the tag and a reused row takes it
        // back, so every field below must be set on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_bjy_chapter_vedio_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BJYPlayItem playItem = objects.get(position);
        // Hides the divider only under the last row.
        holder.divider_view.setVisibility(position == objects.size() - 1 ? View.GONE : View.VISIBLE);
        // Positions start at zero, so the first row is numbered from 1.
        holder.tv_title.setText(NumUtil.return2InStringWith0Before(position + 1)); //设置序号
        holder.tv_vedio_name.setText(playItem.ctitle);
        Resources resources = parent.getContext().getResources();
        holder.tv_vedio_name.setTextColor(playItem.isPlayingNow ? resources.getColor(R.color.chapter_title) : resources.getColor(R.color.main_TextSize));
        // A new listener is made on each bind because it captures position, so a recycled row
        // never reports a stale position. Passing the clicked view's ID lets the callback tell
        // apart the five controls that share this listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCallBack.onClick(parent, v, position, v.getId());
            }
        };
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_start_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.gif_downloading, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_pause_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.tv_wait_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.ll_complete_download_wrapper, onClickListener);
        // The lookup happens on each bind, so a refresh after setDownloadInfos shows new states; a
        // video with no task passes null.
        holder.videoDownloadStateControllerView.changeState(downloadInfos.get(playItem.getVideoId()));
        return convertView;
    }

    class Holder {
        BJYVideoDownloadStateControllerView videoDownloadStateControllerView;
        TextView tv_title;
        TextView tv_vedio_name;
        View divider_view;

        Holder(View convertView) {
            this.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            this.tv_vedio_name = (TextView) convertView.findViewById(R.id.tv_vedio_name);
            this.divider_view = convertView.findViewById(R.id.divider_view);
            this.videoDownloadStateControllerView = (BJYVideoDownloadStateControllerView) convertView.findViewById(R.id.videoDownloadStateControllerView);
        }
    }
}

/*
 * Lists a chapter's videos, each row with a thumbnail, a one-based index, a name coloured by
 * whether it is playing now, and a download control. Download state lives in one map:
 * setDownloadInfos fills it keyed by each DownloadInfo's video id, getItem adds null entries keyed
 * by a bean's paths, and getView looks up the bean's paths and passes the result to the control.
 * Taps on the control's four buttons go to the inherited itemCallBack together with the row
 * position and the tapped view's id.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.fragment.video.VideoDownloadStateControllerView;
import com.torbetro.hpx.util.NumUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterVedioAdapter extends MBaseAdapter<ChapterVedioBean> {
    private BitmapUtils bitmapUtils;
    /**
     * Keys are matched in getView against ChapterVedioBean.paths; a key may map to null, which
     * getView passes on as no known download.
     */
    private Map<String, DownloadInfo> downloadInfos;
    private View.OnClickListener onClickListener;

    public ChapterVedioAdapter(Context context, List<ChapterVedioBean> objects) {
        super(context, objects);
        this.objects = objects;
        initForConstructor(context);
    }

    public ChapterVedioAdapter(Context context, ListItemCallBack itemCallBack) {
        super(context, itemCallBack);
        initForConstructor(context);
    }

    public ChapterVedioAdapter(Context context) {
        super(context);
        initForConstructor(context);
    }

    private void initForConstructor(Context context) {
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        downloadInfos = new HashMap<>();
    }

    /**
     * Entries are added or overwritten but never removed, so infos from earlier calls stay; a
     * later info with the same video id replaces the earlier one. The whole list is redrawn once
     * after the loop.
     */
    public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
        //设置下载原始模型时list
        for (int i = 0; i < downloadInfos.size(); i++) {
            this.downloadInfos.put(downloadInfos.get(i).getVideoId(),downloadInfos.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it needs notifyDataSetChanged for
     * rows to reflect the change.
     */
    public Map<String, DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    @Override
    public ChapterVedioBean getItem(int i) {
        // Side effect: a call stores null under the item's paths only when no entry is kept for
        // that key yet; an existing DownloadInfo is left in place.
        if (!downloadInfos.containsKey(super.getItem(i).paths)) {
            downloadInfos.put(super.getItem(i).paths,null);
        }
        return super.getItem(i);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_chapter_vedio_item, null);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_vedio_name = (TextView) convertView.findViewById(R.id.tv_vedio_name);
            holder.videoDownloadStateControllerView = convertView.findViewById(R.id.videoDownloadStateControllerView);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.divider_view.setVisibility(position == objects.size() - 1 ? View.GONE : View.VISIBLE);
        ChapterVedioBean vedioBean = objects.get(position);

        // The tag joins position and thumbnail path, e.g. "3" + host prefix + "/a.jpg" for row 3,
        // so the load is skipped only when this view already shows the same thumbnail for the same
        // position. An empty thumbs leaves both image and tag as they were.
        if (holder.iv_img.getTag() == null ||
                !holder.iv_img.getTag().equals(String.valueOf(position) + "https://media.example" + vedioBean.thumbs)) {
            if (!TextUtils.isEmpty(vedioBean.thumbs)) {
                bitmapUtils.display(holder.iv_img, "https://media.example" + vedioBean.thumbs);
                holder.iv_img.setTag(String.valueOf(position) + "https://media.example" + vedioBean.thumbs);
            }
        }

        // Rows are numbered from 1, so position 0 is passed as 1.
        holder.tv_title.setText(NumUtil.return2InStringWith0Before(position + 1));
        holder.tv_vedio_name.setText(objects.get(position).ctitle);
        Resources resources = parent.getContext().getResources();
        holder.tv_vedio_name.setTextColor(resources.getColor(vedioBean.isPlayingNow ? R.color.chapter_title : R.color.main_TextSize));
        // A new listener is built on each bind and captures this row's position; the field holds
        // only the one built most recently.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChapterVedioAdapter.this.itemCallBack.onClick(parent, view, position, view.getId());
            }
        };
        //是否展示播放器的下载界面
        holder.videoDownloadStateControllerView.setVisibility(vedioBean.v_iscc.equals("cc") ? View.VISIBLE : View.GONE);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_start_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.gif_downloading, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_pause_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_complete_download, onClickListener);
        // Both a missing key and a null entry pass null to changeState.
        holder.videoDownloadStateControllerView.changeState(downloadInfos.get(vedioBean.paths));
        // The state-change callback is registered but does nothing.
        holder.videoDownloadStateControllerView.setOnDownloadStateChangeListener(new VideoDownloadStateControllerView.OnDownloadStateChangeListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });
        return convertView;
    }

    class Holder {
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_vedio_name;
        private VideoDownloadStateControllerView videoDownloadStateControllerView;
        View divider_view;
    }
}

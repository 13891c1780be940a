/*
 * List adapter for chapter videos that shows each row's thumbnail, number, title and
 * download-state control. It keeps a map from each item's paths value to a download wrapper:
 * updateDateDownload fills it from DownloadController for the list set by setVideoData or the
 * first constructor, then refreshes the list, and getView reads the map to set each row's download
 * state. Rows are drawn from objects while updateDateDownload walks items, so the two lists need
 * the same entries for states to match rows. A click on any of the four download icons goes to
 * itemCallBack with the row position and the clicked view's id.
 */
package com.torbetro.hpx.cc_video.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.cc_video.view.VideoDownloadStateControllerView;
import com.torbetro.hpx.util.NumUtil;
import com.lidroid.xutils.BitmapUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterVedioAdapter extends MBaseAdapter<ChapterVedioBean> {
    private BitmapUtils bitmapUtils;

    /**
     * Keys are items' paths values; a null value means no wrapper is known for that path yet.
     */
    private Map<String, DownloaderWrapper> downloadInfos;
    private View.OnClickListener onClickListener;

    /**
     * Read only by updateDateDownload, and set only by the first constructor and setVideoData.
     */
    private List<ChapterVedioBean> items;

    public ChapterVedioAdapter(Context context, List<ChapterVedioBean> objects) {
        super(context, objects);
        // objects and items point at the same list here, so rows and download lookups line up.
        this.objects = objects;
        items=objects;
        initForConstructor(context);
    }

    public ChapterVedioAdapter(Context atc, ListItemCallBack itemCallBack) {
        super(atc, itemCallBack);
        // items stays null with this constructor until setVideoData is called, so
        // updateDateDownload does nothing before then.
        initForConstructor(atc);
    }
    public void setVideoData(List<ChapterVedioBean> data){
        KLog.i("-------","---setVideoData---"+(data==null));
        // Only stores the list; updateDateDownload must be called afterwards to load wrappers and
        // refresh the rows.
        items = data;
    }
    public ChapterVedioAdapter(Context context) {
        super(context);
        initForConstructor(context);
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four, and the same placeholder serves for both
     * loading and failure.
     */
    private void initForConstructor(Context context){
        this.bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        //初始化downloadInfos
        downloadInfos = new HashMap<String, DownloaderWrapper>();
    }
    public void updateDateDownload(){
        KLog.i("-------","---updateDateDownload---"+(items==null));
        // A null or empty list leaves the map untouched and triggers no refresh.
        if (items != null && items.size()>0) {
            for (int i=0;i<items.size();i++) {
                // Items with the same paths value share one map entry, and the later lookup
                // overwrites the earlier one.
                downloadInfos.put(items.get(i).paths,
                        DownloadController.getDownloaderWrapperByVideoIdALl(items.get(i).paths));
            }
            notifyDataSetChanged();
        }
    }
    public Map<String, DownloaderWrapper> getDownloadInfos() {
        return downloadInfos;
    }

    @Override
    public ChapterVedioBean getItem(int position) {
        // Side effect: this stores null for the item only when no wrapper is cached for it yet; a
        // cached wrapper is left in place.
        if (!downloadInfos.containsKey(super.getItem(position).paths)) {
            downloadInfos.put(super.getItem(position).paths, null);
        }
        return super.getItem(position);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_chapter_vedio_item_cc, null);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_vedio_name = (TextView) convertView.findViewById(R.id.tv_vedio_name);
            holder.videoDownloadStateControllerView = (VideoDownloadStateControllerView) convertView.findViewById(R.id.videoDownloadStateControllerView);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The last row hides its divider.
        holder.divider_view.setVisibility(position == objects.size()-1 ? View.GONE : View.VISIBLE);
        final ChapterVedioBean data = objects.get(position);
        // The tag joins position and thumbnail URL, so a recycled view reloads only when its row
        // or thumbnail changes; an empty thumbs value leaves the image and tag as they were.
        if (holder.iv_img.getTag()==null ||!holder.iv_img.getTag().equals(String.valueOf(position)+"https://video.example"+data.thumbs)) {
            if (!TextUtils.isEmpty(data.thumbs)) {
                bitmapUtils.display(holder.iv_img, "https://video.example"+data.thumbs);
                holder.iv_img.setTag(String.valueOf(position)+"https://video.example"+data.thumbs);
            }
        }
        // Positions are 0-based, so the row number shown is position + 1.
        holder.tv_title.setText(NumUtil.return2InStringWith0Before(position + 1));
        holder.tv_vedio_name.setText(objects.get(position).ctitle);
        Resources resource = parent.getContext().getResources();
        // The row currently playing gets the chapter_title color, the others main_TextSize.
        holder.tv_vedio_name.setTextColor(data.isPlayingNow ? resource.getColor(R.color.chapter_title) : resource.getColor(R.color.main_TextSize));

        // A new listener is made on each bind so it captures this row's position; the field holds
        // only the most recent one.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCallBack.onClick(parent, v, position, v.getId());
            }
        };
        // The download control shows only when v_iscc equals "cc".
        holder.videoDownloadStateControllerView.setVisibility(data.v_iscc.equals("cc") ? View.VISIBLE : View.GONE);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_start_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.gif_downloading, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_pause_download, onClickListener);
        holder.videoDownloadStateControllerView.bindClickListener(R.id.iv_complete_download, onClickListener);
        // A path with no entry or a null entry passes null to changeState.
        holder.videoDownloadStateControllerView.changeState(downloadInfos.get(data.paths));
        // State changes reported by the view are received but ignored.
        holder.videoDownloadStateControllerView.setOnDownloadStateChangeListener(new com.torbetro.hpx.fragment.video.VideoDownloadStateControllerView.OnDownloadStateChangeListener() {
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
        View divider_view;
        private VideoDownloadStateControllerView videoDownloadStateControllerView;
    }

}

/*
 * Lists a chapter's videos so the user can pick which ones to download, leaving out the episode
 * flagged as playing now. updateALl filters mDatas into the adapter's data and fills mDMap from
 * DownloadController. onBind and the row click read mDMap to tell finished, downloading and
 * selectable rows apart, and keep chosen paths in mSelectList. getSelectData turns the chosen
 * paths back into beans in display order, and can append the playing episode. Selection is keyed
 * by the paths string rather than by bean, so it survives replaceAll as long as the paths stay the
 * same.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class VideoDownloadPopdapter extends SuperAdapter<ChapterVedioBean> {
    private List<ChapterVedioBean> mDatas;
    private List<String> mSelectList = new ArrayList<>();
    private Context mContext;
    /**
     * Key presence means the video is already handled and cannot be selected; a null value marks a
     * finished download, while a non-null value is the wrapper of a download still running.
     */
    private Map<String, DownloaderWrapper> mDMap = new HashMap<>();
    /**
     * Stays null until updateALl meets a bean with isPlayingNow set; updateALl does not clear it.
     */
    private ChapterVedioBean mPlayingBean;

    public VideoDownloadPopdapter(Context context, List<ChapterVedioBean> items) {
        // Passes null as the initial data, so rows exist only after updateALl calls replaceAll.
        super(context, null, R.layout.layout_video_download_item);
        this.mDatas = items;
        mContext = context;
        // Runs in the constructor so the filtered list and mDMap are ready before the first bind.
        updateALl();
    }

    public void setSelectLister(SelectLister lister) {
        mLister = lister;
    }

    public interface SelectLister {
        void noSelect();
    }

    private SelectLister mLister;


    /**
     * onBind reads only mDMap, never DownloadController, so this must run again whenever download
     * state changes for rows to show it.
     */
    public void updateALl() {
        mDMap.clear();
        List<ChapterVedioBean> list = new ArrayList<>();
        if (mDatas != null) {
            for (int a = 0; a < mDatas.size(); a++) {
                ChapterVedioBean bean = mDatas.get(a);

                //正在播放的一集不放进列表里
                if (!bean.isPlayingNow) {
                    list.add(bean);
                    //先去判断一下是否已经下载完成了
                    DownloaderWrapper d = DownloadController.getDownloaderFinishWrapperByVideoId(bean.paths);
                    if (d != null) {
                        // Stored as a null value so that the key marks the row as taken and the
                        // value reads as finished.
                        mDMap.put(bean.paths, null);
                    } else {
                        //再去判断一下是否正在下载
                        DownloaderWrapper downloadWrapper = DownloadController
                                .getDownloaderWrapperByVideoId(bean.paths);
                        if (downloadWrapper != null) {
                            mDMap.put(bean.paths, downloadWrapper);
                        }
                    }
                } else {
                    //记录正在播放的这一集
                    mPlayingBean = bean;
                }

            }
        }
        // Shown positions can differ from mDatas indexes: with three beans where index 1 is
        // playing, the adapter holds two rows and the old index 2 is now position 1.
        replaceAll(list);
    }

    /**
     * 数据绑定
     *
     * @param holder       SuperViewHolder
     * @param viewType        ViewType
     * @param layoutPosition 布局中的位置
     * @param item         数据
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ChapterVedioBean item) {
        ImageView imgSelect = holder.findViewById(R.id.imgSelect);
        TextView tvName = holder.findViewById(R.id.tvName);
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvRate = holder.findViewById(R.id.tvRate);
        TextView tvState = holder.findViewById(R.id.tvState);
        tvName.setText(item.ctitle);
        tvTime.setVisibility(View.GONE);
        //加个判断,如果已经下载过,状态变一下
        if (mDMap.keySet().contains(item.paths)) {
            imgSelect.setImageResource(R.mipmap.icon_select_not);

            DownloaderWrapper dd = mDMap.get(item.paths);

            tvState.setVisibility(View.VISIBLE);

            if (dd == null) {
                tvRate.setVisibility(View.GONE);
                tvState.setText("已下载");
            } else {
                tvState.setText("下载中");
                tvRate.setVisibility(View.VISIBLE);
                // The percentage is read once at bind time and changes only when this row is bound
                // again.
                tvRate.setText(dd.getDownloadProgressBarValue() + "%");
            }
        } else {
            if (mSelectList.contains(item.paths)) {
                imgSelect.setImageResource(R.mipmap.icon_select_right);
                tvRate.setVisibility(View.GONE);
                tvState.setVisibility(View.INVISIBLE);
            } else {
                imgSelect.setImageResource(R.mipmap.icon_unselect);
                tvRate.setVisibility(View.GONE);
                tvState.setVisibility(View.INVISIBLE);
            }
        }


        // The listener captures this bind's item and layoutPosition, and each rebind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDMap.keySet().contains(item.paths)) {
                    ToastUtil.showShort(mContext, "已添加到缓存列表");
                } else {
                    if (mSelectList.contains(item.paths)) {
                        mSelectList.remove(item.paths);
                        // noSelect fires only when a click removes the last chosen path;
                        // selectAll(false) and clearSelect empty the list without calling it.
                        if (mSelectList.size() == 0 && mLister != null) {
                            mLister.noSelect();
                        }
                        // Only this row is redrawn, so its icon flips between selected and
                        // unselected.
                        notifyItemChanged(layoutPosition);
                    } else {
                        mSelectList.add(item.paths);
                        notifyItemChanged(layoutPosition);
                    }
                }

            }
        });
    }

    /**
     * Passing true adds every shown path that is neither in mDMap nor already chosen, so no path
     * is added twice; passing false clears everything. Either way the whole list is redrawn.
     */
    public void selectAll(boolean is) {

        if (is) {
            for (int a = 0; a < getData().size(); a++) {
                String path = getData().get(a).paths;
                if (!mDMap.keySet().contains(path) && !mSelectList.contains(path)) {
                    mSelectList.add(path);
                }
            }
        } else {
            mSelectList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * 获取选中的数据
     */
    public List<ChapterVedioBean> getSelectData(boolean withPlaying) {
        // Walks the shown items in order, so the result follows display order rather than click
        // order.
        List<ChapterVedioBean> list = new ArrayList<>();
        for (int a = 0; a < getItemCount(); a++) {
            ChapterVedioBean v = getItem(a);
            if (mSelectList.contains(v.paths)) {
                list.add(v);
            }
        }
        if (withPlaying) {
            // Adds mPlayingBean even when it is null, which happens when no playing bean was
            // found.
            list.add(mPlayingBean);
        }
        return list;
    }

    /**
     * Does not notify the adapter, so rows keep their checked icons until they are bound again.
     */
    public void clearSelect() {
        mSelectList.clear();
    }


}

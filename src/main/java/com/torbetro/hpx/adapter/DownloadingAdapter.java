/*
 * Shows in-progress downloads in a RecyclerView, mixing two item kinds: DownloaderWrapper entries,
 * whose numeric status picks a label, and LectureInfo entries, which are re-read from the database
 * by URL and whose progress is the size of the partial file on disk. After startRunTimer, a Timer
 * calls notifyDataSetChanged on the UI thread every 500 ms, and each rebind recomputes progress
 * and speed. In edit mode the adapter keeps a list of selected positions, which the row, the
 * select box, select-all and reverse all change. It reports clicks, long clicks and the selection
 * count through CallDownloadingClick.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.SQL.lecture.ThreadDaoImpl;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.service.DownloadService;
import com.torbetro.hpx.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载中列表Adapter
 */
public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ViewHolder> {
    /**
     * Must be an Activity, because the timer task casts it to post work to the UI thread.
     */
    private Context mContext;
    /**
     * Holds selected positions as Integer objects, so remove(Integer) removes by value rather than
     * by index.
     */
    private List<Integer> mSelectList;
    /**
     * May hold both DownloaderWrapper and LectureInfo; any other type skips the title, state and
     * progress binding.
     */
    private List<Object> mDatas;
    private LayoutInflater mInflater;
    private boolean mIsEdit;
    private CallDownloadingClick mDownloadingClick;
    /**
     * Used on every bind of a LectureInfo item to fetch its current record.
     */
    private ThreadDaoImpl dao;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Builds the timer and task but does not schedule them; startRunTimer does that.
     */
    public DownloadingAdapter(List<Object> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dao = new ThreadDaoImpl(mContext);
        mSelectList = new ArrayList<>();

        timer = new Timer();
        // The task only forces a full rebind; speed and progress are worked out in
        // onBindViewHolder.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadingAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        };

    }

    /**
     * Replaces the list but leaves the selection and edit mode as they are.
     */
    public void updata(List<Object> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setCallDownloadingClick(CallDownloadingClick downloadingClick) {
        this.mDownloadingClick = downloadingClick;
    }

    /**
     * 根据位置返回列表中的一个数据
     *
     * @param position
     * @return
     */
    public Object getItem(int position) {
        // Returns null for a position at or past the end of the list, or when the list is null.
        if (mDatas != null && mDatas.size() > position) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.downaloding_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Chooses the binding path by the runtime type of the item.
        Object itemData = mDatas.get(position);
        if (itemData instanceof DownloaderWrapper) {
            DownloaderWrapper getItem = (DownloaderWrapper) itemData;
            //设置标题
            setTitle(getItem.getDownloadInfo().vedioType, getItem.getDownloadInfo().getTitle(), holder.imageView, holder.tvName, getItem.getDownloadInfo().getWhereDownloaded());
            // Status 200 shows the live speed; every other status goes through getStatusStr.
            if (getItem.getStatus() == 200) {
                holder.tvDownloadState.setText(getItem.getSpeed(mContext));
            } else {
                holder.tvDownloadState.setText(getStatusStr(getItem.getStatus()));
            }
            //设置下载进度数据
            holder.tvDownloadingSize.setText(getItem.getDownloadProgressText(mContext));
            holder.progressBar.setProgress((int) getItem.getDownloadProgressBarValue());
        } else if (itemData instanceof LectureInfo) {
            LectureInfo getLectureItem = (LectureInfo) itemData;
            // Re-read by URL so the state and total length reflect the database, not the list
            // snapshot.
            LectureInfo info = dao.getThreadsByUrl(getLectureItem.getUrl());
            setTitle(info.getType(), info.getTitle(), holder.imageView, holder.tvName, info.getWhereDownload());

            // The partial file is named threadId_filePath under the download directory, e.g. id 7
            // and "a.pdf" give "7_a.pdf"; its length counts as the downloaded bytes.
            File finalFile1 = new File(DownloadService.DOWNLOAD_PATH, info.getThreadId() + "_" + info.getFilePath());
            holder.tvDownloadingSize.setText(getDownloadProgressText(finalFile1.length(), info.getFileLength()));

            // State 1 means downloading; a speed appears only from the second bind on, once a
            // previous length is stored in the tag.
            if (info.getState() == 1) {
                if (holder.tvDownloadState.getTag() != null) {
                    holder.tvDownloadState.setText(FileUtil.formetFileSize(((long) holder.tvDownloadState.getTag() - finalFile1.length()) / 10) + "/s");
                    // Bytes grown since the previous bind, doubled because the refresh runs every
                    // 500 ms, e.g. tag 1,000,000 and file 1,250,000 gives 500,000 bytes before
                    // formatting.
                    String use = FileUtil.formetFileSize((finalFile1.length() - (long) holder.tvDownloadState.getTag()) * 1000 / 500);
                    holder.tvDownloadState.setText(use + "/s");
                }
                holder.tvDownloadState.setTag(info.getFileLength());
                // Stores the current file length on the view as the baseline for the next tick's
                // speed.
                holder.tvDownloadState.setTag(finalFile1.length());

            } else {
                holder.tvDownloadState.setText(getLectureState(info.getState()));
            }


            // A zero total length would divide by zero, so the bar stays at 0.
            if (info.getFileLength() == 0) {
                holder.progressBar.setProgress(0);

            } else {
                // Multiplying before dividing keeps integer precision, e.g. 250,000 of 1,000,000
                // bytes gives 25.
                holder.progressBar.setProgress((int) (finalFile1.length() * 100 / info.getFileLength()));
            }
        }

        // Colour follows the displayed text, so the paused label from either item kind (status 300
        // or state 2) turns orange and every other label blue.
        if ("已暂停".equals(holder.tvDownloadState.getText().toString().trim())) {
            holder.tvDownloadState.setTextColor(Color.parseColor("#F76C00"));
        } else {
            holder.tvDownloadState.setTextColor(Color.parseColor("#1A74AD"));
        }

//        设置点击事件
        final Integer interPosition = position;
        // In edit mode a row click toggles selection and reports the new count; otherwise it
        // reports the position captured at bind time.
        holder.rlDownloadingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEdit) {

                    if (mSelectList.contains(interPosition)) {
                        mSelectList.remove(interPosition);
                        holder.imgSelect.setVisibility(View.GONE);
                    } else {
                        mSelectList.add(interPosition);
                        holder.imgSelect.setVisibility(View.VISIBLE);
                    }
                    if (mDownloadingClick != null) {
                        mDownloadingClick.clickSelect(getSelectData().size());
                    }
                } else {
                    if (mDownloadingClick != null) {
                        mDownloadingClick.clickItem(position);
                    }

                }
            }
        });

        //设置选中item
        if (mIsEdit) {
            // Visibility is set on every bind because holders are recycled between positions.
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(interPosition)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {
            holder.rlSelect.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(View.GONE);
        }

        // Toggles selection without checking mIsEdit, but the box is hidden outside edit mode.
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(interPosition)) {
                    mSelectList.remove(interPosition);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {
                    mSelectList.add(interPosition);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
                if (mDownloadingClick != null) {
                    mDownloadingClick.clickSelect(getSelectData().size());
                }
            }
        });

        // Records the bound position for the long-click listener in the holder.
        holder.setPosition(position);

    }

    /**
     * Empty type and where == 100 both get the video icon with the 精彩回放 prefix, "doc" gets the PDF
     * icon and 课件 prefix, and any other type gets 直播回放.
     */
    private void setTitle(String vedioType, String title, ImageView imageView, TextView tvName, int where) {
        if (TextUtils.isEmpty(vedioType)) {
            imageView.setBackgroundResource(R.mipmap.video_down);
            tvName.setText("【精彩回放】" + title);
            return;
        }
        //下载的是DOC课件
        if (vedioType.equals("doc")) {
            imageView.setBackgroundResource(R.mipmap.pdf_down);
            tvName.setText("【课件】" + title);
        } else {
            if (where == 100) {
                imageView.setBackgroundResource(R.mipmap.video_down);
                tvName.setText("【精彩回放】" + title);
                return;
            }
            imageView.setBackgroundResource(R.mipmap.video_down);
            tvName.setText("【直播回放】" + title);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 定时刷新列表上的下载速度
     */
    public void startRunTimer() {
        // First refresh after 1 s, then every 500 ms; the same TimerTask cannot be scheduled
        // twice, so call this once.
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 1000, 500);
        }
    }

    /**
     * Nulls both fields, so a later startRunTimer does nothing; refreshing again needs a new
     * adapter.
     */
    public void stopRunTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 将下载状态码转换为显示文字
     */
    private String getStatusStr(int status) {
        // Status codes outside 100–400 return null.
        String result = null;
        switch (status) {
            case 100:
                result = "等待中";
                break;
            case 200:
                result = "下载中";
                break;
            case 300:
                result = "已暂停";
                break;
            case 400:
                // Posts the "cache_delete" event on every call with status 400, and binds repeat
                // with each timer tick.
                RxBus.getInstance().post("cache_delete", "");
                result = "已完成";
                break;
        }
        return result;
    }

    /**
     * 获取下载进度对比字符串
     *
     * @param downloadSize
     * @return
     */
    private String getDownloadProgressText(long downloadSize, long fileSize) {
        // Produces "downloaded/total" with both sizes formatted by FileUtil.
        String downloadSizeStr = FileUtil.formetFileSize(downloadSize);
        String fileSizeStr = FileUtil.formetFileSize(fileSize);
        return String.format("%s/%s", downloadSizeStr, fileSizeStr);
    }

    /**
     * 点击回调
     */
    public interface CallDownloadingClick {
        void clickItem(int position);

        void clickLongItem(int position);

        void clickSelect(int size);
    }


    //    ===========
//    编辑状态下的方法
//    ===========

    /**
     * 反选
     */
    public void editReverse() {
        // Toggles each index from 0 to size − 1, e.g. size 3 with {1} selected gives {0, 2}; an
        // empty or null list changes nothing.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        //全部的
        List<Integer> listAll = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            listAll.add(i);
        }

        if (mSelectList == null) {
            mSelectList = listAll;
            notifyDataSetChanged();
            return;
        }

        //反选之后的
        for (int i = 0; i < listAll.size(); i++) {
            Integer getItem = i;
            if (mSelectList.contains(getItem)) {
                mSelectList.remove(getItem);
            } else {
                mSelectList.add(getItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with every index of the current list.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        //全部的
        List<Integer> listAll = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            listAll.add(i);
        }
        mSelectList = listAll;
        notifyDataSetChanged();
    }

    /**
     * 符合选项被保留的数据
     *
     * @return
     */
    public List<Integer> getSaveData() {
        //全部的
        List<Integer> result = new ArrayList<>();
        // Returns the unselected indexes in ascending order, e.g. size 4 with {1, 3} selected
        // gives [0, 2].
        if (mDatas != null && mDatas.size() > 0) {
            //全部的
            for (int i = 0; i < mDatas.size(); i++) {
                Integer getItem = i;
                if (!mSelectList.contains(getItem)) {
                    result.add(getItem);
                }
            }
        }
        return result;
    }

    /**
     * 当前选中的数据
     *
     * @return
     */
    public List<Integer> getSelectData() {
        // Returns the live list, so callers see later changes and their edits affect the adapter.
        return mSelectList;
    }

    public List<Object> getAdapterData() {
        return mDatas;
    }

    //    切换编辑模式并清空选中的list
    public void editShow(boolean isShow) {
        // Both entering and leaving edit mode start with an empty selection.
        mIsEdit = isShow;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 更新数据，并可重置编辑状态
     *
     * @param datas
     * @param isRefreshUi
     */
    public void updateNotifiAll(List<Object> datas, boolean isRefreshUi) {
        this.mDatas = datas;
        // With isRefreshUi false the selection and edit mode carry over to the new data.
        if (isRefreshUi) {
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }


    /* 0 等待下载, 1 正在下载, 2 已暂停, 3 下载完成 */
    private String getLectureState(int state) {
        // Unknown states yield an empty string rather than null.
        String result = "";
        switch (state) {
            case 0:
                result = "等待中";
                break;
            case 1:
                result = "下载中";
                break;
            case 2:
                result = "已暂停";
                break;
            case 3:
                result = "已完成";
                break;
        }
        return result;
    }

    private String getStatusPPT(int status) {
        String result = null;
        // Uses its own code order: 2 is completed and 4 is paused, unlike getLectureState.
        switch (status) {
            case 0:
                result = "等待中";
                break;
            case 1:
                result = "下载中";
                break;
            case 2:
                result = "已完成";
                break;
            case 3:
                result = "下载失败";
                break;
            case 4:
                result = "已暂停";
                break;
            default:
                break;
        }
        return result;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Last bound position, read by the long-click listener.
         */
        private int position = 0;

        private RelativeLayout rlSelect;
        private ImageView imgSelect;


        TextView tvName;
        TextView tvDownloadState;
        ImageView imageView;
        TextView tvDownloadingSize;
        ProgressBar progressBar;
        RelativeLayout rlDownloadingItem;

        public ViewHolder(View view) {
            super(view);
            rlSelect = (RelativeLayout) view.findViewById(R.id.rlSelect);
            imgSelect = (ImageView) view.findViewById(R.id.imgSelect);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDownloadState = (TextView) view.findViewById(R.id.tvDownloadState);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            tvDownloadingSize = (TextView) view.findViewById(R.id.tvDownloadingSize);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            rlDownloadingItem = (RelativeLayout) view.findViewById(R.id.rlDownloadingItem);

            // Returns true to consume the long press, so it is not also handled as a click.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDownloadingClick != null) {
                        mDownloadingClick.clickLongItem(position);
                    }
                    return true;
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}

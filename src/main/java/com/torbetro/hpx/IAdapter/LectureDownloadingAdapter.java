/*
 * Shows lectures still downloading, each with a progress bar, a state label and a size string, and
 * lets the user pause, resume or batch-select them. Row data and progress arrive as two
 * index-aligned lists: listData supplies title, state and size, and progressList the percent at
 * the same position; updata and updateProgress change them. Outside edit mode a row tap reads the
 * shown label and flips state between 1 (downloading) and 2 (paused), then tells
 * LectureLoadingListener which way it went; a long press reports the row. Edit mode and the
 * position-based selection work as in the downloaded-lecture adapter: toggles report the selected
 * count, and getSaveData returns the rest.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LectureDownloadingAdapter extends RecyclerView.Adapter<LectureDownloadingAdapter.ViewHolder> {
    private Context context;
    private Context mContext;
    private List<LectureInfo> listData = new ArrayList<>();
    /**
     * Percent per row, read by index in onBindViewHolder, so it needs at least as many entries as
     * listData; updateProgress writes into it in place.
     */
    private List<Integer> progressList = new ArrayList<>();
    private LayoutInflater mInflater;
    private boolean mIsEdit; // 是否是编辑状态
    private List<Integer> mSelectList; // 编辑状态下选中的是几条

    private LectureLoadingListener mDownloadingClick;
    /**
     * clickItem's flag is 1 after a running download was set to paused and 0 after a paused one
     * was set to downloading; clickLongItem gets the position last bound to the pressed row.
     */
    public interface LectureLoadingListener {
        void clickItem(int position,int flag);
        void clickLongItem(int position);
        void clickSelect(int num);
    }

    /**
     * Both lists are taken as given and must stay index-aligned; the selection and edit mode are
     * kept as they are.
     */
    public void updata(List<LectureInfo> listData, List<Integer> progressList) {
        this.listData = listData;
        this.progressList = progressList;
        notifyDataSetChanged();
    }

    public void setCallDownloadingClick(LectureLoadingListener listener){
        this.mDownloadingClick = listener;
    }

    public LectureDownloadingAdapter(Context mContext, List<LectureInfo> listData, List<Integer> progressList) {
        this.listData = listData;
        this.progressList = progressList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mSelectList = new ArrayList<>();
    }

    /**
     * Returns null instead of throwing when position is past the end or there is no list.
     */
    public Object getItem(int position) {
        if (listData != null && listData.size() > position)
            return listData.get(position);
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_list_lecture_loading, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LectureInfo info = listData.get(position);
        holder.tvName.setText(info.getTitle());
        holder.progressBar.setProgress(progressList.get(position));
        // State 1 reads as downloading, 2 as paused, and any other value, including the 3 set by
        // updateProgress at 100, as completed. The tap handler and text color below key off this
        // label text, not the state field.
        if (info.getState() == 1) {
            holder.tvDownloadState.setText("下载中");
        } else if (info.getState() == 2) {
            holder.tvDownloadState.setText("已暂停");
        }else {
            holder.tvDownloadState.setText("下载完成");
        }
        final Integer integer = position;

        String fileSize = Formatter.formatFileSize(mContext,info.getFileLength());
        if(!StringUtil.isNull(fileSize)&&fileSize.contains("兆字节")){
            fileSize = fileSize.replace("兆字节","M");
        }else if(!StringUtil.isNull(fileSize)&&fileSize.contains("千字节")){
            fileSize = fileSize.replace("千字节","K");
        }else if(!StringUtil.isNull(fileSize)&&fileSize.contains("吉字节")){
            fileSize = fileSize.replace("吉字节","G");
        }
        holder.tvDownloadingSize.setText(fileSize);
        // In edit mode a row tap toggles the selection just like the select box; otherwise it acts
        // on the label as bound.
        holder.rlDownloadingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (mIsEdit){
                    if (mSelectList.contains(integer)) {
                        mSelectList.remove(integer);
                        holder.imgSelect.setVisibility(View.GONE);
                    } else {
                        mSelectList.add(integer);
                        holder.imgSelect.setVisibility(View.VISIBLE);
                    }
                    if (mDownloadingClick != null){
                        mDownloadingClick.clickSelect(getSelectData().size());
                    }
                }else {
                     // Without a listener nothing happens at all, not even the state change.
                     if (mDownloadingClick == null) return;
                     // Tapping a running row sets state 2 and reports flag 1; tapping a paused one
                     // sets state 1 and reports flag 0. The state changes before the callback, so
                     // the listener already sees the new value.
                     if (holder.tvDownloadState.getText().toString().equals("下载中")){ // 下载停止回调
                         listData.get(position).setState(2);
                         mDownloadingClick.clickItem(position,1);
                     }else if (holder.tvDownloadState.getText().toString().equals("已暂停")){ // 下载开始回调
                         listData.get(position).setState(1);
                         mDownloadingClick.clickItem(position,0);
                     }else {
                         Toast.makeText(mContext,"已经下载完成",Toast.LENGTH_SHORT).show();
                     }
                     // Rebinding turns the changed state into the new label and color.
                     notifyDataSetChanged();
                }
            }
        });

        // Read after the label is set, so paused rows are orange and downloading or completed rows
        // are blue.
        if ("已暂停".equals(holder.tvDownloadState.getText().toString().trim())) {
            holder.tvDownloadState.setTextColor(Color.parseColor("#F76C00"));
        } else {
            holder.tvDownloadState.setTextColor(Color.parseColor("#1A74AD"));
        }

        if (mIsEdit) {
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(integer)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {
            holder.rlSelect.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(View.GONE);
        }

        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(integer)) {
                    mSelectList.remove(integer);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {
                    mSelectList.add(integer);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
                 if (mDownloadingClick != null){
                    mDownloadingClick.clickSelect(getSelectData().size());
                }
            }
        });
        // Stores the bound position for the long-press listener, which is attached once per holder
        // in its constructor and reads this field when it fires.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlSelect;
        private ImageView imgSelect;
        TextView tvName;
        TextView tvDownloadState;
        TextView tvDownloadingSize;
        ProgressBar progressBar;
        RelativeLayout rlDownloadingItem;
        /**
         * Starts at 0 and is overwritten on each bind, so a long press reports whichever row this
         * holder last showed.
         */
        private int position=0;
        public ViewHolder(View view) {
            super(view);
            rlSelect = (RelativeLayout) view.findViewById(R.id.rlSelect);
            imgSelect = (ImageView) view.findViewById(R.id.imgSelect);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDownloadState = (TextView) view.findViewById(R.id.tvDownloadState);
            tvDownloadingSize = (TextView) view.findViewById(R.id.tvDownloadingSize);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            rlDownloadingItem = (RelativeLayout) view.findViewById(R.id.rlDownloadingItem);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDownloadingClick != null)
                        mDownloadingClick.clickLongItem(position);
                    return true;
                }
            });
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Picks the unit by 1024-based thresholds and prints two decimals: 500 gives 500.00B, 1536
     * gives 1.50KB and 5242880 gives 5.00MB, while exactly 0 gives 0B.
     */
    private static String FormetFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Inverts the selection over all rows: with rows 0 to 2 and [2] selected, 0 and 1 are added
     * and 2 removed, leaving [0, 1]. Does nothing when there are no rows.
     */
    public void editReverse() {
        if (listData == null || listData.size() <= 0) return;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            list.add(i);
        }
        if (mSelectList == null) {
            mSelectList = list;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Boxed so remove matches by value, not by index.
            Integer integer = i;
            if (mSelectList.contains(integer)) {
                mSelectList.remove(integer);
            } else {
                mSelectList.add(integer);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with every position; a list fetched earlier from getSelectData keeps
     * its old contents.
     */
    public void selectAll() {
        if (listData == null || listData.size() <= 0) return;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            list.add(i);
        }
        mSelectList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the unselected positions in ascending order, or an empty list when there are no
     * rows.
     */
    public List<Integer> getSaveData() {
        List<Integer> saveList = new ArrayList<>();
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                Integer integer = i;
                if (!mSelectList.contains(integer)) {
                    saveList.add(integer);
                }
            }
        }
        return saveList;
    }

    /**
     * Returns the live selection list; editShow, selectAll and updateNotifiAll swap in a new one.
     */
    public List<Integer> getSelectData() {
        return mSelectList;
    }

    public List<LectureInfo> getAdapterData() {
        return listData;
    }

    /**
     * Turns edit mode on or off and always starts with nothing selected, then rebinds so every
     * select box shows or hides.
     */
    public void editShow(boolean isEdit) {
        this.mIsEdit = isEdit;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * When isEdit is true it empties the old selection, leaves edit mode and rebinds; progressList
     * is not replaced, so it must still line up with the new rows.
     */
    public void updateNotifiAll(final List<LectureInfo> listData, boolean isEdit) {
        this.listData = listData;
        if (isEdit){
            // 如果退出编辑需要把选中的也取消掉
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Every row whose thread id equals threadID gets the new percent, and at 100 its state becomes
     * 3, which binds as completed. threadID must not be null, and the whole list rebinds once per
     * matching row.
     */
    public void updateProgress(String threadID, int progress) { // 更新下载进度
        for (int i = 0; i < listData.size(); i++) {
            if (threadID.equals(listData.get(i).getThreadId())) { // 比较threadID
                progressList.set(i, progress);
                if (progress == 100) listData.get(i).setState(3); // 如果刷新为100 这应该改为已下载状态
                notifyDataSetChanged();
            }
        }
    }
}

/*
 * Shows downloaded lectures in a RecyclerView and keeps a selection for batch actions. Each row
 * shows the title, a shortened size string and a fixed PDF icon; in edit mode each row also shows
 * a select box. The selection is a list of row positions. Row taps, editShow, editReverse,
 * selectAll and updateNotifiAll change it, and it is read back through getSelectData or its
 * complement getSaveData. Taps are reported through CallDownloadedClickBack: clickItem with the
 * position outside edit mode, and clickSelect with the new selected count inside it.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.lecture.LectureInfo;
import com.torbetro.hpx.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LectureDownloadAdapter extends RecyclerView.Adapter<LectureDownloadAdapter.ViewHolder> {
    private Context mContext;
    private List<LectureInfo> mDatas;
    private LayoutInflater mInflater;
    private boolean mIsEdit; // 是否是编辑状态
    /**
     * Holds row positions as boxed Integers, so removal must go through remove(Object) to drop a
     * position by value rather than treat it as a list index.
     */
    private List<Integer> mSelectList; // 编辑状态下选中的是几条

    private CallDownloadedClickBack mClickBack;
    /**
     * Outside edit mode clickItem gets the tapped position; inside it clickSelect gets the number
     * of selected rows after each toggle.
     */
    public interface CallDownloadedClickBack{
        void clickItem(int position);
        void clickSelect(int num);
    }

    public LectureDownloadAdapter(List<LectureInfo> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mSelectList = new ArrayList<>();
    }

    public void setCallClickBack(CallDownloadedClickBack clickBack){
        mClickBack = clickBack;
    }

    public LectureInfo getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Replaces the rows and, when isEdit is true, drops the selection and leaves edit mode; when
     * it is false the selection and mode are kept, and the stored positions now refer to the new
     * list.
     */
    public void updateNotifiAll(final List<LectureInfo> mDatas, boolean isEdit) {
        this.mDatas = mDatas;
        if (isEdit){
            // 如果退出编辑需要把选中的也取消掉
            mSelectList.clear();
            // The old list was just emptied, so a caller still holding it from getSelectData sees
            // no selection; later toggles go to this fresh list.
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Switches edit mode on or off, always starting from an empty selection, then rebinds so every
     * row shows or hides its select box.
     */
    public void editShow(boolean isEdit) {
        this.mIsEdit = isEdit;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Inverts the selection over all current rows and does nothing when there are none. With three
     * rows and [1] selected, 0 is added, 1 removed and 2 added, leaving [0, 2].
     */
    public void editReverse() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            list.add(i);
        }
        if (mSelectList == null) {
            mSelectList = list;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Boxing here makes remove take the Object overload, removing the value i instead of
            // the element at index i.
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
     * Replaces the selection with every position from 0 to size-1; a list returned earlier by
     * getSelectData is not updated.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            list.add(i);
        }
        mSelectList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the unselected positions in ascending order: with four rows and [1, 3] selected it
     * returns [0, 2], and with no rows it returns an empty list.
     */
    public List<Integer> getSaveData() {
        List<Integer> saveList = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Integer integer = i;
                if (!mSelectList.contains(integer)) {
                    saveList.add(integer);
                }
            }
        }
        return saveList;
    }

    /**
     * Returns the live list, so later toggles show up in it until editShow, selectAll or
     * updateNotifiAll replaces it.
     */
    public List<Integer> getSelectData() {
        return mSelectList;
    }

    public List<LectureInfo> getAdapterData() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.downloaded_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LectureInfo co = mDatas.get(position);

        holder.tvTitle.setText(co.getTitle());
        // formatFileSize follows the device locale; when its text contains one of these unit
        // words, only the first match is swapped for a letter, so 2.3 兆字节 becomes 2.3 M, and text
        // without them passes through unchanged.
        String fileSize = Formatter.formatFileSize(mContext,co.getFileLength());
        if(!StringUtil.isNull(fileSize)&&fileSize.contains("兆字节")){
            fileSize = fileSize.replace("兆字节","M");
        }else if(!StringUtil.isNull(fileSize)&&fileSize.contains("千字节")){
            fileSize = fileSize.replace("千字节","K");
        }else if(!StringUtil.isNull(fileSize)&&fileSize.contains("吉字节")){
            fileSize = fileSize.replace("吉字节","G");
        }
        holder.tvSize.setText(fileSize);

        holder.ivType.setBackgroundResource(R.mipmap.pdf_down); // 图标固定为pdf

        // Boxed once so both listeners below compare by value; the captured bind-time position
        // stays right because every data setter here calls notifyDataSetChanged, which rebinds all
        // rows.
        final Integer integer = position;
        // Both views are set in every branch because a recycled holder may still carry the
        // visibility of the row it showed before.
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

        // Toggles this position and flips the checkmark directly instead of rebinding, then
        // reports the new selected count.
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
                if (mClickBack != null){
                    mClickBack.clickSelect(getSelectData().size());
                }
            }
        });

        // In edit mode a tap anywhere on the row toggles it exactly like the select box; otherwise
        // the bind-time position goes to clickItem.
        holder.llDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsEdit){ // 如果是编辑状态
                    if (mSelectList.contains(integer)) {
                        mSelectList.remove(integer);
                        holder.imgSelect.setVisibility(View.GONE);
                    } else {
                        mSelectList.add(integer);
                        holder.imgSelect.setVisibility(View.VISIBLE);
                    }
                    if (mClickBack != null){
                        mClickBack.clickSelect(getSelectData().size());
                    }
                }else { // 非编辑状态回调条目点击
                    if (mClickBack != null){
                        mClickBack.clickItem(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlSelect;
        ImageView imgSelect;
        ImageView ivType;
        TextView tvTitle;
        TextView tvSize;
        RelativeLayout llDownloaded;

        public ViewHolder(View view) {
            super(view);
            rlSelect = (RelativeLayout) view.findViewById(R.id.rlSelect);
            imgSelect = (ImageView) view.findViewById(R.id.imgSelect);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvSize = (TextView) view.findViewById(R.id.tvSize);
            llDownloaded = (RelativeLayout) view.findViewById(R.id.llDownloaded);
        }
    }
}

/*
 * Drives the finished-downloads list, with an optional edit mode for multi-selection. Selection is
 * held as row positions in mSelectList, not as beans, so it has to be reset whenever the data is
 * replaced. updateNotifiAll does that when isInit is true, and editShow always does. selectAll,
 * editReverse and per-row taps change the selection; getSaveData returns the positions left
 * unselected. CallDownloadedClickBack reports the selected count after each tap, or the position
 * of an item clicked outside edit mode.
 */
package com.torbetro.hpx.adapter;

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
import com.torbetro.hpx.bean.DownloadedBean;
import com.torbetro.hpx.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:    下载完成界面
 */

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.ViewHolder> {

    private Context mContext;
    private List<DownloadedBean> mDatas;
    private LayoutInflater mInflater;
    private List<Integer> mSelectList;
    /**
     * True while rows show their selection box; decides whether a row tap toggles selection or
     * reports an item click.
     */
    private boolean mIsEdit;

    private CallDownloadedClickBack mClickBack;

    public DownloadedAdapter(List<DownloadedBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mSelectList = new ArrayList<>();
    }

    public void setCallClickBack(CallDownloadedClickBack callClickBack) {
        this.mClickBack = callClickBack;
    }

    public DownloadedBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * With isInit false, the old selected positions are kept against the new list, so they then
     * mark whatever beans now sit at those indexes.
     */
    public void updateNotifiAll(List<DownloadedBean> datas, boolean isInit) {
        this.mDatas = datas;
        if (isInit) {
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    public void editShow(boolean isShow) {
        mIsEdit = isShow;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Inverts the selection. With rows 0 to 3 and positions 1 and 3 selected, 1 and 3 are removed
     * and 0 and 2 added, leaving 0 and 2. Positions are boxed as Integer so remove takes the
     * object overload and drops the value, not the element at that index.
     */
    public void editReverse() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        List<Integer> tempData = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            tempData.add(i);
        }
        if (mSelectList == null) {
            mSelectList = tempData;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < tempData.size(); i++) {
            Integer temp = i;
            if (mSelectList.contains(temp)) {
                mSelectList.remove(temp);
            } else {
                mSelectList.add(temp);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        List<Integer> tempData = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            tempData.add(i);
        }
        mSelectList = tempData;
        notifyDataSetChanged();
    }

    /**
     * Returns the positions not in the selection, in ascending order: with 4 rows and positions 1
     * and 2 selected, it returns 0 and 3.
     */
    public List<Integer> getSaveData() {
        List<Integer> tempData = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Integer temp = i;
                if (!mSelectList.contains(temp)) {
                    tempData.add(temp);
                }
            }
        }
        return tempData;
    }

    /**
     * Returns the adapter's own list, so a caller that changes it changes the selection.
     */
    public List<Integer> getSelectData() {
        return mSelectList;
    }

    public List<DownloadedBean> getAdapterData() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.downloaded_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DownloadedBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.title);
        // formatFileSize gives a locale-dependent string; the Chinese unit words for megabytes,
        // kilobytes and gigabytes are shortened to M, K and G, and any other form passes through
        // unchanged.
        String size = Formatter.formatFileSize(mContext, bean.size);
        if (!StringUtil.isNull(size) && size.contains("兆字节")) {
            size = size.replace("兆字节", "M");
        } else if (!StringUtil.isNull(size) && size.contains("千字节")) {
            size = size.replace("千字节", "K");
        } else if (!StringUtil.isNull(size) && size.contains("吉字节")) {
            size = size.replace("吉字节", "G");
        }
        holder.tvSize.setText(size);
        // Documents get the PDF icon and the 【课件】 prefix. Any other type gets the video icon, with
        // 【精彩回放】 when whereDownloaded is 100 and 【直播回放】 otherwise. These calls replace the plain
        // title set above.
        if (bean.type.equals("doc")){
            holder.ivType.setBackgroundResource(R.mipmap.pdf_down);
            holder.tvTitle.setText("【课件】"+bean.title);
        }else {
            if (bean.whereDownloaded == 100){
                holder.ivType.setBackgroundResource(R.mipmap.video_down);
                holder.tvTitle.setText("【精彩回放】"+bean.title);
            }else {
                holder.ivType.setBackgroundResource(R.mipmap.video_down);
                holder.tvTitle.setText("【直播回放】"+bean.title);
            }
        }

        // The position is boxed once, so contains and remove below compare by value, and
        // remove(Object) is chosen over remove(int).
        final Integer index = position;
        if (mIsEdit) {
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(index)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {
            holder.rlSelect.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(View.GONE);
        }

        // The box toggles selection and updates the tick directly without rebinding, then reports
        // the new selected count.
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(index)) {
                    mSelectList.remove(index);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {
                    mSelectList.add(index);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
                if (mClickBack != null) {
                    mClickBack.clickSelect(getSelectData().size());
                }
            }
        });

        holder.llDownloaded.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In edit mode a row tap behaves like the box; otherwise it reports the position
                // this row was bound at as an item click.
                if (mIsEdit) {
                    if (mSelectList.contains(index)) {
                        mSelectList.remove(index);
                        holder.imgSelect.setVisibility(View.GONE);
                    } else {
                        mSelectList.add(index);
                        holder.imgSelect.setVisibility(View.VISIBLE);
                    }
                    if (mClickBack != null) {
                        mClickBack.clickSelect(getSelectData().size());
                    }
                } else {
                    if (mClickBack != null) {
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

    /**
     * Looks up each child view once when the row is created, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivType;
        TextView tvTitle;
        TextView tvSize;

        RelativeLayout rlSelect;
        ImageView imgSelect;
        RelativeLayout llDownloaded;

        public ViewHolder(View itemView) {
            super(itemView);
            rlSelect = (RelativeLayout) itemView.findViewById(R.id.rlSelect);
            imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);

            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSize = (TextView) itemView.findViewById(R.id.tvSize);

            llDownloaded = (RelativeLayout) itemView.findViewById(R.id.llDownloaded);
        }
    }

    /**
     * clickSelect receives the number of selected rows after a toggle; clickItem receives the
     * tapped row's position.
     */
    public interface CallDownloadedClickBack {
        void clickSelect(int size);

        void clickItem(int position);
    }
}

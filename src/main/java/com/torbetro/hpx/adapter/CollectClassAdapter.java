/*
 * RecyclerView adapter for saved courses. Each row shows the title, a free or paid label, a
 * friendly creation time, a cover image and a count of learners. In edit mode a checkbox area
 * appears on each row, and taps on it toggle that row's position in mSelectList. editShow,
 * selectAll and editReverse rebuild the selection, getSelectData returns it, and getSaveData
 * returns its complement. A tap on the row body passes the position and the paid flag to
 * CallClickBack.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CollectClassBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectClassAdapter extends RecyclerView.Adapter<CollectClassAdapter.ViewHolder> {

    private List<CollectClassBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private CallClickBack mClickBack;
    private boolean mIsEdit;
    private List<Integer> mSelectList;


    public CollectClassAdapter(List<CollectClassBean> data, Context context) {
        this.mDatas = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mSelectList = new ArrayList<>();
    }


    /**
     * Appends to the list object the adapter already holds, so the caller's list grows as well.
     */
    public void addData(List<CollectClassBean> data) {
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Swaps the data reference without touching the selection or edit mode.
     */
    public void updataAll(List<CollectClassBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public CollectClassBean getItem(int position) {
        return mDatas.get(position);
    }


    /**
     * Reports a row tap, with isPay false only for rows whose type is "1".
     */
    public interface CallClickBack {
        void clickItem(int position, boolean isPay);
    }

    public void setCallClickBack(CallClickBack callClickBack) {
        this.mClickBack = callClickBack;
    }

    /**
     * When isChangeData is true, the selection is replaced with an empty list and edit mode is
     * turned off before the redraw.
     */
    public void updateNotifiAll(List<CollectClassBean> datas, boolean isChangeData) {
        this.mDatas = datas;
        if (isChangeData) {
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the selection both when entering and when leaving edit mode.
     */
    public void editShow(boolean isEdit) {
        this.mIsEdit = isEdit;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Flips the selection of each current position: with 4 rows and [1, 3] selected, the loop adds
     * 0, removes 1, adds 2 and removes 3, which leaves [0, 2]. Stored positions at or beyond the
     * current size are left as they are.
     */
    public void editReverse() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> dataSum = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            dataSum.add(i);
        }
        if (mSelectList == null) {
            mSelectList = dataSum;
        } else {
            for (int i = 0; i < dataSum.size(); i++) {
                // Boxed so that remove deletes the value rather than the element at that slot.
                Integer position = i;
                if (mSelectList.contains(position)) {
                    mSelectList.remove(position);
                } else {
                    mSelectList.add(position);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Assigns a new list, so a list got earlier from getSelectData no longer follows the
     * selection.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> dataSum = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            dataSum.add(i);
        }
        mSelectList = dataSum;
        notifyDataSetChanged();
    }

    /**
     * Returns the positions that are not selected; with 4 rows and [0, 2] selected the result is
     * [1, 3], and it is empty when there is no data.
     */
    public List<Integer> getSaveData() {
        List<Integer> deleteList = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Integer position = i;
                if (!mSelectList.contains(position)) {
                    deleteList.add(position);
                }
            }
        }
        return deleteList;
    }

    public List<Integer> getSelectData() {
        return mSelectList;
    }

    public List<CollectClassBean> getAdapterData() {
        return mDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.collect_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CollectClassBean data = mDatas.get(position);
        String title = data.title;
        holder.tvTiltle.setText(title);
        boolean isPay = true;//是否收费
        // A null, empty or other type value counts as paid; only "1" is free.
        if (TextUtils.isEmpty(data.type) || !data.type.equals("1")) {
            holder.tvFreePrice.setText("付费");
        } else {
            isPay = false;
            holder.tvFreePrice.setText("免费");
        }

        // The stored time is a timestamp string, converted to a long before it is formatted.
        long timeStamp = Utils.parseLong(data.create_time);//时间戳字符串转化成long整型
        holder.tvTime.setText(DateUtil.friendly_time(timeStamp));//调用DateUtil.java，传入时间戳转化成日期格式

        //课程图片
        String url = data.img;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, holder.imgIcon);
        } else {
            // Without a URL the default course image is set, so a recycled row never shows an
            // older cover.
            holder.imgIcon.setImageResource(R.mipmap.default_open_course);
        }
        //学习人数
        String count = data.count + "人在学习";
        holder.tvStudyNum.setText(count);

        //多选处理
        Integer selectPosition = position;
        // The checkbox area and its checked mark are set on every bind, because recycled holders
        // keep the visibility from their previous row.
        if (mIsEdit) {//Adapter编辑状态，显示多选框
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(selectPosition)) {//判断数据是否包含，选中显示背景
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {//不是编辑状态
            holder.rlSelect.setVisibility(View.GONE);
        }

        //进行多选checkbox点击选择
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(selectPosition)) {
                    mSelectList.remove(selectPosition);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {
                    mSelectList.add(selectPosition);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
            }
        });
        // Copied into an effectively final local so the anonymous listener can read it.
        boolean finalIsPay = isPay;
        holder.rlCollectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickBack != null) {
                    mClickBack.clickItem(position, finalIsPay);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgIcon;//图片
        TextView tvTiltle;//标题
        TextView tvFreePrice;//免费or付费
        TextView tvStudyNum;//学习人数
        TextView tvTime;//收藏时间
        ImageView imgSelect;//选中图片
        RelativeLayout rlSelect;//多选checkbox
        RelativeLayout rlCollectItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvTiltle = itemView.findViewById(R.id.tvTitle);
            tvFreePrice = itemView.findViewById(R.id.tvPriceFree);
            tvStudyNum = itemView.findViewById(R.id.tvStudyNum);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            rlSelect = itemView.findViewById(R.id.rlCheckbox);
            rlCollectItem = itemView.findViewById(R.id.rlCollectItem);
        }
    }
}

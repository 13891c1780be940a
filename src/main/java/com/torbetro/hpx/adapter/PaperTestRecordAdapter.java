/*
 * Shows paper test records as a RecyclerView list. Each row appears either as an unfinished
 * attempt with its remaining time or as a finished one with error, right and score values. In edit
 * mode the selection is kept as row positions in mSelectList. editShow, editReverse, selectAll and
 * row taps change it, and onBindViewHolder reads it to show the tick. Because entries are
 * positions and not items, after the data changes they point at whatever row now sits at that
 * index. Button taps go out through CallBackListener with the bound position and a finished flag.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.PaperRecordItemBean;

import java.util.ArrayList;
import java.util.List;

public class PaperTestRecordAdapter extends RecyclerView.Adapter<PaperTestRecordAdapter.ViewHolder> {

    private List<PaperRecordItemBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mIsEdit;//是否编辑状态
    /**
     * Holds indexes into mDatas, not item ids; getSelectData returns this very object and
     * getSaveData returns its complement.
     */
    private List<Integer> mSelectList;//选中状态

    private CallBackListener mCallBackListener;

    public PaperTestRecordAdapter(List<PaperRecordItemBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mSelectList = new ArrayList<>();
    }

    /**
     * 更改数据
     *
     * @param data
     */
    public void updataAll(List<PaperRecordItemBean> data) {
        // Only the reference is swapped, so the current selection positions carry over onto the
        // new list.
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param data
     */
    public void addData(List<PaperRecordItemBean> data) {
        // Appends into the current list object, so that list must be mutable, and the caller's
        // list passed earlier is changed in place.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public PaperRecordItemBean getDataItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 更新数据源 刷新 (可选是否将全部数据重置)
     *
     * @param mData
     * @param isReset
     */
    public void updateNotifiAll(List<PaperRecordItemBean> mData, boolean isReset) {
        mDatas = mData;
        if (isReset) {
            // Clearing before reassigning also empties any list earlier handed out by
            // getSelectData, since that is the same object.
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 显示编辑模式
     *
     * @param isEdit
     */
    public void editShow(boolean isEdit) {
        mIsEdit = isEdit;
        // Leaving or entering edit mode always starts with an empty selection, cleared in place as
        // in updateNotifiAll.
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 反选
     */
    public void editReverse() {
        // Empty or null data returns without a refresh.
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> selectAll = new ArrayList<>();//全选的集合
        for (int i = 0; i < mDatas.size(); i++) {
            selectAll.add(i);
        }
        if (mSelectList == null) {//全选
            mSelectList = selectAll;
        } else {//反选的逻辑
            // Toggles every position; with 4 rows and selection [1,3] it adds 0, removes 1, adds 2
            // and removes 3, leaving [0,2].
            for (int i = 0; i < selectAll.size(); i++) {
                if (mSelectList.contains(i)) {
                    // The cast makes this call remove(Object), which drops the value i instead of
                    // the element at index i.
                    mSelectList.remove((Integer) i);
                } else {
                    mSelectList.add(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选择全部
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> selectAll = new ArrayList<>();//全选的集合
        for (int i = 0; i < mDatas.size(); i++) {
            selectAll.add(i);
        }
        // Replaces the list with a new object, so a list returned earlier by getSelectData does
        // not see this change.
        mSelectList = selectAll;
        notifyDataSetChanged();
    }

    /**
     * 返回未选中
     */
    public List<Integer> getSaveData() {
        // Collects positions not selected; with 3 rows and selection [1] it returns [0,2], and
        // with no data an empty list.
        List<Integer> list = new ArrayList<>();
        if (mDatas == null || mDatas.size() <= 0) return list;
        for (int i = 0; i < mDatas.size(); i++) {
            if (!mSelectList.contains(i)) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * 返回选中
     */
    public List<Integer> getSelectData() {
        // Returns the live list, so later taps and editReverse change it in place.
        return mSelectList;
    }

    /**
     * 返回数据源
     */
    public List<PaperRecordItemBean> getAdapterData() {
        return mDatas;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    @Override
    public PaperTestRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.paper_test_record_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PaperRecordItemBean pb = mDatas.get(position);
        holder.tvName.setText(pb.getP_title());
        holder.tvTime.setText(DateUtil.longToDate(Utils.parseLong(pb.getAnswer_time())));
        final boolean isContinue;//是否重新答题
        // A p_time of zero or less falls back to 90, then times 60 gives the limit in the unit of
        // use_time; 90 becomes 5400.
        int ptime = pb.p_time <= 0 ? 90 : pb.p_time;
        ptime = ptime * 60;
        int use_time = Utils.parseInteger(pb.use_time);
        // A row counts as unfinished only when e_count parses to nonzero and use_time is below the
        // limit; every other case shows the finished panel.
        if (Utils.parseInteger(pb.getE_count()) != 0 && use_time < ptime) {//未完成
            holder.llFinished.setVisibility(View.GONE);
            holder.tvContinue.setVisibility(View.VISIBLE);
            holder.tvButton.setText("继续答题");
            isContinue = false;

            // For example, a 5400 limit with use_time 1200 leaves 4200, shown in hours, minutes
            // and seconds form.
            int restTime = ptime - Utils.parseInteger(pb.use_time);
            //如果是负数 则表示是超过答题时间的
            restTime = restTime < 0 ? 0 : restTime;
            holder.tvContinue.setText(DateUtil.intToHMSTime(restTime));
        } else {
            isContinue = true;
            holder.tvContinue.setVisibility(View.GONE);
            holder.llFinished.setVisibility(View.VISIBLE);
            holder.tvErrorNum.setText(pb.error_count);
            holder.tvRightNum.setText(pb.true_count);
            holder.tvGetScore.setText(pb.score);
            holder.tvButton.setText("再做一遍");
        }
        // Only the last row shows rlButtom.
        if (mDatas.size() == position + 1) {//最后一个条目距离底部的距离
            holder.rlButtom.setVisibility(View.VISIBLE);
        } else {//其他条目距离底部的距离
            holder.rlButtom.setVisibility(View.GONE);
        }
        // The click reports the position captured at bind time, plus isContinue as the listener's
        // answerAll flag.
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBackListener != null) mCallBackListener.clickAnswer(position, isContinue);
            }
        });
        // Boxed once so contains and remove compare by value, and remove at the tap is the object
        // form and not the index form.
        final Integer in = position;
        if (mIsEdit) {//true 编辑模式
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(in)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {//false 正常模式
            holder.rlSelect.setVisibility(View.GONE);
        }
        // A tap toggles the selection and the tick directly without notifying the adapter; outside
        // edit mode rlSelect is hidden, so it cannot be tapped.
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectList.contains(in)) {//包含删除
                    mSelectList.remove(in);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {//不包含添加
                    mSelectList.add(in);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the views of paper_test_record_item once per holder; rlSelect is bound to the
     * rlCheckbox id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvName;
        TextView tvGetScore;
        TextView tvRightNum;
        TextView tvErrorNum;
        TextView tvButton;
        RelativeLayout rlButtom;
        TextView tvContinue;
        LinearLayout llFinished;
        ImageView imgSelect;
        RelativeLayout rlSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvName = (TextView) itemView.findViewById(R.id.tvPaperName);
            tvGetScore = (TextView) itemView.findViewById(R.id.tvGetScore);
            tvRightNum = (TextView) itemView.findViewById(R.id.tvRightNum);
            tvErrorNum = (TextView) itemView.findViewById(R.id.tvErrorNum);
            tvButton = (TextView) itemView.findViewById(R.id.tvButton);
            rlButtom = (RelativeLayout) itemView.findViewById(R.id.rlButtom);
            tvContinue = (TextView) itemView.findViewById(R.id.tvContinue);
            llFinished = (LinearLayout) itemView.findViewById(R.id.llFinished);
            imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);
            rlSelect = (RelativeLayout) itemView.findViewById(R.id.rlCheckbox);
        }
    }

    public interface CallBackListener {
        /**
         * answerAll is true for finished rows and false for unfinished ones.
         */
        void clickAnswer(int position, boolean answerAll);
    }
}

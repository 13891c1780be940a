/*
 * Shows leave records from a list of LeaveBean in a RecyclerView. Each row gets fixed labels, an
 * audit status whose text and colour depend on qj_check, the date formatted by PublicUtil.getDate,
 * and the note or a placeholder. Every row is inflated from R.layout.item. An optional
 * OnItemClickListener receives taps and long presses with the row's position.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.LeaveBean;
import com.torbetro.hpx.util.PublicUtil;

import java.util.List;

/**
 * @Description: 考勤列表的通用的adapter
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyRecyclerViewHolder> {

    public Context mContext;
    private int resourceId;
    private List<LeaveBean> beans;
    public LayoutInflater mLayoutInflater;

    public MyRecyclerViewAdapter(Context mContext, int resourceId, List<LeaveBean> beans) {
        this.mContext = mContext;
        this.resourceId = resourceId;
        this.beans = beans;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item, parent, false);
        MyRecyclerViewHolder holder = new MyRecyclerViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // Listeners are attached only if one is already set when the row binds; setting it later
        // affects only rows bound afterwards. position is the bind-time value.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        // The labels are rewritten on every bind, so they do not depend on the layout's default
        // text.
        holder.check_tip.setText("审核状态:   ");
        holder.reason_leave.setText("请假原因:   ");
        holder.check_time.setText("请假时间:   ");
        // Only qj_check equal to "1" shows the unreviewed text and colour; any other value, null
        // included, shows reviewed. The constant-first equals keeps a null value from throwing.
        if ("1".equals(beans.get(position).getQj_check())) {
            holder.tv_1.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
            holder.tv_1.setText("未审核");
        } else {
            holder.tv_1.setTextColor(mContext.getResources().getColor(R.color.text_confirm));
            holder.tv_1.setText("已经审核");
        }
        holder.tv_2.setText(PublicUtil.getDate(beans.get(position).getR_date()));
        // Only an exactly empty note gets the placeholder; a null note takes the other branch, and
        // setText(null) leaves the view blank.
        if ("".equals(beans.get(position).getNote())) {
            holder.tv_3.setText("暂无");
        } else {
            holder.tv_3.setText(beans.get(position).getNote());
        }

    }

    @Override
    public int getItemCount() {
        // beans must be non-null, since size() is called on it directly.
        return beans.size();
    }

    class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView check_tip;
        public TextView reason_leave;
        public TextView check_time;
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);

            check_tip = (TextView) itemView.findViewById(R.id.check_tip);
            reason_leave = (TextView) itemView.findViewById(R.id.reason_leave);
            check_time = (TextView) itemView.findViewById(R.id.check_time);

            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            // tv_3, which holds the note, is looked up by the id tv_course_price.
            tv_3 = (TextView) itemView.findViewById(R.id.tv_course_price);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Public and null by default; onBindViewHolder checks it for null before wiring row listeners.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}

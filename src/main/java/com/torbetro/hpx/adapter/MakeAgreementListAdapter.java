/*
 * Shows bought courses as cards whose background, status text, text colour and selector icon
 * depend on each bean's status code, and tracks at most one selected row. Data comes from the
 * constructor or from updateData, which also clears the selection. A RestudyListener set through
 * setListener receives selection toggles and attend-class taps. The selection is held in
 * mSelectPos and mSelect and read back in onBindViewHolder, so every toggle rebinds the whole list
 * to move the selected icon.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MakeAgreementListAdapter extends RecyclerView.Adapter<MakeAgreementListAdapter.ViewHolder> {

    private Context mContext;

    /**
     * A row counts as selected only when its position equals mSelectPos and mSelect is true;
     * deselecting clears mSelect but leaves the old position in place.
     */
    private int mSelectPos = -1;
    private boolean mSelect = false;

    private List<BuyedCourseBean> mData;

    private LayoutInflater mInflater;

    private RestudyListener mListener;

    public MakeAgreementListAdapter(Context mContext, List<BuyedCourseBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, so the list passed
     * to the constructor changes too. The selection is reset because the old position may now hold
     * a different bean. data must be non-null, because addAll throws on null.
     */
    public void updateData(List<BuyedCourseBean> data){
        if(mData == null)
            mData = new ArrayList<>();
        mSelectPos = -1;
        mSelect = false;
        mData.clear();
        mData.addAll(data);

        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llItem;
        ImageView imgSelect;
        TextView tvState;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAttendClass;

        public ViewHolder(View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.llItem);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            tvState = itemView.findViewById(R.id.tvState);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAttendClass = itemView.findViewById(R.id.tvAttendClass);

        }
    }

    public void setListener(RestudyListener mListener){
        this.mListener = mListener;
    }

    @Override
    public MakeAgreementListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_agreement_buyed_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MakeAgreementListAdapter.ViewHolder holder, final int position) {
        // A null or empty status is treated as "0", so such a bean shows as able to apply for
        // restudy.
        final BuyedCourseBean bean = mData.get(position);
        String status = bean.status;

        if(TextUtils.isEmpty(status))
            status = "0";
        final String finalState = status;

        //审核成功
        if(finalState.equals("2")){
            holder.tvState.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_s);
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_2b96f9));
            holder.tvState.setText("重读审核成功!");
            holder.imgSelect.setVisibility(View.GONE);

        }
        //审核中
        else if(finalState.equals("1")){
            holder.tvState.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_ing);
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_26b86b));
            holder.tvState.setText("重读审核中...");
            holder.imgSelect.setVisibility(View.GONE);

        }
        //审核失败
        else if(finalState.equals("3")){
            holder.tvState.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_e);
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_fd5c00));
            holder.tvState.setText("重读审核失败!");
            holder.imgSelect.setVisibility(View.VISIBLE);
            // The selector is visible only for statuses "3" and "0". For those rows, the icon
            // shows whether this row is the current selection.
            if(mSelectPos == position && mSelect)
                holder.imgSelect.setImageResource(R.mipmap.icon_restudy_select);
            else
                holder.imgSelect.setImageResource(R.mipmap.icon_restudy_unselect);

        }
        //未读（可以申请重读）
        else if(finalState.equals("0")){
            holder.tvState.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_r);
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            holder.tvState.setText("该课程可以申请重读");
            holder.imgSelect.setVisibility(View.VISIBLE);
            if(mSelectPos == position && mSelect)
                holder.imgSelect.setImageResource(R.mipmap.icon_restudy_select);
            else
                holder.imgSelect.setImageResource(R.mipmap.icon_restudy_unselect);
        }
        //不可以申请重读
        else if(finalState.equals("4")){
            // Status "4" hides both the status text and the selector and reuses the success
            // background.
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_s);
            holder.tvState.setVisibility(View.GONE);
            holder.imgSelect.setVisibility(View.GONE);
        }
        //没有资格
        else if(finalState.equals("5")){
            holder.tvState.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(R.mipmap.icon_agreement_bg_e);
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_fd5c00));
            holder.tvState.setText("您已没有申请资格!");
            holder.imgSelect.setVisibility(View.GONE);
        }


        // A status outside "0" to "5" matches no branch, so the text, background and icon keep
        // whatever a recycled holder last showed.
        holder.tvTitle.setText(bean.title);
        // Both times are parsed to longs and formatted as dates, then joined with " - " to show
        // the course's date range.
        holder.tvTime.setText(DateUtil.longToDateOnly(Utils.parseLong(bean.time_start)) + " - " + DateUtil.longToDateOnly(Utils.parseLong(bean.time_end)));

        // On the selected row, a tap reports false and clears mSelect. On any other row, it
        // reports true and moves the selection here, so the earlier row loses its mark. Nothing
        // happens while no listener is set, and position is the one captured at bind time.
        holder.imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    if(mSelectPos == position && mSelect){
                        mListener.selectRestudy(bean, false);
                        mSelect = false;
                    }
                    else{
                        mListener.selectRestudy(bean, true);
                        mSelectPos = position;
                        mSelect = true;
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Passes finalState, which is the status after the empty-to-"0" substitution, rather than
        // the raw bean.status.
        holder.tvAttendClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.turnToStudy(finalState, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * Callbacks for selector toggles, which carry the bean and the new selected flag, and for
     * attend-class taps, which carry the normalised status and the bean.
     */
    public interface RestudyListener{

        void selectRestudy(BuyedCourseBean bean, boolean select);

        void turnToStudy(String state, BuyedCourseBean bean);
    }
}

/*
 * Shows a row of pay-type buttons, one per catalog item, and keeps exactly one of them
 * highlighted. The selected index lives in mSelect, and onBindViewHolder picks each button's
 * background from it. A tap on another button updates mSelect, reports the tapped item through
 * CallClickBack, then refreshes the whole list so the old highlight is redrawn.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PayPriceContentBean;

import java.util.List;

public class PayTypeButtonAdapter extends RecyclerView.Adapter<PayTypeButtonAdapter.ViewHolder> {

    private List<PayPriceContentBean.CatalogDataBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted button; starting at 0 means the first item is highlighted before
     * any tap, even though no callback has fired for it.
     */
    private int mSelect = 0;
    private Context mContext;
    private CallClickBack mCallClickBack;

    public PayTypeButtonAdapter(List<PayPriceContentBean.CatalogDataBean> mDatas, Context mContext){
        this.mDatas=mDatas;
        this.mContext=mContext;
        mInflater=LayoutInflater.from(mContext);
    }

    public void setCallClickBack(CallClickBack callClickBack){
        this.mCallClickBack=callClickBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.layout_buy_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvContent.setText(mDatas.get(position).a_name);
        if(mSelect==position){
            holder.tvContent.setBackgroundResource(R.drawable.shape_queue_course_professional);
        }else{
            holder.tvContent.setBackgroundResource(R.drawable.shape_question_you_yong);
        }
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected button does nothing, so the callback only fires on
                // a real change. notifyDataSetChanged is needed because two rows change: the new
                // selection and the previously selected one.
                if(mSelect!=position){
                    mSelect=position;
                    if(mCallClickBack!=null){
                        mCallClickBack.selectType(mDatas.get(position));
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        if(mDatas==null){
            return 0;
        }else{
            return mDatas.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        public ViewHolder(View view){
            super(view);
            tvContent=view.findViewById(R.id.channel_gridview_item);
        }
    }

    public interface CallClickBack{
        void selectType(PayPriceContentBean.CatalogDataBean dataItem);
    }
}

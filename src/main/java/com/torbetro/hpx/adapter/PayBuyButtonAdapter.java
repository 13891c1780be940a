/*
 * Shows purchasable catalog children as toggle buttons and marks those whose id is in the bought
 * list, whose taps are ignored. The selection is kept as parsed integer ids in mSelectList. Each
 * tap toggles an id, sorts the selection, joins it into a dash-separated key for CallBackClick and
 * rebinds every row. getSelectObject maps the selected ids back to beans by scanning mDatas.
 * updataAll replaces both lists and clears the selection.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PayPriceContentBean;
import com.torbetro.hpx.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayBuyButtonAdapter extends RecyclerView.Adapter<PayBuyButtonAdapter.ViewHolder> {

    private List<PayPriceContentBean.CatalogChildBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Holds ids parsed to Integer, not row positions.
     */
    private List<Integer> mSelectList;//选择的
    /**
     * Compared against the raw id strings, not their parsed values.
     */
    private List<String> mBuyList;//已经购买的
    private CallBackClick mCallBackClick;

    public PayBuyButtonAdapter(List<PayPriceContentBean.CatalogChildBean> mDatas, List<String> buyList, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mBuyList = buyList;
        mInflater = LayoutInflater.from(mContext);
        mSelectList = new ArrayList<>();
    }

    /**
     * 更改数据
     *
     * @param data
     */
    public void updataAll(List<PayPriceContentBean.CatalogChildBean> data, List<String> buyList) {
        mDatas = data;
        mBuyList = buyList;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<PayPriceContentBean.CatalogChildBean> getSelectObject() {
        // Returns null, not an empty list, when nothing is selected or there is no data.
        if (mSelectList == null || mSelectList.size() == 0 || mDatas == null || mDatas.size() == 0) return null;
        List<PayPriceContentBean.CatalogChildBean> data = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Keeps each bean whose parsed id is selected, so the result follows mDatas order, not
            // selection order.
            Integer in = Utils.parseInteger(mDatas.get(i).id);
            if (mSelectList.contains(in)) {
                data.add(mDatas.get(i));
            }
        }
        return data;
    }

    public void setCallBackClick(CallBackClick mCallBackClick) {
        this.mCallBackClick = mCallBackClick;
    }

    @Override
    public PayBuyButtonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.layout_buy_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvContent.setText(mDatas.get(position).a_name);//设置章节名
        final String buttonId = mDatas.get(position).id;
        // The id is used in both forms: the string is checked against mBuyList and the parsed
        // Integer against mSelectList.
        final Integer buttonNum = Utils.parseInteger(buttonId);
        if (mSelectList.contains(buttonNum)) {//如果被选择
            holder.tvContent.setBackgroundResource(R.drawable.shape_queue_course_professional);
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.shape_question_you_yong);
        }
        if (mBuyList.contains(buttonId)) {//已经购买
            holder.imgBuy.setVisibility(View.VISIBLE);
        } else {
            holder.imgBuy.setVisibility(View.GONE);
        }
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bought rows return before toggling, so they never enter the selection and fire
                // no callback.
                if (mBuyList.contains(buttonId)) {//已经购买
                    return;
                }
                if (mSelectList.contains(buttonNum)) {
                    // buttonNum is an Integer, so this removes by value.
                    mSelectList.remove(buttonNum);
                } else {
                    mSelectList.add(buttonNum);
                }
                if (mCallBackClick != null) {//回调
                    // Selection [7,3] sorts to [3,7], builds "3-7-" and trims the last dash to
                    // "3-7"; an empty selection sends an empty string.
                    String key = "";//拼接
                    if (mSelectList.size() > 0) {
                        Collections.sort(mSelectList);
                        for (int i = 0; i < mSelectList.size(); i++) {
                            key = key + mSelectList.get(i) + "-";
                        }
                        key = key.substring(0, key.length() - 1);
                    }
                    mCallBackClick.selectButtom(key);//回调
                }
                // Rebinds all rows so the backgrounds reflect the new selection.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        ImageView imgBuy;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.channel_gridview_item);
            imgBuy = (ImageView) itemView.findViewById(R.id.imgBuy);
        }
    }

    public interface CallBackClick {
        void selectButtom(String key);
    }
}

/*
 * Binds RechargeRecordItemBean rows into one item layout. The pay type code becomes a label, rtime
 * goes through DateUtil.longToDate, and rmoney, stored in hundredths, is divided by 100.0 before
 * formatting. The adapter holds the caller's list by reference, so rows change only when the owner
 * mutates that list and notifies.
 */
package com.torbetro.hpx.activity.wallet;

import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.RechargeRecordItemBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.NumUtil;
import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

public class RechargeRecordAdapter extends EasyRecyclerViewAdapter {

    private List<RechargeRecordItemBean> mData;


    public RechargeRecordAdapter(List<RechargeRecordItemBean> data) {
        this.mData = data;
    }


    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        TextView tv_pay_channel = viewHolder.findViewById(R.id.tv_pay_channel);
        TextView tv_pay_time = viewHolder.findViewById(R.id.tv_pay_time);
        TextView tv_pay_num = viewHolder.findViewById(R.id.tv_pay_num);

        RechargeRecordItemBean bean = mData.get(position);
        tv_pay_channel.setText(getFriendlyType(bean.getPay_type()));
        tv_pay_time.setText(DateUtil.longToDate(bean.getRtime()));
        // With no amount, the amount view is cleared for this row.
        if (bean.getRmoney() == null) {
            tv_pay_num.setText("");
            return;
        }
        // For an rmoney of 1250, NumUtil.return2InString receives 12.5, and the text gets the
        // prefix "+￥".
        tv_pay_num.setText("+￥" + NumUtil.return2InString(bean.getRmoney() / 100.0));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Maps the two channel codes to labels and returns any other code unchanged.
     */
    private String getFriendlyType(String type) {
        if(type.equals("alipay")){
            return "支付宝支付";
        }else if(type.equals("wx")){
            return "微信支付";
        }
        return type;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.adapter_recharge_record};
    }

    /**
     * Every row uses view type 0, the index of the only layout in getItemLayouts.
     */
    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

}

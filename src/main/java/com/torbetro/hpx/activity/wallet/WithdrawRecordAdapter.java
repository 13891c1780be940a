/*
 * Binds a list of withdrawal records into rows that all use one layout and one view type. Each row
 * shows the record's time, its amount as a negative figure, and a status text.
 */
package com.torbetro.hpx.activity.wallet;

import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.WithdrawRecordItemBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.NumUtil;
import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

public class WithdrawRecordAdapter extends EasyRecyclerViewAdapter {
    private List<WithdrawRecordItemBean> mData;

    public WithdrawRecordAdapter(List<WithdrawRecordItemBean> data) {
        this.mData = data;
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {
        TextView tv_pay_time = (TextView) holder.findViewById(R.id.tv_pay_time);
        TextView tv_pay_num = (TextView) holder.findViewById(R.id.tv_pay_num);
        TextView tv_pay_status = (TextView) holder.findViewById(R.id.tv_pay_status);
        // The list must hold at least getItemCount() entries, because the position indexes it
        // directly.
        WithdrawRecordItemBean bean = mData.get(position);
        tv_pay_time.setText(DateUtil.longToDate(bean.getWtime()));
        // The amount is divided by 100 before formatting, so a stored 12345 is passed in as
        // 123.45. The minus sign is added in front.
        tv_pay_num.setText("-" + NumUtil.return2InString((double) bean.getWmoney() / 100d));
        // A status of 0 shows "待处理" (pending). Any other value shows "已处理" (processed).
        tv_pay_status.setText(bean.getWstatus()==0?"待处理":"已处理");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.adapter_withdraw_record};
    }
}

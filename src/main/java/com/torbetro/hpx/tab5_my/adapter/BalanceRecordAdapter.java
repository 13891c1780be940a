/*
 * Binds one balance history record per row of a SuperAdapter list, using layout_adapter_wallet for
 * each row. onBind formats the money to two decimals via NumUtil, picks a title, sign and color
 * from the record's tstatus code, and renders the tradetime field as a date. The list starts empty
 * and gets its items through the base adapter.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BalanceDetailBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.NumUtil;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class BalanceRecordAdapter extends SuperAdapter<BalanceDetailBean> {

    public BalanceRecordAdapter(Context context) {
        // The initial list is null, so rows appear only once data is added through SuperAdapter.
        super(context, null, R.layout.layout_adapter_wallet);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BalanceDetailBean item) {
        TextView title = (TextView) holder.findViewById(R.id.tv_title);
        TextView account = (TextView) holder.findViewById(R.id.tv_account);
        TextView time = (TextView) holder.findViewById(R.id.tv_time);
        // getMoney is a string, so parseDouble throws when the value is empty or not numeric.
        String money = NumUtil.return2InString(Double.valueOf(Double.parseDouble(item.getMoney())));
        // Codes "re" and "hba" show as income with a plus sign and the highlight color, and "wi"
        // and "hbd" as outgoing with a minus sign in gray. getTstatus must not be null, since
        // equals is called on it.
        if (item.getTstatus().equals("re")) {//充值
            title.setText("充值");
            account.setText("+￥" + money);
            account.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
        } else if (item.getTstatus().equals("wi")) {//提现
            title.setText("提现");
            account.setText("-￥" + money);
            account.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else if (item.getTstatus().equals("hba")) {//红包
            title.setText("红包");
            account.setText("+￥" + money);
            account.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
        } else if (item.getTstatus().equals("hbd")) {//红包
            title.setText("红包");
            account.setText("-￥" + money);
            account.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            // Any other code gets a generic title and the bare amount, with no sign or currency
            // prefix.
            title.setText("￥" +
                    "交易");
            account.setText(  money);
            account.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
        // tradetime is a string parsed as a long, so it must hold digits only before
        // DateUtil.longToDate formats it.
        time.setText(DateUtil.longToDate(Long.parseLong(item.getTradetime())));
    }
}

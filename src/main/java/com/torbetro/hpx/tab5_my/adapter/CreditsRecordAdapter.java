/*
 * Binds each CreditBean into one row of the credit-record layout, where SuperAdapter calls onBind
 * for each position it shows. The time text is shown as given, and the caption is a fixed string
 * chosen by the numeric stype code. The score gets a "+" or "-" sign and a colour depending on
 * whether sstatus equals "add".
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.bean.CreditBean;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 积分
 */
public class CreditsRecordAdapter extends SuperAdapter<CreditBean> {

    /**
     * These view fields are reassigned on every onBind call, so they only hold the views of the
     * row bound most recently.
     */
    private TextView tv_time;
    private TextView tv_account;
    private TextView tv_title;

    public CreditsRecordAdapter(Context context) {
        // Starts with a null data list, so rows appear only once items are supplied through
        // SuperAdapter.
        super(context, null, R.layout.layout_adapter_credit);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CreditBean item) {
        tv_time = (TextView) holder.findViewById(R.id.tv_time);
        tv_account = (TextView) holder.findViewById(R.id.tv_account);
        tv_title = (TextView) holder.findViewById(R.id.tv_title);
        tv_time.setText(item.getStime());
        // stype is parsed with Integer.parseInt in each branch, so a non-numeric value throws
        // NumberFormatException. A code outside 0 to 3 sets no title, and the row keeps whatever
        // text its view already held.
        if (item.getStype() != null) {
            if (Integer.parseInt(item.getStype()) == 0) {
                tv_title.setText("签到奖励积分");
            } else if (Integer.parseInt(item.getStype()) == 1) {
                tv_title.setText("采纳奖励积分");
            } else if (Integer.parseInt(item.getStype()) == 2) {
                tv_title.setText("充值增加积分");
            } else if (Integer.parseInt(item.getStype()) == 3) {
                tv_title.setText("发布帖子扣除积分");
            }
        }
        if (item.getSstatus() != null) {
            // Any sstatus other than "add" takes the minus branch: score "5" with "add" shows "+5"
            // in the highlight colour, while "del" shows "-5" in gray.
            if (item.getSstatus().equals("add")) {
                tv_account.setText("+".concat(item.getScore()));
                tv_account.setTextColor(mContext.getResources().getColor(R.color.btn_find_corrected_answears));
            } else {
                tv_account.setText("-".concat(item.getScore()));
                tv_account.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }
    }
}

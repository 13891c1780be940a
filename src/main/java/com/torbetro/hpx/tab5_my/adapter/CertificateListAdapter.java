/*
 * Shows certificate records in a header-capable recycler adapter whose header is switched off.
 * Each row uses item_list_certificater and shows the auth type, level and time joined into one
 * line, plus the certificate number.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseHeaderEasyRecyclerViewAdapter;
import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;

public class CertificateListAdapter extends BaseHeaderEasyRecyclerViewAdapter<CertificateDetailsBean, ArrayList<CertificateDetailsBean>> {

    public CertificateListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getNormalLayoutId() {
        return R.layout.item_list_certificater;
    }

    @Override
    protected void bindHeadData(ArrayList<CertificateDetailsBean> datas, EasyRecyclerViewHolder holder) {
        // Do nothing
    }

    @Override
    protected void bindNormalData(CertificateDetailsBean data, int position, EasyRecyclerViewHolder holder) {
        TextView tv_certificater = (TextView) holder.findViewById(R.id.tv_certificate);
        TextView tv_number = (TextView) holder.findViewById(R.id.tv_number);
        // Text is set only when type, level and time are all non-empty; otherwise neither text
        // view is touched.
        if (!TextUtils.isEmpty(data.getAuthlevel()) && !TextUtils.isEmpty(data.getAuthtime()) && !TextUtils.isEmpty(data.getAuthtype())) {
            // Type "A", level "II" and time "X" give "A-IIX": only type and level are separated by
            // a dash.
            tv_certificater.setText(data.getAuthtype().concat("-").concat(data.getAuthlevel()).concat(data.getAuthtime()));
            // getAuthnum is not checked here, and concat throws a NullPointerException if it is
            // null.
            tv_number.setText("编号：".concat(data.getAuthnum()));
        }
    }

    /**
     * 默认没有头布局
     */
    @Override
    public boolean enabledHeader() {
        return false;
    }
}

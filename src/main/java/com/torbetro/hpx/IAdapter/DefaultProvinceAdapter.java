/*
 * Lists provinces by writing each item's province name into the row's tv_province view, using the
 * row layout passed in by the caller.
 */
package com.torbetro.hpx.IAdapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DefaultProvinceAdapter extends BaseQuickAdapter<ProvinceInfo.ListBean.ProvinceListBean, BaseViewHolder> {

    public DefaultProvinceAdapter(int layoutResId, @Nullable List<ProvinceInfo.ListBean.ProvinceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceInfo.ListBean.ProvinceListBean item) {

        TextView textView = helper.getView(R.id.tv_province);
        textView.setText(item.getProvince());

    }

}

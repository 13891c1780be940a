/*
 * Shows hot provinces and highlights the one whose name equals the current selection with a blue
 * background and blue text; the other rows stay white.
 */
package com.torbetro.hpx.IAdapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GridProvinceAdapter extends BaseQuickAdapter<ProvinceInfo.HotBean, BaseViewHolder> {

    /**
     * Starts empty and is compared by exact string equality with each item's province.
     */
    private String selectProvince = "";

    public GridProvinceAdapter(int layoutResId, @Nullable List<ProvinceInfo.HotBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceInfo.HotBean item) {

        TextView tv_hot = helper.getView(R.id.tv_hot);

        if (selectProvince.equals(item.getProvince())) {
            tv_hot.setBackgroundResource(R.drawable.shape_blue_bg3);
            tv_hot.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
        } else {
            tv_hot.setBackgroundResource(R.drawable.shape_white_bg);
            tv_hot.setTextColor(mContext.getResources().getColor(R.color.font_color_title));
        }

        tv_hot.setText(item.getProvince());
    }

    public void setSelectProvince(String p) {
        selectProvince = p;
        // Rebinds every row, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }
}

/*
 * Binds each recommended PlayDetailInfo.CustomListBean to a row with a thumbnail, a title and a
 * price prefixed by a yuan sign. It also registers the buy button as a child-click target, so taps
 * reach the adapter's listener.
 */
package com.torbetro.hpx.IAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommemdCourseAdapter extends BaseQuickAdapter<PlayDetailInfo.CustomListBean, BaseViewHolder> {

    public RecommemdCourseAdapter(int layoutResId, List<PlayDetailInfo.CustomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayDetailInfo.CustomListBean item) {

        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);

        // The image loads only when thumb is non-empty. Otherwise iv_img keeps whatever a recycled
        // row or the layout left there. mContext is the base adapter's context.
        if(!StringUtil.isNull(item.getThumb())){
            GlideHelper.loadNormalImage(mContext,item.getThumb(),iv_img);
        }
        tv_title.setText(item.getD_title());
        // The price is appended as it is, so a d_price of 9.9 shows "¥9.9".
        tv_price.setText("¥"+item.getD_price());

        helper.addOnClickListener(R.id.tv_buy);
    }
}

/*
 * Shows each image URL of a notice as an image with rounded corners of radius 5.
 */
package com.torbetro.hpx.IAdapter;

import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IMNoticeItemAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public IMNoticeItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView iv_img = baseViewHolder.getView(R.id.iv_img);
        // Entries that StringUtil.isNull rejects get no load, so the recycled ImageView keeps its
        // previous content.
        if(!StringUtil.isNull(s)){
            GlideHelper.loadRoundImage(mContext, s, iv_img, 5);
        }
    }
}

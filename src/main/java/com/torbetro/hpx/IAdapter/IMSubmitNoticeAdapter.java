/*
 * Shows the images picked for a new notice. A null or empty entry is the add-picture slot: it
 * shows the add_pic placeholder and hides the close icon. Any other entry is parsed as a Uri,
 * loaded with rounded corners and given a visible close icon.
 */
package com.torbetro.hpx.IAdapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IMSubmitNoticeAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public IMSubmitNoticeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        ImageView iv_img = baseViewHolder.getView(R.id.iv_img);
        ImageView iv_close = baseViewHolder.getView(R.id.iv_close);
        if (StringUtil.isNull(s)){//空图
            iv_img.setImageResource(R.mipmap.add_pic);
        }else {
            Uri uri = Uri.parse(s);
            GlideHelper.loadRoundImage(mContext, uri, iv_img, 5);
        }
        if(StringUtil.isNull(s)){
            iv_close.setVisibility(View.GONE);
        }else {
            iv_close.setVisibility(View.VISIBLE);
        }


        // Both views report taps through the adapter's item-child listener, so the host tells
        // removing an image from adding one by the tapped view's id.
        baseViewHolder.addOnClickListener(R.id.iv_close).addOnClickListener(R.id.iv_img);
    }
}

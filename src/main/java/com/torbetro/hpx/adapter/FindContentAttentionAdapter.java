/*
 * Binds the horizontal follow strip built by FindContentAdapter.initZero, one FollowBean per tile
 * using a single row layout.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class FindContentAttentionAdapter extends SuperAdapter<FindContentBean.FollowBean> {

    public FindContentAttentionAdapter(Context context, List<FindContentBean.FollowBean> items) {
        super(context, items, R.layout.layout_find_content_attention_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final FindContentBean.FollowBean item) {
        ImageView iconAvatar = (ImageView) holder.findViewById(R.id.iconAvatar);
        TextView tvName = (TextView) holder.findViewById(R.id.tvName);
        // Entries flagged isAdd are the "follow more" tile and show the fixed add icon without
        // cropping; others load column_img circle-cropped, using the round default image while
        // loading or on error. The name is set for both, so the add tile shows its column_name
        // text.
        if (item.isAdd) {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(R.mipmap.icon_attention_add)).into(iconAvatar);
        } else {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.column_img)).placeholder(R.mipmap.image_default_circle).error(R.mipmap.image_default_circle)
                    .transform(new CircleTransformation(mContext)).into(iconAvatar);
        }
        tvName.setText(item.column_name);
    }
}

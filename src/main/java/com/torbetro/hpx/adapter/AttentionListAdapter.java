/*
 * Lists followable columns with a round icon, name, description and a follow toggle icon. Taps are
 * passed to an AttentionListener: the toggle reports the row position and bean, and the row itself
 * reports the bean for opening details. updataPos lets the caller swap in the changed bean and
 * refresh just that row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FindFollowBean;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class AttentionListAdapter extends SuperAdapter<FindFollowBean> {

    private AttentionListener mListener;

    public AttentionListAdapter(Context context, List<FindFollowBean> items) {
        super(context, items, R.layout.layout_attention_list_item);
    }

    public void setListener(AttentionListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the bean at position and redraws only that row, so its follow icon reflects the new
     * is_follow.
     */
    public void updataPos(int position, FindFollowBean bean) {
        mData.set(position, bean);
        notifyItemChanged(position);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final FindFollowBean item) {
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);
        Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.column_img))
                .placeholder(R.mipmap.image_default_circle)
                .error(R.mipmap.image_default_circle)
                .transform(new CircleTransformation(mContext))
                .into(imgIcon);
        TextView tvName = holder.findViewById(R.id.tvName);
        tvName.setText(item.column_name);
        TextView tvTip = holder.findViewById(R.id.tvTip);
        tvTip.setText(item.column_desc);
        ImageView imgSelect = holder.findViewById(R.id.imgSelect);
        // is_follow 1 shows the unselect icon, and any other value shows the select icon.
        if (item.is_follow == 1) {
            imgSelect.setImageResource(R.mipmap.icon_unselect_attention);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_select_attention);
        }
        // Click listeners are attached only if a listener was set before this bind. Rows bound
        // earlier stay without clicks until they are rebound.
        if (mListener != null) {
            imgSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position so the caller can hand it back to updataPos with
                    // the changed bean.
                    mListener.attention(layoutPosition, item);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.skipDetail(item);
                }
            });
        }
    }


    /**
     * attention fires from the follow icon and skipDetail from anywhere else on the row.
     */
    public interface AttentionListener {
        void attention(int layoutPosition, FindFollowBean bean);

        void skipDetail(FindFollowBean bean);
    }

}

/*
 * Binds "more options" entries to rows with a name, an icon and a tap action. A tap starts
 * ActionURLActivity, passing the entry's skip address as "url" and its name as "title". The name
 * and icon are set only when non-empty.
 */
package com.torbetro.hpx.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbetro.common.utils.ImageLoader;
import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ActionURLActivity;
import com.torbetro.hpx.entity.LiveMoreOptionEntity;

public class LiveMoreOperationAdapter extends BaseRecyclerAdapter<LiveMoreOptionEntity> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_live_more_operation);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveMoreOptionEntity entity = data.get(position);
        if (!TextUtils.isEmpty(entity.getName())) {
            holder.setText(R.id.name, entity.getName());
        }
        if (!TextUtils.isEmpty(entity.getImg())) {
            ImageView imageView = holder.getView(R.id.image);
            ImageLoader.loadImageView(holder, entity.getImg(), imageView);
        }
        // Only entries with a skip address become tappable.
        if (!TextUtils.isEmpty(entity.getSkip_address())) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent stu = new Intent(holder.getContext(), ActionURLActivity.class);
                    stu.putExtra("url", entity.getSkip_address());
                    stu.putExtra("title", entity.getName());
                    holder.getContext().startActivity(stu);
                }
            });
        } else {
            // The listener is cleared so a recycled row does not keep the previous entry's target.
            holder.getConvertView().setOnClickListener(null);
        }
    }
}

/*
 * Lists permission entries as tappable rows whose checked state is kept on each PermissionEntity
 * itself. Binding copies the flag into the selected state of the title, tips and icon, and into
 * the check mark's visibility. A tap flips the flag on the entity and redraws the list, so callers
 * read the choices back from the same entity objects they passed in.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.PermissionEntity;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<PermissionEntity> data;

    public PermissionAdapter(List<PermissionEntity> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_permission);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PermissionEntity entity = data.get(position);
        TextView title = holder.getView(R.id.title);
        TextView tips = holder.getView(R.id.tips);
        ImageView icon = holder.getView(R.id.icon);
        icon.setImageResource(entity.getIcon());
        title.setText(entity.getTitle());
        tips.setText(entity.getTips());
        title.setSelected(entity.isCheck());
        tips.setSelected(entity.isCheck());
        icon.setSelected(entity.isCheck());
        if (entity.isCheck()) {
            holder.getView(R.id.checkButton).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when toggled.
            holder.getView(R.id.checkButton).setVisibility(View.INVISIBLE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setCheck(!entity.isCheck());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Lists shipments with sender phone, receiver name, phone and address, the remark in the company
 * field, and the order number. Tapping the order number copies it to the system clipboard and
 * confirms with a toast.
 */
package com.torbetro.hpx.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.LogisticsListBean;
import com.torbetro.hpx.util.ToastUtil;

import java.util.List;

public class MyLogisticsListAdapter extends RecyclerView.Adapter<ViewHolder> {

    List<LogisticsListBean> data;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The clipboard service is fetched whenever a holder is created, so it is set before any
        // bind attaches the copy listener.
        mClipboardManager = (ClipboardManager) parent.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return ViewHolder.createViewHolder(parent, R.layout.item_my_logistics);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final LogisticsListBean entity = data.get(position);
        holder.setText(R.id.senderPhone, entity.getSphone());
        holder.setText(R.id.receiveName, entity.getName());
        holder.setText(R.id.receivePhone, entity.getPhone());
        holder.setText(R.id.address, entity.getAddress());
        holder.setText(R.id.company, entity.getRemark());
        holder.setText(R.id.orderNo, entity.getNumber());
        holder.setOnClickListener(R.id.orderNo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip is labeled "text" and holds the order number of the row captured at
                // bind time.
                mClipData = ClipData.newPlainText("text", entity.getNumber());
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.showLong(holder.getContext(), "物流单号已经复制到您的剪切板中");
            }
        });
    }
    private ClipboardManager mClipboardManager;//复制 粘贴
    private ClipData mClipData;
    @Override
    public int getItemCount() {
        // A null list, as before setData is first called, counts as zero rows.
        return data == null ? 0 : data.size();
    }


    /**
     * Keeps the given list reference itself and redraws every row.
     */
    public void setData(List<LogisticsListBean> entity) {
        this.data = entity;
        notifyDataSetChanged();
    }
}

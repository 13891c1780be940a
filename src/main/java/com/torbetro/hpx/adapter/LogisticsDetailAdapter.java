/*
 * Draws a vertical logistics timeline with one row per tracking record. The first row is
 * highlighted with a yellow icon and orange text, and its upper connector is hidden. Every row
 * below it gets a normal dot, dark text and a visible upper connector. The last row hides its
 * lower connector. The time text is split into a date line and a clock line.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.LogisticsDetailBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class LogisticsDetailAdapter extends SuperAdapter<LogisticsDetailBean> {
    private Context mContext;

    public LogisticsDetailAdapter(Context context, List<LogisticsDetailBean> datas) {
        super(context, datas, R.layout.layout_logistics_detail_list_item);
        mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LogisticsDetailBean item) {
        TextView tvTime = holder.findViewById(R.id.tvTime);
        TextView tvDetail = holder.findViewById(R.id.tvDetail);
        View viewUp = holder.findViewById(R.id.viewUp);
        View viewDown = holder.findViewById(R.id.viewDown);
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);
        // The lower connector is reset to visible on every bind because rows are recycled; it is
        // then hidden again only for the last row.
        viewDown.setVisibility(View.VISIBLE);
        if (layoutPosition == 0) {
            imgIcon.setImageResource(R.mipmap.icon_yellow_select);
            viewUp.setVisibility(View.INVISIBLE);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.color_FF8700));
            tvDetail.setTextColor(mContext.getResources().getColor(R.color.color_FF8700));
        } else {
            imgIcon.setImageResource(R.drawable.point_normal);
            viewUp.setVisibility(View.VISIBLE);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.text_color_33));
            tvDetail.setTextColor(mContext.getResources().getColor(R.color.text_color_33));
        }
        // With a single record, row 0 is both first and last, so both connectors are hidden.
        if (layoutPosition == getItemCount() - 1) {
            viewDown.setVisibility(View.INVISIBLE);
        }
        // For a time laid out like "yyyy-MM-dd HH:mm:ss", substring(5,10) gives "MM-dd" and
        // substring(11,16) gives "HH:mm", shown on two lines. An empty time, or one of 16
        // characters or fewer, clears the text.
        tvTime.setText(!TextUtils.isEmpty(item.time) && item.time.length() > 16 ? item.time.substring(5, 10) + "\n" + item.time.substring(11, 16) : null);
        tvDetail.setText(item.context);
    }

}

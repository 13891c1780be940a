/*
 * Shows the rows of a settings-style list, one MyFragmentBean per row. Each row gets the bean's
 * icon and title, a divider style chosen by matching the title text, and a badge on the third row
 * when NoticeUtil reports a reply. getView reuses recycled row views through a ViewHolder stored
 * as the view's tag. Because a recycled view keeps whatever a previous position set on it, each
 * bind has to set the visibility it relies on.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyFragmentBean;
import com.torbetro.hpx.util.BadgeViewFactory;
import com.torbetro.hpx.util.NoticeUtil;
import com.torbetro.hpx.view.BadgeView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MyFragmentAdapter extends MBaseAdapter<MyFragmentBean> {
    /**
     * Hands the list to MBaseAdapter; getView reads the inherited context and objects fields that
     * this stores.
     */
    public MyFragmentAdapter(Context context, ArrayList<MyFragmentBean> objects) {
        super(context, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_fragment_list_item, null);
            holder.img_icon_left = convertView.findViewById(R.id.img_icon_left);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.view_divider = convertView.findViewById(R.id.view_divider);
            holder.tv_divider = convertView.findViewById(R.id.tv_divider);
            // The badge is attached to the left icon once per inflated row and kept in the holder,
            // so later binds of that view only show or hide it.
            holder.badgeView = BadgeViewFactory.create(context, holder.img_icon_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds from the shared item field, which is overwritten on every call, so it only holds
        // the row currently being bound.
        item = objects.get(position);
        holder.img_icon_left.setImageResource(item.getImgTopRes());
        holder.tv_title.setText(item.getTitle());
        // Titles are compared with equals against exact strings, so only an exact match swaps the
        // thin divider view for the text divider; every other title takes the final branch.
        if (item.getTitle().equals("学习记录")) {
            holder.view_divider.setVisibility(View.GONE);
            holder.tv_divider.setVisibility(View.VISIBLE);
        } else if (item.getTitle().equals("地址管理")) {
            holder.view_divider.setVisibility(View.GONE);
            holder.tv_divider.setVisibility(View.VISIBLE);
        } else if (item.getTitle().equals("APP使用帮助")) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
            holder.tv_divider.setVisibility(View.GONE);
        }
        // Read on every bind, so a change in the stored reply flag shows up the next time the row
        // is redrawn.
        boolean hasReply = NoticeUtil.getHasReply(context);
        // Only position 2 can carry the badge. Every other position hides it, so a recycled view
        // that showed the badge before does not keep it.
        if (hasReply && position == 2) {
            holder.badgeView.show();
        } else {
            if (holder.badgeView.isShown()) {
                holder.badgeView.hide();
            }
        }
        return convertView;
    }

    private MyFragmentBean item;

    public class ViewHolder {
        private ImageView img_icon_left;
        private TextView tv_title;
        private View view_divider;
        private TextView tv_divider;
        private BadgeView badgeView;
    }

    public MyFragmentAdapter(Context context, BitmapUtils bitmapUtils) {
        super(context);
    }
}

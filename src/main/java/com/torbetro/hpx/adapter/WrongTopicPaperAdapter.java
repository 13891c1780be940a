/*
 * Shows a list of paper entries as rows that display only each entry's paper title, reusing row
 * views through a view holder.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyFavoriteBean;

import java.util.List;

public class WrongTopicPaperAdapter extends MBaseAdapter<MyFavoriteBean> {

    public WrongTopicPaperAdapter(Context mContext, List<MyFavoriteBean> wrongTopicBeanItems) {
        super(mContext, wrongTopicBeanItems);
        // Also assigns the list to objects after the superclass constructor runs; getView reads
        // titles from objects by position.
        this.objects = wrongTopicBeanItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its title view cached in a Holder stored as the view's tag.
        // Recycled rows take the holder from the tag and skip the findViewById call.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_wrong_topic_list, null);
            holder.p_title = (TextView) convertView.findViewById(R.id.tv_paper_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.p_title.setText(objects.get(position).p_title);
        return convertView;
    }

    class Holder {
        private TextView p_title;
    }
}

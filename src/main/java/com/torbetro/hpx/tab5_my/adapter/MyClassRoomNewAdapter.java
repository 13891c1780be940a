/*
 * Adapts a list of MyClassRoomNewBean items to rows of the platform's one-line list layout, each
 * showing the item's title. Rows are inflated once and then reused through convertView.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.bean.MyClassRoomNewBean;

import java.util.List;

/**
 * 我的课堂：每行一门课程的名称
 */
public class MyClassRoomNewAdapter extends MBaseAdapter<MyClassRoomNewBean> {

    public MyClassRoomNewAdapter(Context context, List<MyClassRoomNewBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes from the same layout and already has text1, so inflation happens
        // only when no row is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        return convertView;
    }
}

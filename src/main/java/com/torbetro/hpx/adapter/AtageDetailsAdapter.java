/*
 * Lists strings in the platform one-line row, rendering each item as HTML.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 阶段详情：每行一段说明文字（可含 Html）
 */
public class AtageDetailsAdapter extends MBaseAdapter<String> {

    public AtageDetailsAdapter(Context context, List<String> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; otherwise the platform simple_list_item_1 layout is
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Null or empty text shows the fixed placeholder. Other text goes through Html.fromHtml,
        // so a tag such as <b> shows as bold.
        String info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(info) ? "暂无阶段详情" : Html.fromHtml(info));
        return convertView;
    }
}

/*
 * Lists certificate entries, one row each, using the context and item list held by MBaseAdapter. A
 * row shows only whether the certificate is complete. It reads "已填写" when level, time, type and
 * number are all non-empty, and "未填写" otherwise.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.tab5_my.bean.InformationPreviewBean;

import java.util.List;

/**
 * 资格
 */
public class InformationPreviewAdapter extends MBaseAdapter {
    public InformationPreviewAdapter(Context context, List<InformationPreviewBean.Certificate> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row once and caches its text view in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_certificater_no, null);
            viewHolder.tv_content_11 = (TextView) convertView.findViewById(R.id.tv_content_11);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The base list is cast per item, so it must hold only InformationPreviewBean.Certificate
        // objects.
        InformationPreviewBean.Certificate item = (InformationPreviewBean.Certificate) objects.get(position);

        // TextUtils.isEmpty is true for both null and "", so a missing field counts as not filled.
        // The image field is not part of the check.
        if (!TextUtils.isEmpty(item.getAuthlevel()) && !TextUtils.isEmpty(item.getAuthtime()) &&
                !TextUtils.isEmpty(item.getAuthtype()) && !TextUtils.isEmpty(item.getAuthnum())) {
            viewHolder.tv_content_11.setText("已填写");
        } else {
            viewHolder.tv_content_11.setText("未填写");
        }


        return convertView;
    }

    /**
     * Holds row views found once at inflation.
     */
    public class ViewHolder {
        private TextView tv_certificate;
        private TextView tv_number;
        private TextView tv_content_11;
    }
}

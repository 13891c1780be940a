/*
 * Backs a list of guide entries, each row showing a bean's title and its content. The row at
 * mPosition has its title drawn in the highlight colour, and every other row in dark grey. Rows
 * are recycled through a holder kept as the view's tag.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.ExaminationBigBean;

import java.util.List;

/**
 * 报考指南：每项一个标题（报考条件、报考时间……）和它的内容，当前选中的标题高亮
 */
public class ExaminationAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExaminationBigBean> mList;
    /**
     * -1 matches no row, so nothing is highlighted until setmPosition is called.
     */
    private int mPosition = -1;

    public ExaminationAdapter(Context context, List<ExaminationBigBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
        // Every row is redrawn, which is what moves the highlight off the previously selected row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExaminationBigBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_examination_guide, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Keeping the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExaminationBigBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(position == mPosition ? Color.parseColor("#1A74AD") : Color.parseColor("#333333"));
        // Null or empty content shows the placeholder text. Otherwise the content is parsed as
        // HTML, so tags in it are rendered rather than shown as text.
        holder.tv_content.setText(TextUtils.isEmpty(bean.getContent()) ? "暂无" : Html.fromHtml(bean.getContent()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}

/*
 * Shows one row per attendance record, with its date and a state label. The caller passes in the
 * row layout, which must contain tv_date and tv_state. Views are recycled through a holder kept as
 * the tag, and items come from MBaseAdapter's getItem.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.RegisterDeialBean;

import java.util.List;

/**
 * 签到记录：日期和当天是否签到（请假单独标出）
 */
public class RegisterDeialAdapter extends MBaseAdapter<RegisterDeialBean> {
    private int layoutId;

    public RegisterDeialAdapter(Context context, int layoutId, List<RegisterDeialBean> objects) {
        super(context, objects);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RegisterDeialBean bean = getItem(position);
        holder.tv_date.setText(bean.r_date);
        // Leave takes precedence: when qj_check is "1" the row shows leave whatever is_attend
        // says. Otherwise is_attend "1" means signed in, and any other value, null included, means
        // not signed in.
        if ("1".equals(bean.qj_check)) {
            holder.tv_state.setText("请假");
        } else {
            holder.tv_state.setText("1".equals(bean.is_attend) ? "已签到" : "未签到");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_state;
    }
}

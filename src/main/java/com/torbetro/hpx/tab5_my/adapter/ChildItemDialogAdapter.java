/*
 * Lists study sessions from ChildItemDialogBean objects, one row each. A row shows the join and
 * leave times and the duration computed between them. Rows are reused through a view holder, and
 * the context and item list come from the MBaseAdapter base.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.tab5_my.bean.ChildItemDialogBean;
import com.torbetro.hpx.util.TimeDifferenceUtil;

import java.util.List;

public class ChildItemDialogAdapter extends MBaseAdapter{
    public ChildItemDialogAdapter(Context context, List<ChildItemDialogBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // A new row is inflated without a parent, and its two text views are cached in a
            // ViewHolder stored as the tag.
            view = View.inflate(context, R.layout.childitem_click_dialog, null);
            holder.tv_start_and_stop_time = (TextView) view.findViewById(R.id.tv_start_and_stop_time);
            holder.tv_study_long_time = (TextView) view.findViewById(R.id.tv_study_long_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Items are cast to ChildItemDialogBean, so the list passed in must hold only that type.
        ChildItemDialogBean bean = (ChildItemDialogBean) objects.get(i);
        // Leave time is passed first and join time second. The returned text goes straight into
        // the duration view.
        String timeDifference = TimeDifferenceUtil.getTimeDifference(bean.getLeaveTime(), bean.getJoinTime());

        holder.tv_start_and_stop_time.setText("进入时间："+bean.getJoinTime()+"——离开时间："+bean.getLeaveTime());
        holder.tv_study_long_time.setText(timeDifference);

        return view;
    }

    public class ViewHolder{
        private TextView tv_start_and_stop_time;
        private TextView tv_study_long_time;
    }
}

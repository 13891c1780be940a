/*
 * Shows task titles in a list, inflating the caller-given layout for each row and reusing row
 * views through a Holder stored as the view tag.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TaskBean;

import java.util.List;

public class TaskAdapter extends MBaseAdapter<TaskBean> {
    /**
     * Any layout passed here must contain tv_taskName, which getView looks up once for each newly
     * inflated row.
     */
    private int resourceId;

    public TaskAdapter(Context context, int resourceId, List<TaskBean> list) {
        super(context, list);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A null convertView means no recycled row is available, so one is inflated and its Holder
        // is stored as the tag; later calls reuse both.
        if (convertView == null) {
            holder = new Holder();

            convertView = View.inflate(context, resourceId, null);
            holder.tv_taskName = (TextView) convertView.findViewById(R.id.tv_taskName);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_taskName.setText(objects.get(i).getTask_title());//任务名字
        return convertView;
    }

    class Holder {
        private TextView tv_taskName;
    }
}

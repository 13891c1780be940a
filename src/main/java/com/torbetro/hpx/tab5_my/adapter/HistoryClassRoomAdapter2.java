/*
 * List adapter for past classes that shows each title and its date and time range, and for CC-type
 * entries also shows whether a matching download exists. The constructor registers a broadcast
 * receiver on the given context for two download actions, and every broadcast just redraws the
 * whole list. onDestroy unregisters that receiver, so the owner must call it once when it is done
 * with the adapter.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.tab5_my.bean.HistoryClassRoomBean2;

/**
 * 历史课堂（旧接口）：课名、上课时间，CC 视频标出缓存状态；下载进度变化时刷新，页面销毁时调用 onDestroy
 */
public class HistoryClassRoomAdapter2 extends MBaseAdapter<HistoryClassRoomBean2> {
    /**
     * Ignores the intent's contents and redraws all rows on any matching broadcast.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };

    public HistoryClassRoomAdapter2(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter("demo.service.downloading");
        filter.addAction("demo.service.downloaded");
        // Registered on the constructor's context, so onDestroy must run on that same context;
        // calling it a second time throws IllegalArgumentException because the receiver is no
        // longer registered.
        context.registerReceiver(downloadReceiver, filter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder reuse: a new row is inflated and its views cached in the tag only when
        // no recycled view is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_classroom_item2, parent, false);
            holder = new ViewHolder();
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_into_live_room = (TextView) convertView.findViewById(R.id.tv_into_live_room);
            holder.tv_download_course = (TextView) convertView.findViewById(R.id.tv_download_course);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryClassRoomBean2 bean = getItem(position);
        holder.tv_class_name.setText(bean.getTitle());
        // Joins date, start and end with a space and a long dash, for example "Mon 09:00——10:00".
        holder.tv_create_time.setText(bean.getLivedate() + " " + bean.getStart_time() + "——" + bean.getStop_time());
        // Always hidden in this adapter, and set on every bind so a recycled row cannot show it.
        holder.tv_into_live_room.setVisibility(View.GONE);
        DownloadInfo downloadInfo = null;
        // Only entries whose v_iscc equals "cc" are looked up; the constant comes first so a null
        // v_iscc just fails the test.
        if ("cc".equals(bean.v_iscc)) {
            // The key is the title plus a quality suffix; "-清晰" is tried first and "-高清" only when
            // that lookup returns null.
            downloadInfo = DataSet.getDownloadInfo(bean.getTitle() + "-清晰");
            if (downloadInfo == null) {
                downloadInfo = DataSet.getDownloadInfo(bean.getTitle() + "-高清");
            }
        }
        // Visibility is set in both branches, so a recycled row never keeps the label from its
        // last item.
        if (downloadInfo == null) {
            holder.tv_download_course.setVisibility(View.GONE);
        } else {
            holder.tv_download_course.setVisibility(View.VISIBLE);
            // Status 400 shows the first label; any other status shows the second.
            holder.tv_download_course.setText(downloadInfo.getStatus() == 400 ? "已缓存" : "缓存中");
        }
        return convertView;
    }

    public void onDestroy() {
        context.unregisterReceiver(downloadReceiver);
    }

    /**
     * Inner, not static, and holds only the row's four TextViews.
     */
    class ViewHolder {
        TextView tv_class_name;
        TextView tv_create_time;
        TextView tv_into_live_room;
        TextView tv_download_course;
    }
}

/*
 * Feeds a ListView with live-course rows through MBaseAdapter, whose getItem serves the
 * LiveCourseBean for each position. A row is inflated only when no convertView is offered; its
 * views are cached in a ViewHolder stored as the row's tag and reused on later calls. Thumbnails
 * load through one BitmapUtils instance set up with a shared default image for loading and
 * failure. Taps on the appointment button go to the optional ListItemCallBack together with the
 * row position.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;
import com.lidroid.xutils.BitmapUtils;

/**
 * 直播课程列表
 */
public class LiveCourseAdapter extends MBaseAdapter<LiveCourseBean> {
    /**
     * Created once per adapter in init and shared by all rows.
     */
    private BitmapUtils bitmapUtils;

    /**
     * The super constructor used here sets the callback but not mInflater; getView builds its own
     * LayoutInflater, so it does not depend on that field.
     */
    public LiveCourseAdapter(Context context, MBaseAdapter.ListItemCallBack itemCallBack) {
        super(context, itemCallBack);
        init(context);
    }

    public LiveCourseAdapter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        // RGB_565 takes 2 bytes per pixel with no alpha instead of 4, so a 200x150 thumbnail uses
        // 60,000 bytes rather than 120,000.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list, null);

            holder.tv_live_time = (TextView) convertView.findViewById(R.id.tv_live_time);
            holder.btn_live_type_name = (TextView) convertView
                    .findViewById(R.id.btn_live_type_name);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tv_live_name = (TextView) convertView.findViewById(R.id.tv_live_name);
            holder.tv_live_type = (TextView) convertView.findViewById(R.id.tv_live_type);
            holder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
            holder.img_make_an_appointment = (TextView) convertView
                    .findViewById(R.id.img_make_an_appointment);
            // 添加预约事件
            holder.img_make_an_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCallBack != null) {
                        itemCallBack.onClick(parent, v, (Integer) v.getTag(), R.id.img_make_an_appointment);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveCourseBean item = getItem(position);
        // The tag is refreshed on every bind; the click listener above depends on it.
        holder.img_make_an_appointment.setTag(position);
        holder.tv_live_time.setText(item.getLivetime());
        holder.btn_live_type_name.setText(item.getLivetype());
        // The bean's thumbnail path is appended to a fixed URL prefix before loading.
        bitmapUtils.display(holder.img_icon, "https://media.example".concat(item.getLivethumb()));
        holder.tv_live_name.setText(item.getLivename());
        holder.tv_live_type.setText("类型："
                + item.getTypes());
        holder.tv_teacher.setText(item.getLiveteacher());

        return convertView;
    }

    public class ViewHolder {
        private TextView tv_live_time;
        private TextView btn_live_type_name;
        private ImageView img_icon;
        private TextView tv_live_name;
        private TextView tv_live_type;
        private TextView tv_teacher;
        private TextView img_make_an_appointment;

    }

}

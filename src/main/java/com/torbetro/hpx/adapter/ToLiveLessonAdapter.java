/*
 * Renders live lessons in a ListView. Both constructors run init to set up the shared image
 * loader. getView inflates a row once and caches its views in a ViewHolder stored in the tag. On
 * every call it fills in the time, type, thumbnail, name, types and teacher from the bean at that
 * position.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ToLiveLessonAdapter extends MBaseAdapter<LiveCourseBean> {
	private BitmapUtils bitmapUtils = null;

	public ToLiveLessonAdapter(Context context) {
		super(context);
		init(context);
	}

	public ToLiveLessonAdapter(Context context, List<LiveCourseBean> objects) {
		super(context, objects);
		init(context);
	}

	/**
	 * Shared by both constructors, so each gets the same placeholder for loading and failure, and
	 * RGB_565 decoding.
	 */
	private void init(Context context) {
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
		bitmapUtils.configDefaultLoadFailedImage(
				R.drawable.news_pic_default);
		bitmapUtils
				.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.list, null);

			viewHolder.tv_live_time = (TextView) convertView
					.findViewById(R.id.tv_live_time);
			viewHolder.btn_live_type_name = (TextView) convertView
					.findViewById(R.id.btn_live_type_name);
			viewHolder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			viewHolder.tv_live_name = (TextView) convertView
					.findViewById(R.id.tv_live_name);
			viewHolder.tv_live_type = (TextView) convertView
					.findViewById(R.id.tv_live_type);
			viewHolder.tv_teacher = (TextView) convertView
					.findViewById(R.id.tv_teacher);
			viewHolder.img_make_an_appointment = (TextView) convertView
					.findViewById(R.id.img_make_an_appointment);
			// The appointment view is disabled and greyed out only when a row is first created;
			// nothing here re-enables it, so recycled rows keep that state.
			viewHolder.img_make_an_appointment.setEnabled(false);
			viewHolder.img_make_an_appointment.setBackgroundResource(R.drawable.shape_enabled_gray);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The base adapter is typed on LiveCourseBean, so getItem returns the bean without a cast.
		LiveCourseBean liveCourseBean = getItem(position);

		viewHolder.tv_live_time.setText(liveCourseBean.getLivetime()
				);
		viewHolder.btn_live_type_name.setText(liveCourseBean.getLivetype());
		// The thumbnail path is appended to the media host prefix; String.concat throws
		// NullPointerException if getLivethumb returns null.
		bitmapUtils.display(viewHolder.img_icon,
				"https://media-host.example".concat(liveCourseBean.getLivethumb()));
		viewHolder.tv_live_name.setText(liveCourseBean.getLivename());
		// getTypes is prefixed with a label meaning lecturer, while the teacher name goes into
		// tv_teacher.
		viewHolder.tv_live_type.setText("讲师："+liveCourseBean.getTypes());
		viewHolder.tv_teacher.setText(liveCourseBean.getLiveteacher());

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

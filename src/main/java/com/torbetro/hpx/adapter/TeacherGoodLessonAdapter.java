/*
 * Renders lesson rows for a ListView from a raw-typed list, casting each item to
 * TeacherGoodLessonBean. Both constructors lead into init, which prepares the shared image loader.
 * getView reuses rows through a ViewHolder kept in the view tag, fills in the thumbnail, title,
 * start time and price, and attaches the single ripple-complete listener held by the adapter to
 * each row. That listener must be set before rows are bound; rows that are already bound keep the
 * old value until they are rebound.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class TeacherGoodLessonAdapter extends MBaseAdapter {
	private BitmapUtils bitmapUtils = null;

	/**
	 * Holds the bean for the row being bound and is overwritten on every getView call, so it only
	 * reflects the last bound position.
	 */
	private TeacherGoodLessonBean bean;
	private RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener;

	public TeacherGoodLessonAdapter(Context context) {
		super(context);
		init(context);
	}

	public TeacherGoodLessonAdapter(Context context, List objects) {
		super(context, objects);
		init(context);
	}

	/**
	 * Shared by both constructors so that each one gets the same placeholder and RGB_565 decoding.
	 */
	private void init(Context context) {
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.place_icon_teacher_custom);
		bitmapUtils.configDefaultLoadFailedImage(
				R.drawable.place_icon_teacher_custom);
		bitmapUtils
				.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.list_item_best_seller2, null);

			viewHolder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.rippleview_root = (RippleViewByCZ) convertView
					.findViewById(R.id.rippleview_root);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The list is raw, so the element needs a cast; an item of any other type throws
		// ClassCastException here.
		bean = (TeacherGoodLessonBean) objects.get(position);

		bitmapUtils.display(viewHolder.img_icon, "https://media-host.example"
				+ bean.thumb);
		// An empty title is replaced with a fixed text meaning no course name yet.
		if (bean.d_title.equals("")){
			viewHolder.tv_title.setText("暂无课程名称");
		} else {
			viewHolder.tv_title.setText(bean.d_title);
		}
		// The start-time label is always set, then the view is hidden when the date is empty. Both
		// branches set the visibility, so a recycled row never keeps the previous row's state; for
		// example, d_date "" hides the view.
		viewHolder.tv_content.setText("开课时间:".concat(bean.d_date));
		if (bean.d_date.equals("")){
			viewHolder.tv_content.setVisibility(View.GONE);
		}else {
			viewHolder.tv_content.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_price.setText(bean.d_price);

		// The listener is reassigned on every bind so that a recycled row picks up the current
		// one.
		viewHolder.rippleview_root
				.setOnRippleCompleteListener(rippleCompleteListener);

		return convertView;
	}

	public class ViewHolder {
		private ImageView img_icon;
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_price;
		private RippleViewByCZ rippleview_root;
	}

	public void setOnRippleCompleteListener(
			RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener) {
		this.rippleCompleteListener = rippleCompleteListener;
	}
}

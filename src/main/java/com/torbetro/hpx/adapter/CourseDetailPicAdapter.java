/*
 * Shows course detail pictures as a list of images, each loaded by one shared BitmapUtils from an
 * upload path built from the item's url.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CourseDetailBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CourseDetailPicAdapter extends MBaseAdapter<CourseDetailBean.Info.Pic> {
    private static final String TAG = "CourseDetailPicAdapter";
    private BitmapUtils bitmapUtils;
    private CourseDetailBean.Info.Pic bean;
    private Object tag;

    public CourseDetailPicAdapter(Context context, ArrayList objects) {
        super(context, objects);
        bitmapUtils = new BitmapUtils(context);
        // Loading and failed loads both show the same default picture. RGB_565 uses two bytes per
        // pixel instead of four, which halves bitmap memory but drops alpha.
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_course_detail_pic_decs,
                    null);

            holder.img_pic_desc = (ImageView) convertView
                    .findViewById(R.id.img_pic_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bean = objects.get(position);
        // 同一位置已加载过的图片不再重复加载
        if (holder.img_pic_desc.getTag() == null || !holder.img_pic_desc.getTag().equals(position)) {
            bitmapUtils.display(holder.img_pic_desc, "https://v52.course-portal.example/data/upload/".concat(bean.url));
            holder.img_pic_desc.setTag(position);
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView img_pic_desc;
    }

}

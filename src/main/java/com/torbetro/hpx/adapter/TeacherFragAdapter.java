/*
 * Builds one ListView row per teacher. The constructor sets up an image loader shared by every
 * row, with a placeholder and RGB_565 decoding. getView inflates a new row or reuses a recycled
 * one, caching its child views in a Holder stored as the view tag. Each call then loads the avatar
 * asynchronously from the media host prefix plus the bean's avatar path, and copies the bean's
 * text fields into the row's TextViews.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TeacherFragBean;
import com.torbetro.hpx.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class TeacherFragAdapter extends MBaseAdapter<TeacherFragBean> {
    private BitmapUtils bitmapUtils;

    public TeacherFragAdapter(Context context, ArrayList<TeacherFragBean> objects) {
        super(context, objects);
        // getView reads every row from this field by position, so it holds the same list the
        // caller passed in.
        this.objects = objects;
        bitmapUtils = new BitmapUtils(context);
        // One drawable serves as the placeholder both while an avatar loads and after a load
        // fails.
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        // RGB_565 takes two bytes per pixel instead of the four of ARGB_8888, halving avatar
        // memory at the cost of transparency.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take their
        // Holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_frag_teacher_item, null);
            holder.iv_img = (CircularImage) convertView.findViewById(R.id.iv_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_teach_age = (TextView) convertView.findViewById(R.id.tv_teach_age);
            holder.tv_introduce = (TextView) convertView.findViewById(R.id.tv_introduce);
            holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
            holder.tv_students = (TextView) convertView.findViewById(R.id.tv_students);
            holder.tv_time_long = (TextView) convertView.findViewById(R.id.tv_time_long);
            holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bitmapUtils.display(holder.iv_img, "https://media-host.example" + objects.get(position).avatar);
        holder.tv_name.setText(objects.get(position).tname);
        // The value gets a suffix meaning years of teaching; for example, learn_long 5 shows as
        // "5年教龄".
        holder.tv_teach_age.setText(objects.get(position).learn_long+"年教龄");
        holder.tv_introduce.setText(objects.get(position).t_desc);
        holder.tv_counts.setText(objects.get(position).counts);
        holder.tv_students.setText(objects.get(position).stu_count);
        holder.tv_time_long.setText(objects.get(position).time_long);
        holder.tv_praise.setText(objects.get(position).praise);

        return convertView;
    }


    /**
     * Per-row cache of child views, kept in the row's tag so a recycled row can skip the lookups.
     */
    class Holder {
        private CircularImage iv_img;
        private TextView tv_name;
        private TextView tv_teach_age;
        private TextView tv_introduce;
        private TextView tv_counts;
        private TextView tv_students;
        private TextView tv_time_long;
        private TextView tv_praise;
    }
}

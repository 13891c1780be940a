/*
 * Binds teacher cards in a recycler list: a circular avatar loaded through BitmapUtils, plus the
 * name, years of teaching, description and several counts from a TeacherFragBean.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TeacherFragBean;
import com.torbetro.hpx.view.CircularImage;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

public class TeacherCustomFragListAdapter_New extends BaseEasyRecyclerViewAdapter<TeacherFragBean> {

    /**
     * Built once with the teacher placeholder for both loading and failure and the two-byte
     * RGB_565 format, then reused for every card.
     */
    private final BitmapUtils bitmapUtils;

    public TeacherCustomFragListAdapter_New(Context context) {
        super(context);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.place_icon_teacher_custom);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.place_icon_teacher_custom);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void bindData(TeacherFragBean item, int position, EasyRecyclerViewHolder holder) {
        CircularImage iv_img      = holder.findViewById(R.id.iv_img);
        TextView      tv_name     = holder.findViewById(R.id.tv_name);
        TextView      tv_teach_age= holder.findViewById(R.id.tv_teach_age);
        TextView      tv_introduce= holder.findViewById(R.id.tv_introduce);
        TextView      tv_counts    = holder.findViewById(R.id.tv_counts);
        TextView      tv_students  = holder.findViewById(R.id.tv_students);
        TextView      tv_time_long = holder.findViewById(R.id.tv_time_long);
        TextView      tv_praise    = holder.findViewById(R.id.tv_praise);

        // item.avatar is appended straight after the host, so it must hold the path part beginning
        // with a slash.
        bitmapUtils.display(iv_img, "https://app.example" + item.avatar);

        tv_name.setText(item.tname);
        // For example, learn_long 5 shows 5年教龄.
        tv_teach_age.setText(item.learn_long + "年教龄");
        tv_introduce.setText(item.t_desc);
        tv_counts.setText(item.counts);
        tv_students.setText(item.stu_count);
        tv_time_long.setText(item.time_long);
        tv_praise.setText(item.praise);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_frag_teacher_item;
    }
}

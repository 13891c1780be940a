/*
 * Binds teacher video cards in a RecyclerView, showing avatar, title, teacher name, play count
 * with a "次" suffix and lecture count with a "讲" suffix. A single xUtils BitmapUtils created in
 * the constructor loads every avatar, with one default image used both while loading and on
 * failure.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TeacherVeidoBean;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

public class VideoFilterFragListAdapter_New extends BaseEasyRecyclerViewAdapter<TeacherVeidoBean> {
    private final BitmapUtils bitmapUtils;

    public VideoFilterFragListAdapter_New(Context ctx) {
        super(ctx);

        bitmapUtils = new BitmapUtils(ctx);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void bindData(TeacherVeidoBean item, final int i, EasyRecyclerViewHolder holder) {

        ImageView icon = holder.findViewById(R.id.iv_img);
        TextView tv_name = holder.findViewById(R.id.tv_name);
        TextView tv_introduce = holder.findViewById(R.id.tv_introduce);
        TextView tv_speak = holder.findViewById(R.id.tv_speak);
        TextView tv_times = holder.findViewById(R.id.tv_times);

        // item.avatar is appended to a fixed host prefix, so it must be a path; a null avatar
        // becomes the text "null" in the address.
        bitmapUtils.display(icon, "https://media.example" + item.avatar);
        tv_introduce.setText(item.stitle);
        tv_name.setText(item.tname);
        tv_speak.setText(item.playcount + "次");
        tv_times.setText(item.counts + "讲");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_teacher_vedio_item;
    }
}

/*
 * Binds open-class items to item_open_class rows through SuperAdapter, which inflates each row and
 * calls onBind with that row's item.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.OpenClassBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 公开课列表：图片、课程名、讲师和上课时间
 */
public class OpenClassAdapter extends SuperAdapter<OpenClassBean> {

    public OpenClassAdapter(Context context, List<OpenClassBean> items) {
        super(context, items, R.layout.item_open_class);
    }

    /**
     * The picture is set as a resource id, so getImg has to return a drawable id, not a URL. The
     * four views are looked up again on every bind.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, OpenClassBean item) {
        ((ImageView) holder.findViewById(R.id.iv_img)).setImageResource(item.getImg());
        ((TextView) holder.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.findViewById(R.id.tv_teacher)).setText(item.getTeacher());
        ((TextView) holder.findViewById(R.id.tv_time)).setText(item.getTime());
    }
}

/*
 * Shows teachers as avatar-and-name rows through SuperAdapter. Placeholder images and a default
 * name fill in whenever the data lacks them.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.loader.GlideHelper;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 精彩课程的讲师头像条：头像和名字，没有头像时第一位用男讲师图、其余用女讲师图
 */
public class WonderfulHeadAdapter extends SuperAdapter<SingWonderFulBean.DataBean.CustomBean.TeacherBean> {

    public WonderfulHeadAdapter(Context context) {
        // The adapter starts with a null list; rows appear only after notificationAll passes the
        // teachers to replaceAll.
        super(context, null, R.layout.item_wonder_head_layout);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SingWonderFulBean.DataBean.CustomBean.TeacherBean item) {
        ImageView imgHead = holder.findViewById(R.id.img_head);
        TextView tvName = holder.findViewById(R.id.tv_Name);
        // An empty avatar or the value "local" means there is no picture to load: the row at
        // position 0 gets the male placeholder and every other row the female one. Any other value
        // is loaded as a circular image.
        if (TextUtils.isEmpty(item.getAvatar()) || item.getAvatar().equals("local")) {
            imgHead.setImageResource(layoutPosition == 0 ? R.mipmap.icon_teacher_boy : R.mipmap.icon_teacher_girl);
        } else {
            GlideHelper.loadCircleImage(mContext, item.getAvatar(), imgHead);
        }
        // An empty or null teacher name falls back to the fixed default label.
        tvName.setText(TextUtils.isEmpty(item.getName_teacher()) ? "百通讲师" : item.getName_teacher());
    }

    public void notificationAll(List<SingWonderFulBean.DataBean.CustomBean.TeacherBean> teacherList) {
        replaceAll(teacherList);
    }
}

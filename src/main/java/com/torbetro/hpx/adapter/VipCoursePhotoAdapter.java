/*
 * Draws one teacher's avatar and name in the VIP course strip. An avatar of "local" or an empty
 * one picks a bundled image that alternates by position; anything else loads as a circle through
 * GlideHelper. An empty name falls back to the default label, so the placeholders from
 * VipCourseAdapter render without network data.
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

public class VipCoursePhotoAdapter extends SuperAdapter<SingWonderFulBean.DataBean.CustomBean.TeacherBean> {

    public VipCoursePhotoAdapter(Context context) {
        super(context, null, R.layout.vip_course_photo_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SingWonderFulBean.DataBean.CustomBean.TeacherBean item) {
        ImageView imgHead = holder.findViewById(R.id.img_head);
        TextView tvName = holder.findViewById(R.id.tv_Name);
        if ("local".equals(item.getAvatar())) {
            // Even positions get the boy image and odd positions the girl image, so the two
            // placeholders show one of each.
            if(layoutPosition % 2 == 0){
                imgHead.setImageResource(R.mipmap.icon_teacher_boy);
            }else {
                imgHead.setImageResource(R.mipmap.icon_teacher_girl);
            }
        } else {
            if(TextUtils.isEmpty(item.getAvatar())){
                if(layoutPosition % 2 == 0){
                    imgHead.setImageResource(R.mipmap.icon_teacher_boy);
                }else {
                    imgHead.setImageResource(R.mipmap.icon_teacher_girl);
                }
            } else {
                // Any other avatar value is passed to GlideHelper as an image source and cropped
                // to a circle.
                GlideHelper.loadCircleImage(mContext, item.getAvatar(), imgHead);
            }
        }

        // An empty name shows the default teacher label instead of a blank.
        if (TextUtils.isEmpty(item.getName_teacher())) {
            tvName.setText("百通讲师");
        } else {
            tvName.setText(item.getName_teacher()+"");
        }
    }

    public void notificationAll(List<SingWonderFulBean.DataBean.CustomBean.TeacherBean> customBeanList) {
        replaceAll(customBeanList);
    }
}

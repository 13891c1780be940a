/*
 * Draws a teacher avatar and name for CourseNewBean teachers. An empty or "local" avatar uses a
 * bundled image, any other value loads as a circle through GlideHelper, and an empty name shows
 * the default label. notificationAll replaces the whole list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CourseNewBean;
import com.torbetro.hpx.loader.GlideHelper;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class WonderPayfulTeachesAdapter extends SuperAdapter<CourseNewBean.TeacherBean> {

    public WonderPayfulTeachesAdapter(Context context) {
        super(context, null, R.layout.item_wonder_head_layout);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CourseNewBean.TeacherBean item) {
        ImageView imgHead = holder.findViewById(R.id.img_head);
        TextView tvName = holder.findViewById(R.id.tv_Name);
        // TextUtils.isEmpty is checked first, so a null avatar never reaches equals.
        if(TextUtils.isEmpty(item.getAvatar()) || item.getAvatar().equals("local")){
            // Only position 0 gets the boy image; every later fallback row gets the girl image,
            // rather than alternating by parity.
            if(layoutPosition == 0){
                imgHead.setImageResource(R.mipmap.icon_teacher_boy);
            }else {
                imgHead.setImageResource(R.mipmap.icon_teacher_girl);
            }
        }else {
            GlideHelper.loadCircleImage(mContext, item.getAvatar(), imgHead);
        }

        // An empty name shows the default teacher label.
        if (TextUtils.isEmpty(item.getName_teacher())) {
            tvName.setText("百通讲师");
        } else {
            tvName.setText(item.getName_teacher()+"");
        }
    }

    public void notificationAll(List<CourseNewBean.TeacherBean> customBeanList) {
        replaceAll(customBeanList);
    }
}

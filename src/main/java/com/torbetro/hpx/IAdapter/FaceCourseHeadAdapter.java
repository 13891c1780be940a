/*
 * Draws one teacher per row with a circular avatar and a name, falling back to built-in icons and
 * a fixed default name when data is missing.
 */
package com.torbetro.hpx.IAdapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FaceCourseHeadAdapter extends BaseQuickAdapter<FaceCourseInfo.TeachersBean, BaseViewHolder> {


    public FaceCourseHeadAdapter(int layoutResId, @Nullable List<FaceCourseInfo.TeachersBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FaceCourseInfo.TeachersBean item) {
        ImageView img_head = helper.getView(R.id.img_head);
        TextView tv_Name = helper.getView(R.id.tv_Name);

        if (TextUtils.isEmpty(item.getAvatar())) {
            // Without an avatar, even layout positions get the boy icon and odd ones the girl
            // icon: position 0 is boy, 1 is girl, 2 is boy.
            if (helper.getLayoutPosition() % 2 == 0)
                img_head.setImageResource(R.mipmap.icon_teacher_boy);
            else
                img_head.setImageResource(R.mipmap.icon_teacher_girl);
        } else {
            GlideHelper.loadCircleImage(mContext, item.getAvatar(), img_head);
        }

        if (TextUtils.isEmpty(item.getName_teacher())) {
            // Fixed default name, shown when the teacher's name is empty or null.
            tv_Name.setText("星河讲师");
        } else {
            tv_Name.setText(item.getName_teacher() + "");
        }
    }
}

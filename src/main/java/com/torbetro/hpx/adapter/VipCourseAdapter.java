/*
 * Binds VIP course cards: title, price, sign-up count, remaining places, and a horizontal strip of
 * teacher avatars drawn by a nested VipCoursePhotoAdapter. When a course has no teachers, two
 * placeholder teachers with avatar "local" are supplied, and VipCoursePhotoAdapter draws those
 * with bundled images. notificationAll replaces the whole course list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.course.SingWonderFulBean;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class VipCourseAdapter extends SuperAdapter<SingWonderFulBean.DataBean.CustomBean> {

    public VipCourseAdapter(Context context) {
        super(context, null, R.layout.vip_course_item);
    }

    /**
     * 数据绑定
     *
     * @param holder         SuperViewHolder
     * @param viewType       ViewType
     * @param layoutPosition 布局中的位置
     * @param item           数据
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SingWonderFulBean.DataBean.CustomBean item) {
        TextView tvTitle = holder.findViewById(R.id.tv_Title);
        TextView tvPrice = holder.findViewById(R.id.tv_Price);
        TextView tvSum = holder.findViewById(R.id.tv_Sum);
        TextView tvBuysum = holder.findViewById(R.id.tv_Buysum);
        RecyclerView recyclerHead = holder.findViewById(R.id.recycleview_head);
        tvTitle.setText(item.getD_title() + "");
        // A non-empty, positive yike wins: "99" shows "¥99起", while "0" or empty falls back to
        // d_price. Non-numeric text makes Double.valueOf throw.
        if (!TextUtils.isEmpty(item.getYike()) && !(Double.valueOf(item.getYike()) <= 0)) {
            tvPrice.setText("¥" + item.getYike() + "起");
        } else {
            tvPrice.setText("¥" + item.getD_price());
        }
        tvSum.setText(item.getBk_count());
        // Shows total_count minus bk_count, e.g. 50 and 12 show "38"; both strings must parse as
        // int.
        tvBuysum.setText((Integer.parseInt(item.getTotal_count()) - Integer.parseInt(item.getBk_count()))  + "");
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //布局方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerHead.setLayoutManager(linearLayoutManager);
        // Each bind makes a new child adapter and layout manager, and the field keeps only the
        // latest one.
        wonderfulHeadAdapter = new VipCoursePhotoAdapter(mContext);
        recyclerHead.setAdapter(wonderfulHeadAdapter);
        if (item.getTeachers() == null || item.getTeachers().isEmpty()) {
            List<SingWonderFulBean.DataBean.CustomBean.TeacherBean> teacherlist = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                SingWonderFulBean.DataBean.CustomBean.TeacherBean teacherBean = new SingWonderFulBean.DataBean.CustomBean.TeacherBean();
                teacherBean.setAvatar("local");
                teacherBean.setName_teacher("百通讲师");
                teacherlist.add(teacherBean);
            }
            // A null teacher list gets the placeholders without storing them, while an empty list
            // is filled in place, so later binds of the same item find two placeholder entries.
            if (item.getTeachers() == null) {
                wonderfulHeadAdapter.notificationAll(teacherlist);
                return;
            } else {
                item.getTeachers().clear();
                item.getTeachers().addAll(teacherlist);
            }
        }
        wonderfulHeadAdapter.notificationAll(item.getTeachers());
    }
    /**
     * Overwritten on every bind, so it points at the adapter of the row bound most recently.
     */
    VipCoursePhotoAdapter wonderfulHeadAdapter;

    public void notificationAll(List<SingWonderFulBean.DataBean.CustomBean> customBeanList) {
        replaceAll(customBeanList);
    }
}

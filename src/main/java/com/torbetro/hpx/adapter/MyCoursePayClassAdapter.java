/*
 * Shows paid courses, each row with its title and a horizontal strip of at most three teacher
 * avatars. The avatars are fed through a nested WonderPayfulTeachesAdapter, and missing teacher
 * data is replaced by two placeholder teachers.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.CourseNewBean;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyCoursePayClassAdapter extends SuperAdapter<CourseNewBean> {
    /**
     * Holds only the nested adapter from the most recent bind, because each bind creates a new
     * one.
     */
    WonderPayfulTeachesAdapter wonderfulHeadAdapter;

    public MyCoursePayClassAdapter(Context context) {
        super(context, null, R.layout.item_pay_mycourse_layout);
    }

    @Override
    public void onBind(SuperViewHolder holderVH, int viewType, int layoutPosition, final CourseNewBean bean) {
        TextView tv_Title = holderVH.findViewById(R.id.tv_Title);
        TextView tv_time = holderVH.findViewById(R.id.tv_time);
        ImageView icon_time = holderVH.findViewById(R.id.icon_time);
        RecyclerView recycler_head = holderVH.findViewById(R.id.recycleview_head);

        // The string concatenation shows a null title as the text "null".
        tv_Title.setText(""+bean.title);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_head.setLayoutManager(layoutManager);
        wonderfulHeadAdapter = new WonderPayfulTeachesAdapter(mContext);
        recycler_head.setAdapter(wonderfulHeadAdapter);
        // Placeholders are used when teachers is null, empty, or a single entry with an empty
        // name. Two identical entries with avatar "local" and a fixed display name are built.
        if (bean.teachers==null||bean.teachers.size()<1||bean.teachers.size()==1&& TextUtils.isEmpty(bean.teachers.get(0).getName_teacher())){
            List<CourseNewBean.TeacherBean> list = new ArrayList<CourseNewBean.TeacherBean>();
            for (int i=0;i<2;i++){
                CourseNewBean.TeacherBean bean1 = new CourseNewBean.TeacherBean();
                bean1.setAvatar("local");
                bean1.setName_teacher("百通讲师");
                list.add(bean1);
            }
            // With no list on the bean, the placeholders are shown without being stored. Otherwise
            // they replace the bean's teachers in place, so later binds find two named entries and
            // skip this step.
            if (bean.teachers==null){
                wonderfulHeadAdapter.notificationAll(list);
                return;
            }
            bean.teachers.clear();
            bean.teachers.addAll(list);
        }
        //只取3个头像
        if (bean.teachers.size()>3){
            // subList is a view of the first three entries, not a copy.
            List<CourseNewBean.TeacherBean> subList = bean.teachers.subList(0, 3);
            wonderfulHeadAdapter.notificationAll(subList);
            return;
        }
        wonderfulHeadAdapter.notificationAll(bean.teachers);
    }

    public void notificationAll(List<CourseNewBean> data) {
        replaceAll(data);
    }

}

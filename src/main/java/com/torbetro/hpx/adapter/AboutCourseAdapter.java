/*
 * Shows related course entries. Each row holds a title, a deadline, a price, an enrollment line
 * and a nested horizontal list of teacher avatars. Tapping a row opens PayClassCCActivity with the
 * entry's details as intent extras. setData replaces the whole list and redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutCourseAdapter extends RecyclerView.Adapter<ViewHolder> {

    Context context;
    /**
     * setData may replace this with null. getItemCount treats null as zero rows.
     */
    List<PlayDetailInfo.CustomListBean> data = new ArrayList<>();

    public AboutCourseAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_course_detail_list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayDetailInfo.CustomListBean item = data.get(position);
        holder.setText(R.id.title, item.getD_title());
        holder.setText(R.id.tv_time, item.getDeadline());
        // If AppUtils.isFree accepts the price, "免费" (free) is shown. Otherwise the price is shown
        // after a currency sign.
        holder.setText(R.id.price, AppUtils.isFree(item.getD_price()) ? "免费" : ("￥" + item.getD_price()));

        // The count must not be null for equals to run. With 0 enrolled, the row reads "0 人已报名".
        // With 5 enrolled and a total of 50, it reads "5 人已报名/限购50人", which adds the purchase
        // limit.
        if (item.getBk_count().equals(0)) {
            holder.setText(R.id.bm, item.getBk_count() + "");
            holder.setText(R.id.limt, "人已报名");
        } else {
            holder.setText(R.id.bm, item.getBk_count() + "");
            holder.setText(R.id.limt, "人已报名/限购" + item.getTotal_count() + "人");
        }

        holder.getConvertView().setOnClickListener(v -> skipByPosition(item));

        // A new layout manager and adapter are attached to the nested list on every bind, so a
        // recycled row never keeps the previous entry's teachers.
        RecyclerView view = holder.getView(R.id.teachers);
        //设置LinearLayoutManager  RecyclerView.HORIZONTAL水平布局
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        view.setLayoutManager(manager);

        //设置适配器
        WonderfulHeadAdapter adapter = new WonderfulHeadAdapter(context);
        view.setAdapter(adapter);

        List<SingWonderFulBean.DataBean.CustomBean.TeacherBean> list = new ArrayList<>();
        // WonderfulHeadAdapter takes SingWonderFulBean teacher objects, so each teacher is copied
        // across with only the avatar and name. getTeachers() must not be null.
        for (PlayDetailInfo.CustomListBean.TeachersBean teachersBean : item.getTeachers()) {
            SingWonderFulBean.DataBean.CustomBean.TeacherBean teacherBean =
                    new SingWonderFulBean.DataBean.CustomBean.TeacherBean();
            teacherBean.setAvatar(teachersBean.getAvatar());
            teacherBean.setName_teacher(teachersBean.getName_teacher());
            list.add(teacherBean);
        }

        adapter.notificationAll(list);

    }

    private void skipByPosition(PlayDetailInfo.CustomListBean bean) {

        Intent intent = new Intent();

        intent.putExtra("sid", bean.getD_id());

        intent.putExtra("title", bean.getD_title());
        // The opening tag, collect and learn flags are fixed values for every entry opened from
        // this list.
        intent.putExtra("whereOpenMeTag", 2);
        intent.putExtra("isFromHomePage", true);
        intent.putExtra("is_collect", 0);
        intent.putExtra("is_learn", 0);
        intent.putExtra("url", bean.getThumb());
        intent.putExtra("time", bean.getDeadline());

        intent.putExtra("bk_count", bean.getBk_count());
        intent.putExtra("count", bean.getTotal_count());
        intent.putExtra("price", bean.getD_price());
        // Only a d_style of exactly "2" marks the entry as not a course. getD_style() must not be
        // null.
        intent.putExtra("is_course", !bean.getD_style().equals("2"));

        intent.setClass(context, PayClassCCActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (data == null)
            return 0;
        return data.size();
    }

    /**
     * Any list, or null, is accepted. Every row is rebound.
     */
    public void setData(List<PlayDetailInfo.CustomListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}

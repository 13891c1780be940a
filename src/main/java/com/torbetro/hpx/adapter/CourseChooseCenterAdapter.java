/*
 * Binds lesson items into a list row that shows a thumbnail, title, start date and enrolment
 * count, and opens the course detail screen with the item's id and counts once the row's ripple
 * animation finishes.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.view.RippleViewByCZ;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CourseChooseCenterAdapter extends SuperAdapter<TeacherGoodLessonBean> {

    public CourseChooseCenterAdapter(Context context, List<TeacherGoodLessonBean> items) {
        super(context, items, R.layout.list_item_best_seller2);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final TeacherGoodLessonBean item) {
        // The thumbnail URL is a fixed host followed by item.thumb, and the loader is given a
        // placeholder drawable.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.place_icon_teacher_custom).display(holder.findViewById(R.id.img_icon), "https://v52.course-portal.example" + item.thumb);
        TextView title = (TextView) holder.findViewById(R.id.tv_title);
        TextView content = (TextView) holder.findViewById(R.id.tv_content);
        TextView join_count = (TextView) holder.findViewById(R.id.tv_joined_count);
        RippleViewByCZ root = (RippleViewByCZ) holder.findViewById(R.id.rippleview_root);
        // An empty title shows fallback text instead of a blank line.
        if (item.d_title.equals("")) {
            title.setText("暂无课程名称");
        } else {
            title.setText(item.d_title);
        }
        final String str_date = item.d_date;
        // The start date shows only when it is non-null, non-empty and not "0", and any of those
        // three cases hides the line. Visibility is set in both branches because rows are reused.
        if (str_date != null && !str_date.isEmpty() && !str_date.equals("0")) {
            content.setVisibility(View.VISIBLE);
            content.setText("开课时间:".concat(item.d_date));
        } else {
            content.setVisibility(View.GONE);
        }
        // Shows enrolled count over capacity; for example, bk_count 3 and total_count 20 give
        // 已报3/20.
        join_count.setText("已报" + item.bk_count + "/" + item.total_count);

        // Navigation waits for the ripple to complete rather than firing on the tap itself, and
        // the listener keeps the item bound here.
        root.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleViewByCZ rippleView) {
                skipByPosition(item);
            }
        });
    }

    /**
     * 跳转到课程详情
     */
    private void skipByPosition(TeacherGoodLessonBean item) {
        Intent intent = new Intent();
        intent.putExtra("d_id", item.d_id);
        intent.putExtra("bk_count", item.bk_count);
        intent.putExtra("total_count", item.total_count);
        intent.setClass(mContext, CourseDetailActivity.class);
        mContext.startActivity(intent);
    }
}

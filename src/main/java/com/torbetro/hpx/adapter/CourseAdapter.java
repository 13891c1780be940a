/*
 * Fills each course row from a TeacherIntroduiceBean.Custom item and reuses inflated rows through
 * a Holder kept in the view's tag. For positions 0 to 2, getView checks the item's title against a
 * fixed set of known titles. A matching title gets a coloured span over part of the name and its
 * own icon. Any other title at those positions, and every row from position 3 on, goes through
 * mDefaultData. Every branch sets all four views, so a recycled row never keeps another item's
 * text or icon, and the time line is then shown or hidden from the item's date.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TeacherIntroduiceBean;

import java.util.List;

public class CourseAdapter extends MBaseAdapter<TeacherIntroduiceBean.Custom> {

    /**
     * Span string for the row being bound; it is rebuilt before each highlighted bind and read
     * only within that same bind, so no state passes between rows through it.
     */
    SpannableString msp = null;
    private Context mContext;

    public CourseAdapter(Context context, List<TeacherIntroduiceBean.Custom> objects) {
        super(context, objects);
        this.mContext = context;
        // getView and mDefaultData index this list by position, so every position the list view
        // asks for must be below its size.
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row is inflated and its four child views are looked up once; on reuse, the
        // Holder stored with setTag is read back instead of searching the view tree again.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_teacher_course, null);
            holder.tv_courseName = (TextView) convertView
                    .findViewById(R.id.tv_1);
            holder.tv_courseTime = (TextView) convertView
                    .findViewById(R.id.tv_2);
            holder.tv_coursePrice = (TextView) convertView
                    .findViewById(R.id.tv_course_price);
            holder.img_type = (ImageView) convertView
                    .findViewById(R.id.img_type);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // 前三个位置按课程名设置高亮文字和专属图标,其余走默认样式

        if (0 == position) {
            // The five-character prefix (four characters plus a space) plus this three-character
            // title makes a string of length 8, so the span from 4 to 8 colours the space and the
            // whole title.
            if (objects.get(position).d_title.equals("学习包")) {
                msp = new SpannableString("配套教材 " + objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_study_package);
            } else {
                mDefaultData(position, holder);
            }
        }

        if (1 == position) {
            // Each known title has fixed span bounds that end at the string's length. This
            // 21-character title gets 16 to 21, its last five characters, and the next two titles,
            // 18 and 14 characters long, use 13 to 18 and 9 to 14 for the same last-five stretch.
            if (objects.get(position).d_title.equals("2016年执业/助理医师资格考试面授集训班")) {
                msp = new SpannableString(objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 16, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_test);
            } else if (objects.get(position).d_title.equals("2016年执业药师资格考试面授集训班")) {
                msp = new SpannableString(objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_test);
            } else if (objects.get(position).d_title.equals("2016执业药师之名师通关班")) {
                msp = new SpannableString(objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_by_key);
            } else {
                mDefaultData(position, holder);
            }
        }

        if (2 == position) {
            // This 15-character title is coloured from 10 to 15, again its last five characters;
            // if a matched title string is edited, its bounds must be edited with it.
            if (objects.get(position).d_title.equals("执业/助理医师考试之名师通关班")) {
                msp = new SpannableString(objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_by_key);
            } else if (objects.get(position).d_title.equals("2016执业药师之名师通关班")) {
                msp = new SpannableString(objects.get(position).d_title);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.topBack_normal)), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_courseName.setText(msp);
                holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
                holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
                holder.img_type.setImageResource(R.drawable.ic_by_key);
            } else {
                mDefaultData(position, holder);
            }
        }

        // Rows beyond the third never get highlighting and always show the default icon.
        if (position > 2) {
            mDefaultData(position, holder);
        }

        // A date of "0" hides the time line; the else branch restores visibility because a
        // recycled row may have been hidden for an earlier item.
        if (objects.get(position).d_date.equals("0")) {
            holder.tv_courseTime.setVisibility(View.GONE);
        } else {
            holder.tv_courseTime.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Plain rendering uses the raw title with no span, the same time and price prefixes as the
     * highlighted rows, and the ic_test icon; a price of 30 shows as ￥30.
     */
    private void mDefaultData(int position, Holder holder) {
        holder.tv_courseName.setText(objects.get(position).d_title);
        holder.tv_courseName.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_courseTime.setText("上课时间:" + objects.get(position).d_date);
        holder.tv_coursePrice.setText("￥" + objects.get(position).d_price);
        holder.img_type.setImageResource(R.drawable.ic_test);
    }

    class Holder {
        private ImageView img_type;
        private TextView tv_courseName;
        private TextView tv_courseTime;
        private TextView tv_coursePrice;
    }
}

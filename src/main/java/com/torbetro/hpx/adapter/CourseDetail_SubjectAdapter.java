/*
 * Shows subjects in a grid with one selectable cell, tracked by pos, where -1 means nothing is
 * selected; setting pos rebuilds the grid so only that cell shows the highlighted shape.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.SubjectBean;

import java.util.ArrayList;

public class CourseDetail_SubjectAdapter extends MBaseAdapter {

    private int pos;

    public CourseDetail_SubjectAdapter(Context context, ArrayList list) {
        super(context, list);
        pos = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if ((convertView) == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item_course_detail_subject, null);
            holder.tv_subject_content = (TextView) convertView.findViewById(R.id.tv_subject_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }
        // objects must hold SubjectBean items, since each one is cast here.
        SubjectBean bean = (SubjectBean) objects.get(position);

        holder.tv_subject_content.setText(bean.getSubject());

        if(pos == -1){
            holder.tv_subject_content.setBackgroundResource(R.drawable.shape_question_you_yong);
        }

        // Only the cell at pos gets the highlighted shape. Every other cell, or all cells when pos
        // is -1, gets the default shape, which also resets recycled cells.
        if (pos == position) {
            holder.tv_subject_content.setBackgroundResource(R.drawable.shape_queue_course_professional);
        }else{
            holder.tv_subject_content.setBackgroundResource(R.drawable.shape_question_you_yong);
        }
        return convertView;
    }

    public void setPosition(int position) {
        this.pos = position;
        // notifyDataSetInvalidated makes the grid rebuild its cells, so the new highlight appears
        // at once.
        this.notifyDataSetInvalidated();
    }

    /**
     * Returns -1 until a selection has been set.
     */
    public int getPosition(){
        return pos;
    }
    public void setDefaultSelectted(int position){
        this.pos = position;
        this.notifyDataSetInvalidated();
    }

    class Holder {
        private TextView tv_subject_content;

    }

}

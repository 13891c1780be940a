/*
 * Fills a ListView with one row per ranking entry: the paper title, the score with a 分 suffix, the
 * time used and the rank, each with its label prefix. The first time a row is built, its layout is
 * inflated and its four text views are cached in a Holder stored as the view tag. Later calls
 * reuse that Holder.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.QuestionTopBean;

import java.util.List;

public class QuestionTopAdapter extends MBaseAdapter<QuestionTopBean> {
    public QuestionTopAdapter(Context context, List<QuestionTopBean> objects) {
        super(context, objects);
        this.objects = objects;
    }

    /**
     * Every call overwrites all four texts, so a recycled row never shows values from the entry it
     * held before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_question_top_list, null);
            holder.p_title = convertView.findViewById(R.id.tv_paper_name);
            holder.score = convertView.findViewById(R.id.tv_score);
            holder.paiming = convertView.findViewById(R.id.tv_top);
            holder.use_time = convertView.findViewById(R.id.tv_use_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.p_title.setText(objects.get(position).p_title);
        holder.score.setText(objects.get(position).score + "分");
        holder.use_time.setText("耗时: " + objects.get(position).use_time);
        holder.paiming.setText("排名: " + objects.get(position).paiming);
        return convertView;
    }

    class Holder {
        private TextView p_title;
        private TextView score;
        private TextView paiming;
        private TextView use_time;
    }
}

/*
 * Lists the per-user entries of one ranking, one row each with a position number, user name and
 * score. getView inflates a row only once and caches its three text views in a Holder kept as the
 * view tag. On each call it rebinds them from the entry at the given position.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.QuestionTopDetailBean;

import java.util.List;

public class QuestionTopDetailAdapter extends MBaseAdapter<QuestionTopDetailBean> {
    public QuestionTopDetailAdapter(Context context, List<QuestionTopDetailBean> objects) {
        super(context, objects);
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is the recycled row from the list; when it is null there is nothing to
        // reuse, so a fresh row and Holder are built.
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_question_top_detail_list, null);
            holder.number = convertView.findViewById(R.id.tv_number);
            holder.username = convertView.findViewById(R.id.tv_username);
            holder.score = convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.username.setText(objects.get(position).username);
        // number is zero-based text and is shown one higher, so "0" displays as "1". A null or
        // empty number clears the text. Integer.parseInt throws NumberFormatException on
        // non-numeric text.
        if (objects.get(position).number != null && !objects.get(position).number.isEmpty()) {
            holder.number.setText((Integer.parseInt(objects.get(position).number) + 1) + "");
        } else {
            holder.number.setText("");
        }
        // The score is concatenated as is, so a score of 95 shows as 95分.
        holder.score.setText(objects.get(position).score + "分");
        return convertView;
    }

    class Holder{
        private TextView number;
        private TextView username;
        private TextView score;
    }
}

/*
 * Draws the answer-card grid. Each item is a string flag; bindData numbers each cell by its
 * position and colours it by the flag. Cells flagged 0 get blue text on light grey, and every
 * other cell gets white text on the answered colour.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

public class UAnswerStateAdapter extends BaseEasyRecyclerViewAdapter<String> {

    private static final String TAG = "UAnswerStateAdapter";
    private int answerMode;

    public UAnswerStateAdapter(Context context) {
        // Sets the context, which bindData needs to read the answered background colour.
        this.mContext = context;
    }

    public UAnswerStateAdapter(List<String> datas) {
        super(datas);
    }

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(String item, int position, EasyRecyclerViewHolder holder) {
        TextView tv_title = holder.findViewById(R.id.tv_title);
        // Cells are numbered from 1, so position 0 shows "1".
        tv_title.setText(String.valueOf(position + 1));
        // The item must parse as an integer, or NumberFormatException is thrown; 0 selects the
        // light style and any other value the answered style.
        if (Integer.parseInt(item) == 0) {
            tv_title.setTextColor(Color.rgb(0, 153, 249));
            // mutate gives this view its own drawable instance, so recolouring one cell doesn't
            // change other cells that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) tv_title.getBackground().mutate();
            drawable.setColor(Color.rgb(246, 246, 246));
        } else {
            tv_title.setTextColor(Color.WHITE);
            GradientDrawable drawable = (GradientDrawable) tv_title.getBackground().mutate();
            drawable.setColor(mContext.getResources().getColor(R.color.has_answered_subject_bg));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_answer_card;
    }

}

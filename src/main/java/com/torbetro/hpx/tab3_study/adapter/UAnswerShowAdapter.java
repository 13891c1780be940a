/*
 * Binds one answer-card cell per string item, showing its one-based position in the unselected
 * badge style; the item string itself is never displayed.
 */
package com.torbetro.hpx.tab3_study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

public class UAnswerShowAdapter extends BaseEasyRecyclerViewAdapter<String> {
    private static final String TAG = "UAnswerStateAdapter";

    /**
     * Stores only the context and passes no data list to the base class.
     */
    public UAnswerShowAdapter(Context mContext){
        this.mContext=mContext;
    }

    public UAnswerShowAdapter(List<String> datas) {
        super(datas);
    }



    @Override
    protected void bindData(String data, final int position, EasyRecyclerViewHolder holder) {

        TextView tv=holder.findViewById(R.id.tv_title);
        // Position 0 shows "1".
        tv.setText(String.valueOf(position+1));

        // Colours are set on every bind so a recycled holder does not keep the colours of the item
        // it showed before.
        tv.setTextColor(Color.rgb(0, 153, 249));
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));


    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_answer_card;
    }
}

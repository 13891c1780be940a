/*
 * Binds each AnswerBean to a numbered cell and colours the cell by its answer code. Taps report
 * the question's index to an optional ClickItemListener, and SuperAdapter holds the list and calls
 * onBind for each row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AnswerBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class Single_multipleAdapter extends SuperAdapter<AnswerBean> {

    private ClickItemListener listener;

    public void setListener(ClickItemListener listener) {
        this.listener = listener;
    }

    public Single_multipleAdapter(Context context, List<AnswerBean> data) {
        super(context, data, R.layout.layout_single_nultiple_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final AnswerBean item) {
        TextView tv_index = (TextView) holder.findViewById(R.id.tv_index);
        // The addition runs before the string join, so a question_index of 4 displays "5", not
        // "41".
        tv_index.setText(item.question_index+1+"");
        // answer must be non-null because equals is called on it. A value other than "1", "2" or
        // "0" leaves the cell's background and text colour unchanged.
        if (item.answer.equals("1")){
            tv_index.setBackgroundResource(R.drawable.result_state_wrong);
            tv_index.setTextColor(Color.parseColor("#FC6353"));
        }else if (item.answer.equals("2")){
            tv_index.setBackgroundResource(R.drawable.result_state_normal);
            tv_index.setTextColor(Color.parseColor("#979797"));
        }else if (item.answer.equals("0")){
            tv_index.setBackgroundResource(R.drawable.result_state_correct);
            tv_index.setTextColor(Color.parseColor("#3399FF"));
        }
        tv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Reports the 0-based question_index, not layoutPosition and not the number
                    // shown.
                    listener.itemClick(view,item.question_index);
                }
            }
        });
    }

    public interface ClickItemListener{
        void itemClick(View v, int index);
    }
}

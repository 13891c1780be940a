/*
 * Binds the user's comments through SuperAdapter, which inflates layout_my_answer_item and calls
 * onBind for each item to show its creation time and comment text. Taps on the delete icon and the
 * view-question text are forwarded to a MyAnswerListener with the comment and its layout position.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyCommentBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyAnswerItemAdapter extends SuperAdapter<MyCommentBean> {

    public MyAnswerItemAdapter(Context context, List<MyCommentBean> items) {
        super(context, items, R.layout.layout_my_answer_item);
    }

    private MyAnswerListener mMyAnswerListener;

    public void setMyAnswerListener(MyAnswerListener listener){
        mMyAnswerListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final MyCommentBean item) {
        TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
        tvTime.setText(item.createtime);

        TextView tvContent = (TextView) holder.findViewById(R.id.tvContent);
        tvContent.setText(item.comment);

        ImageView imgDelete = (ImageView) holder.findViewById(R.id.imgDelete);

        TextView tvQuestionLook = (TextView) holder.findViewById(R.id.tvQuestionLook);

        // Click handlers are attached only if a listener exists at bind time. A listener set later
        // affects only rows bound after that.
        if(mMyAnswerListener != null){
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyAnswerListener.deleteAnswer(item , layoutPosition);
                }
            });

            tvQuestionLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyAnswerListener.lookQuestion(item , layoutPosition);
                }
            });
        }
    }

    /**
     * Receives the comment and its layout position for delete taps and for requests to view the
     * related question.
     */
    public interface MyAnswerListener{

        void deleteAnswer(MyCommentBean comment, int layoutPosition);


        void lookQuestion(MyCommentBean comment, int layoutPosition);
    }

}

/*
 * Renders one numbered cell per assessment question for an answer sheet. The type passed to the
 * constructor picks how each cell is styled: type 0 marks only whether a question has been
 * answered, and any other value also grades answered questions against their answer.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AdmissionAssessmentBean;
import com.torbetro.hpx.util.QuestionUtils;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class AdmissionSheetItemAdapter extends SuperAdapter<AdmissionAssessmentBean> {

    /**
     * Set once in the constructor. 0 styles cells by answered or unanswered, and any other value
     * styles them by right or wrong, not only the value 1.
     */
    private int mType = 0;//0：显示是否作答，1：显示对错

    public AdmissionSheetItemAdapter(Context context, List<AdmissionAssessmentBean> items, int type) {
        super(context, items, R.layout.layout_single_nultiple_item);
        mType = type;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AdmissionAssessmentBean bean) {
        TextView tvIndex = holder.findViewById(R.id.tv_index);
        // indexSelf is zero-based, so the label is shifted by one: a bean with indexSelf 0 shows
        // "1".
        tvIndex.setText((bean.indexSelf + 1) + "");
        // A question counts as answered when select holds at least one entry. In this mode an
        // answered cell reuses the correct-state drawable and colour without any grading.
        if (mType == 0) {
            if (bean.select != null && bean.select.size() >= 1) {
                tvIndex.setBackgroundResource(R.drawable.result_state_correct);
                tvIndex.setTextColor(Color.parseColor("#3399FF"));
            } else {
                tvIndex.setBackgroundResource(R.drawable.result_state_normal);
                tvIndex.setTextColor(Color.parseColor("#979797"));
            }
        } else {
            // In grading mode an unanswered question falls through to the neutral style, so only
            // answered questions can show the wrong-state style.
            if (bean.select != null && bean.select.size() >= 1) {
                if (QuestionUtils.answerIsRight(bean.select, bean.answer)) {
                    tvIndex.setBackgroundResource(R.drawable.result_state_correct);
                    tvIndex.setTextColor(Color.parseColor("#3399FF"));
                } else {
                    tvIndex.setBackgroundResource(R.drawable.result_state_wrong);
                    tvIndex.setTextColor(Color.parseColor("#FC6353"));
                }
            } else {
                tvIndex.setBackgroundResource(R.drawable.result_state_normal);
                tvIndex.setTextColor(Color.parseColor("#979797"));
            }
        }
    }
}

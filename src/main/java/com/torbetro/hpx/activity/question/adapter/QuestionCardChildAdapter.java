/*
 * Draws one numbered cell per question inside an answer-card section and colours it from the
 * user's picks. setQuestionType chooses the number: the cell position plus one, or the question's
 * index plus one. For EXAM, TEST and RECITE answer types, an answered cell gets white text and the
 * done style. When the card status is view_result, it shows right or error instead. Tapping a cell
 * sends the question's index to the QuestionCardClickListener passed down from
 * QuestionCardAdapter.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.util.AppUtils;

import java.util.List;

public class QuestionCardChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<QuestionEntity> data;
    private final Constants.AnswerCardStatus cardStatus;
    private final Constants.AnswerType answerType;
    QuestionCardAdapter.QuestionCardClickListener listener;
    private Constants.QuestionType questionType;

    public QuestionCardChildAdapter(Constants.AnswerType answerType, Constants.AnswerCardStatus cardStatus) {
        this.answerType = answerType;
        this.cardStatus = cardStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_question_card);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final QuestionEntity entity = data.get(position);
        TextView text = (TextView) holder.getView(R.id.text);
        // In exam mode numbering starts again in each section, so the third cell reads 3;
        // otherwise a question with index 12 reads 13.
        if (questionType == Constants.QuestionType.exam) {
            text.setText("" + (position+1));
        }else {
            text.setText("" + (entity.getIndex() + 1));
        }

        // Defaults are restored on every bind because recycled cells would otherwise keep an
        // earlier cell's colours.
        text.setBackgroundResource(R.drawable.bg_question_card_normal);
        text.setTextColor(0xff333333);
        // Other answer types leave every cell in the normal style whatever was picked.
        if ((answerType == Constants.AnswerType.EXAM ||
                answerType == Constants.AnswerType.TEST ||
                answerType == Constants.AnswerType.RECITE)) {
            if (entity.getUser_select() != null && entity.getUser_select().size() != 0) {//做了
                text.setTextColor(0xffffffff);
                if (cardStatus == Constants.AnswerCardStatus.view_result) {//查看答案
                    // A cell counts as right only when AppUtils.isListEqual finds the whole pick
                    // list equal to true_answer.
                    if (AppUtils.isListEqual(entity.getUser_select(), entity.getTrue_answer())) {
                        text.setBackgroundResource(R.drawable.bg_question_card_right);
                    } else {
                        text.setBackgroundResource(R.drawable.bg_question_card_error);
                    }
                } else {
                    text.setBackgroundResource(R.drawable.bg_question_card_done);
                }
            }
        }
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCardItemClick(entity.getIndex());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setListener(QuestionCardAdapter.QuestionCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * QuestionCardAdapter calls this right after setAdapter, before the nested list lays out, so
     * no notify is sent here.
     */
    public void setData(List<QuestionEntity> data) {
        this.data = data;
    }

    public void setQuestionType(Constants.QuestionType questionType) {
        this.questionType = questionType;
        notifyDataSetChanged();
    }
}

// Stand-in for CC's live UI module (com.bokecc.livemodule) LiveQaAdapter: one plain text row per question, with its answers under it.
package com.bokecc.livemodule.live.qa.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.qa.module.QaInfo;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;

public class LiveQaAdapter extends RecyclerView.Adapter<LiveQaAdapter.QaViewHolder> {
    private final Context context;
    private final ArrayList<QaInfo> qaInfos = new ArrayList<>();

    public LiveQaAdapter(Context context) {
        this.context = context;
    }

    public void resetQaInfos() {
        qaInfos.clear();
        notifyDataSetChanged();
    }

    public void addQuestion(Question question) {
        qaInfos.add(new QaInfo(question));
        notifyDataSetChanged();
    }

    /** Adds the answer under the question it answers; an answer to an unknown question is dropped. */
    public void addAnswer(Answer answer) {
        for (QaInfo info : qaInfos) {
            if (info.getQuestion().getId() != null && info.getQuestion().getId().equals(answer.getQuestionId())) {
                info.addAnswer(answer);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QaViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        QaInfo info = qaInfos.get(position);
        StringBuilder text = new StringBuilder();
        text.append(info.getQuestion().getQuestionUserName()).append(": ").append(info.getQuestion().getContent());
        for (Answer answer : info.getAnswers()) {
            text.append('\n').append(answer.getAnswerUserName()).append(": ").append(answer.getContent());
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        return qaInfos.size();
    }

    static class QaViewHolder extends RecyclerView.ViewHolder {
        QaViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}

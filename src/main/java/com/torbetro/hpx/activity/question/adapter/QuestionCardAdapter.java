/*
 * Builds an answer card grouped by question type. setData turns each list in a TreeMap into a
 * QuestionCardEntity section named after its first question's qtype_name. Each section row hosts a
 * fresh QuestionCardChildAdapter that draws one cell per question. The answer type, card status
 * and listener are passed to the child when it is created at bind time, so setCardStatus must
 * rebind the sections to restyle their cells.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionCardEntity;
import com.torbetro.hpx.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class QuestionCardAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<QuestionCardEntity> data;
    private Constants.AnswerCardStatus cardStatus;
    private Constants.AnswerType answerType;
    private QuestionCardClickListener listener;


    public QuestionCardAdapter(Constants.AnswerType answerType, Constants.AnswerCardStatus cardStatus) {
        this.answerType = answerType;
        this.cardStatus = cardStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_question_card_site);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestionCardEntity entity = data.get(position);
        holder.setText(R.id.type_name, entity.getTypeName());
        // A new child adapter is built on each bind so it picks up the current cardStatus and
        // listener; a listener set after binding reaches only rows bound later.
        QuestionCardChildAdapter questionCardChildAdapter = new QuestionCardChildAdapter(answerType, cardStatus);
        ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(questionCardChildAdapter);
        questionCardChildAdapter.setData(entity.getList());
        questionCardChildAdapter.setListener(listener);
    }

    public void setCardStatus(Constants.AnswerCardStatus cardStatus) {
        this.cardStatus = cardStatus;
        notifyDataSetChanged();
    }

    public void setListener(QuestionCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * TreeMap.values() runs in ascending key order, so sections follow their integer keys; e.g.
     * keys 3 and 1 put the section for 1 first. Each list needs at least one question, because
     * list.get(0) supplies the section name.
     */
    public void setData(TreeMap<Integer, List<QuestionEntity>> data) {
        this.data = new ArrayList<>();
        for (List<QuestionEntity> list : data.values()) {
            QuestionCardEntity entity = new QuestionCardEntity();
            entity.setList(list);
            entity.setTypeName(list.get(0).getQtype_name());
            this.data.add(entity);
        }
        notifyDataSetChanged();
    }


    public interface QuestionCardClickListener {
        /**
         * Receives the question's own index from the tapped cell, not the cell's position within
         * its section.
         */
        void onCardItemClick(int position);
    }
}

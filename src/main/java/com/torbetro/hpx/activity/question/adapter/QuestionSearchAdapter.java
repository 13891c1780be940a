/*
 * RecyclerView adapter for search results whose rows each inflate item_answer_search and fill a
 * nested RecyclerView with a SearchQuestionOptionAdapter. Binding does not read the row's own
 * string: every row gets the same five labels, "0" to "4".
 */
package com.torbetro.hpx.activity.question.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionSearchAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_answer_search);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new inner adapter is made on every bind, so a recycled row never keeps the option list
        // of the row it showed before.
        SearchQuestionOptionAdapter adapter = new SearchQuestionOptionAdapter();
        recyclerView.setAdapter(adapter);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(String.valueOf(i));
        }
        adapter.setData(data);
    }
}

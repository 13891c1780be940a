/*
 * Lists question search results. Each row shows the question title with the search keyword
 * highlighted and, when the question has options, a nested list of them. Tapping the row or the
 * nested option list reports the question to the listener set through setListener, so that
 * listener must be set before the first tap. The title becomes styled text in three steps: keyword
 * matches are wrapped in a coloured font tag, the result goes through AppUtils.unicodeToCn, and
 * Html.fromHtml renders it with an ImageGetterUtil for embedded images.
 */
package com.torbetro.hpx.adapter;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.adapter.SearchQuestionOptionAdapter;
import com.torbetro.hpx.response.SearchQAResponse;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ImageGetterUtil;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchQAResponse> {

    private String keyWord = "";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_search_qa);
    }

    private RecyclerViewClickListener<SearchQAResponse> listener;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positionA) {
        final SearchQAResponse entity = data.get(positionA);
        // A new option adapter is created on every bind; a question with a null or empty option
        // list hides the nested list instead.
        if (entity.getOptions() != null && entity.getOptions().size() != 0) {
            SearchQuestionOptionAdapter adapter = new SearchQuestionOptionAdapter(entity.getOptions());
            holder.getView(R.id.recyclerView).setVisibility(View.VISIBLE);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(adapter);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemOnclick(entity);
                }
            });
            // A RecyclerView takes the touches on its rows without ever clicking, so a finished
            // tap is turned into the click above.
            ((RecyclerView) holder.getView(R.id.recyclerView)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    // Returning false leaves the touch to the RecyclerView itself, so scrolling
                    // and row touches still work alongside the added click.
                    return false;
                }
            });

        } else {
            holder.getView(R.id.recyclerView).setVisibility(View.GONE);
        }
        // highlight the search keyword in the title
        String qTitle = entity.getQtitle();
        String keyAfter = "<font color='#FB5959'>" + keyWord + "</font>";
        // Every occurrence of the keyword is wrapped, and String.replace is case-sensitive, so
        // with the keyword "java" a title containing "Java" is not highlighted.
        qTitle = qTitle.replace(keyWord, keyAfter);
        TextView textView = (TextView) holder.getView(R.id.title);
        textView.setText(Html.fromHtml(AppUtils.unicodeToCn(qTitle), new ImageGetterUtil(holder.getContext(), textView), null));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemOnclick(entity);

            }
        });
    }

    /**
     * Takes effect on the next bind only, since it does not notify the adapter.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setListener(RecyclerViewClickListener<SearchQAResponse> listener) {
        this.listener = listener;
    }
}

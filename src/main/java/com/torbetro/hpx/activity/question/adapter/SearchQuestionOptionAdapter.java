/*
 * RecyclerView adapter that shows a list of option strings, one item_string_options row each, with
 * every row's label prefixed by the option number for its position.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.config.Constants;

import java.util.List;

public class SearchQuestionOptionAdapter extends BaseRecyclerAdapter<String> {

    public SearchQuestionOptionAdapter(List<String> data) {
        // Keeps the caller's list reference, so later changes to that list show up on the next
        // bind.
        this.data = data;
    }

    public SearchQuestionOptionAdapter() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_string_options);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView view = (TextView) holder.getView(R.id.text);
        String value = data.get(position);
        // The prefix comes from Constants.OPTION_NUMBER at the same index, so position must stay
        // below that array's length. The joined text is parsed as HTML, so tags in value are
        // rendered. For example, position 1 with value "x" shows OPTION_NUMBER[1] + ".x".
        view.setText(Html.fromHtml(Constants.OPTION_NUMBER[position] + "." + value));
    }
}

/*
 * Shows a list of HTML strings, one per row, in the TextView of item_qestion_hat. The list is
 * given once in the constructor and cannot be replaced.
 */
package com.torbetro.hpx.activity.question.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.List;

public class QuestionHatAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<String> data;

    public QuestionHatAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_qestion_hat);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TextView textView = (TextView) holder.getView(R.id.text);

        textView.setText(Html.fromHtml(data.get(position)));


        // This call sets the text the row ends with: the string goes through AppUtils.unicodeToCn
        // and is parsed as HTML with an ImageGetterUtil for this TextView, so image tags resolve
        // into it.
        textView.setText(Html.fromHtml(AppUtils.unicodeToCn(data.get(position)), new ImageGetterUtil(holder.getContext(), textView), null));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}

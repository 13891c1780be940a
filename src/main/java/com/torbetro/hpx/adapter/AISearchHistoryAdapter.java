/*
 * Lists past AI search questions in order and groups them by day. A row shows a date header only
 * when the first ten characters of its creation time differ from the previous row's. Tapping a
 * question passes that item's _id to clickItem, which a subclass must implement.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ai.HistoryBean;

import java.util.ArrayList;

public abstract class AISearchHistoryAdapter extends RecyclerView.Adapter<AISearchHistoryAdapter.AISearchHistoryViewHolder> {

    private Context context;
    private HistoryBean historyBean;
    /**
     * The constructor replaces this empty list with historyBean.getData(), so historyBean and its
     * data must not be null.
     */
    private ArrayList<HistoryBean.DataDTO> dataDTOS = new ArrayList<>();

    public AISearchHistoryAdapter(Context context, HistoryBean historyBean) {
        this.context = context;
        this.historyBean = historyBean;
        dataDTOS = historyBean.getData();
    }

    @NonNull
    @Override
    public AISearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AISearchHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_search_history_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AISearchHistoryViewHolder holder, int position) {
        String nowItemTime = "";
        String lastItemTime = "";
        // Creation times of ten or more characters are compared by their first ten. Shorter
        // strings are compared whole.
        if (dataDTOS.get(position).getCreated_at().length() >= 10) {
            nowItemTime = dataDTOS.get(position).getCreated_at().substring(0, 10);
        } else {
            nowItemTime = dataDTOS.get(position).getCreated_at();
        }
        // At position 0, lastItemTime stays "". The first row therefore shows a header unless its
        // own creation time is empty.
        if (position > 0) {
            if (dataDTOS.get(position - 1).getCreated_at().length() >= 10) {
                lastItemTime = dataDTOS.get(position - 1).getCreated_at().substring(0, 10);
            } else {
                lastItemTime = dataDTOS.get(position - 1).getCreated_at();
            }
        }
        // If two consecutive items share the same first ten characters, the second one hides its
        // header. The header reappears at the first item whose prefix differs.
        if (lastItemTime.equals(nowItemTime)) {
            holder.aiHistoryAdapterDate.setVisibility(View.GONE);
        } else {
            holder.aiHistoryAdapterDate.setVisibility(View.VISIBLE);
            holder.aiHistoryAdapterDate.setText(nowItemTime);
        }
        holder.aiHistoryAdapterContent.setText(dataDTOS.get(position).getQuestion());
        // The position is captured at bind time and read from historyBean's data, which is the
        // same list object that dataDTOS points to.
        holder.aiHistoryAdapterContent.setOnClickListener(v -> clickItem(historyBean.getData().get(position).get_id()));
    }

    public class AISearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView aiHistoryAdapterDate;
        private final TextView aiHistoryAdapterContent;

        public AISearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            aiHistoryAdapterDate = (TextView) itemView.findViewById(R.id.aiHistoryAdapterDate);
            aiHistoryAdapterContent = (TextView) itemView.findViewById(R.id.aiHistoryAdapterContent);
        }
    }

    @Override
    public int getItemCount() {
        return dataDTOS.size();
    }

    public abstract void clickItem(String id);
}

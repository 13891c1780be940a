/*
 * Lists note groups, each with its name and how many notes it holds, and opens MyNoteActivity for
 * the tapped group. Each row's click builds an Intent carrying only the group's chid. The list is
 * read as given, with no update or notify methods here.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MyNoteActivity;
import com.torbetro.hpx.bean.MyNoteListBean;

import java.util.ArrayList;

public class MyNoteListAdapter extends RecyclerView.Adapter<MyNoteListAdapter.ViewHolder> {
    public MyNoteListAdapter(Context context, ArrayList<MyNoteListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    private Context context;
    private ArrayList<MyNoteListBean> datas;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyNoteListBean listBean = datas.get(position);
        holder.myNoteListAdapterTitle.setText(
                listBean.getChname()
        );
        // Shows the count followed by " 条笔记" ("notes"); a count of 3 becomes "3 条笔记".
        holder.myNoteListAdapterSubTitle.setText(listBean.getNote_num() + " 条笔记");
        // The listener captures the bound bean, so the opened screen receives that group's chid
        // under the key "chid".
        holder.myNoteListAdapterLl.setOnClickListener(view -> {
            Intent intent = new Intent(context, MyNoteActivity.class);
            intent.putExtra("chid", listBean.getChid());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // datas must not be null, since it is used without a check.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView myNoteListAdapterTitle;
        private final TextView myNoteListAdapterSubTitle;
        /**
         * The whole row layout is the tap target for opening the group.
         */
        private final LinearLayout myNoteListAdapterLl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myNoteListAdapterTitle = (TextView) itemView.findViewById(R.id.myNoteListAdapterTitle);
            myNoteListAdapterSubTitle = (TextView) itemView.findViewById(R.id.myNoteListAdapterSubTitle);
            myNoteListAdapterLl = (LinearLayout) itemView.findViewById(R.id.myNoteListAdapterLl);
        }
    }
}

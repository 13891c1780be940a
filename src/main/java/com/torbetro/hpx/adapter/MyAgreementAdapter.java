/*
 * Lists agreements by class name using a shared ViewHolder helper. Each row's button opens
 * AgreementWebviewActivity and passes that row's agreement URL as the "url" extra.
 */
package com.torbetro.hpx.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AgreementWebviewActivity;
import com.torbetro.hpx.response.MyAgreeListResponse;

import java.util.List;

public class MyAgreementAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_my_agreement);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyAgreeListResponse data = this.data.get(position);
        holder.setText(R.id.title,data.getClasses_name());
        holder.setOnClickListener(R.id.button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The intent is built and started from the holder's own context, so no Context
                  // field is needed.
                  Intent intent=new Intent(holder.getContext(), AgreementWebviewActivity.class);
                  intent.putExtra("url",data.getAgree_url());
                  holder.getContext().startActivity(intent);
            }
        });
    }
    /**
     * Stays null until setData runs, and getItemCount reports 0 until then.
     */
    private List<MyAgreeListResponse> data;


    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    public void setData(List<MyAgreeListResponse> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Appends into the list given to setData, so setData must first be called with a non-null
     * list.
     */
    public void addData(List<MyAgreeListResponse> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

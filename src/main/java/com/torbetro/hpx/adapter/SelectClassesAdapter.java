/*
 * Shows a list of classes, one row per bean. Each row shows the class name, and a tap on the row's
 * container is reported to a listener as the adapter position. The listener is fixed at
 * construction. The list reference is read on every bind and count, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.UserGetClasses;

import java.util.List;

public class SelectClassesAdapter extends RecyclerView.Adapter<SelectClassesAdapter.ViewHolder>{

    private OnItemClickListener OnItemClickListener;
    private Context context;
    private List<UserGetClasses.DataBean> classesData;

    /**
     * The list and the listener are kept by reference, not copied. Every row tap calls the
     * listener directly, so a listener is expected here.
     */
    public SelectClassesAdapter(Context context,List<UserGetClasses.DataBean> classesData,OnItemClickListener OnItemClickListener){
        this.context=context;
        this.classesData=classesData;
        this.OnItemClickListener=OnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.select_classes_item,parent,false);
        return new SelectClassesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        UserGetClasses.DataBean bean = classesData.get(position);
        holder.class_name.setText(bean.getClasses_name());
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when this row was bound; it is not
                // read again at click time.
                OnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classesData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView class_name;
        RelativeLayout onclick_ly;
        /**
         * Looks up both views once when the holder is created, so each bind only sets values on
         * them.
         */
        public ViewHolder( View view) {
            super(view);
            class_name=(TextView) view.findViewById(R.id.class_name);
            onclick_ly=(RelativeLayout)view.findViewById(R.id.onclick_ly);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}

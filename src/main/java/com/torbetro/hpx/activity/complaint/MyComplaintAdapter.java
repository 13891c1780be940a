/*
 * Displays complaint entries in a RecyclerView, showing each entry's type name and reporting taps
 * back by position. The list given to the constructor is kept by reference and read on every bind
 * and count, so the rows follow its current contents. Each click handler calls the stored listener
 * directly, so setLister is needed before rows are tapped.
 */
package com.torbetro.hpx.activity.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class MyComplaintAdapter extends RecyclerView.Adapter<MyComplaintAdapter.ViewHolder> {
	private Context context;
	private List<MyComplaintBean.DataBean> datas;
	private OnItemClickListener listener;

	/**
	 * Replaces any earlier listener; every row bound afterwards and every existing row's click
	 * reads this field at click time.
	 */
	public void setLister(OnItemClickListener listener){
		this.listener = listener;
	}
	public MyComplaintAdapter(Context context, List<MyComplaintBean.DataBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_complaint_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured at bind time, and the click handler below reports that value rather
        // than one looked up when the click happens.
        holder.type.setText(datas.get(position).getType_name());
        //点击
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}


	/**
	 * Looks up the row's clickable container and type label once per inflated row, so binding only
	 * sets text and a listener.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout onclick_ly;
		TextView type;

		public ViewHolder(View view) {
			super(view);
            onclick_ly = (RelativeLayout) view.findViewById(R.id.onclick_ly);
            type = (TextView) view.findViewById(R.id.type);
        }
	}
	public interface OnItemClickListener{
		void onItemClick(int position);
	}
}

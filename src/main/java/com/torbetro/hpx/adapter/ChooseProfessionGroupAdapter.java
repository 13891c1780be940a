/*
 * Lists profession group names as text rows in a RecyclerView and tints the row whose text equals
 * the selected type. The selection starts from the constructor argument; a tap reports the
 * position to the CallClickBack, stores that row's text as the new selection, and redraws all rows
 * so only matching rows stay tinted.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class ChooseProfessionGroupAdapter extends RecyclerView.Adapter<ChooseProfessionGroupAdapter.ViewHolder> {
    private List<String> mDatas;
    private  LayoutInflater mInflater;
    private CallClickBack mCallClickBack;
    private String mSelectType;
    private Context mContext;

    public ChooseProfessionGroupAdapter(List<String> datas, String selectType, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        this.mSelectType = selectType;
        mInflater = LayoutInflater.from(context);
    }

    public void setCallClickBack(CallClickBack callClickBack){
        this.mCallClickBack = callClickBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.profession_choose_group_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String item = mDatas.get(position);
        holder.tvProfessionGroup.setText(mDatas.get(position));
        // Only a non-empty item equal to a non-empty selection gets the tinted background; every
        // other case gets white. The text colour is the same in all branches.
        if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(mSelectType)){
            if (item.equals(mSelectType)) {
                holder.tvProfessionGroup.setBackgroundColor(Color.parseColor("#CBE7FF"));
                holder.tvProfessionGroup.setTextColor(Color.parseColor("#222222"));
            }else{
                holder.tvProfessionGroup.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tvProfessionGroup.setTextColor(Color.parseColor("#222222"));
            }
        }else{
            holder.tvProfessionGroup.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tvProfessionGroup.setTextColor(Color.parseColor("#222222"));
        }

        //关联已选择的项
        holder.tvProfessionGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves only when a callback is set; without one a tap is ignored.
                if (mCallClickBack != null) {
                    mCallClickBack.onItemClick(position);
                    // Selection is stored by text, so two rows with the same text are tinted
                    // together.
                    ChooseProfessionGroupAdapter.this.mSelectType = ChooseProfessionGroupAdapter.this.mDatas.get(position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list shows no rows.
        return mDatas == null ? 0:mDatas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvProfessionGroup;
        View viewSelect;
        public ViewHolder(View view){
            super(view);
            tvProfessionGroup = view.findViewById(R.id.tvProfessionChoose);
            viewSelect = view.findViewById(R.id.viewSelect);
        }
    }


    public interface CallClickBack{
        void onItemClick(int position);

    }
}

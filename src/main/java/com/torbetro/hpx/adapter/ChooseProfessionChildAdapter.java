/*
 * Shows professions as rounded cards in a RecyclerView, each with its parent name (tname) and its
 * own name (cname), and highlights the card whose cname equals the selected type string. Selection
 * is kept by name, not position: the constructor seeds it, and a tap tells the callback the
 * position first, then stores the tapped item's cname and redraws every row. Every card whose
 * cname matches is highlighted, so duplicate names light up together.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;

import java.util.List;

public class ChooseProfessionChildAdapter extends RecyclerView.Adapter<ChooseProfessionChildAdapter.ViewHolder> {
    private List<SubjectBean.ProfessionBean>mDatas;
    private LayoutInflater mInflater;
    private CallClickBack mClickBack;
    /**
     * Null or empty means no card is highlighted.
     */
    private String mSelectType;
    private Context mContext;

    public ChooseProfessionChildAdapter(List<SubjectBean.ProfessionBean> datas, String selectType, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mSelectType = selectType;
    }

    /**
     * Swaps in the new list reference without copying and keeps mSelectType, so a card in the new
     * list with the old selected name stays highlighted.
     */
    public void updataAll(List<SubjectBean.ProfessionBean> mDatas){
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setCallClickBack(CallClickBack clickBack) {
        this.mClickBack = clickBack;
    }


    /**
     * Returns null when the list is null or the position is past its end, e.g. position 3 in a
     * list of 3.
     */
    public SubjectBean.ProfessionBean getItemByPos(int position){
        if (mDatas != null && mDatas.size() > position){
            return  mDatas.get(position);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.choose_profession_child_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SubjectBean.ProfessionBean bean = mDatas.get(position);
        holder.profeesionParent.setText(bean.tname);
        holder.tvProfeesionChild.setText(bean.cname);

        // Example: with mSelectType "A", a bean with cname "A" gets the blue shape and white text,
        // while a cname of "B", an empty cname or an empty selection all get the white shape.
        // Every branch sets all three styles, so recycled holders are fully reset.
        if (!TextUtils.isEmpty(bean.cname) && !TextUtils.isEmpty(mSelectType)){
            if (bean.cname.equals(mSelectType)) {
                holder.root_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radus_26_blue));
                holder.tvProfeesionChild.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.profeesionParent.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                holder.root_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_26_white));
                holder.tvProfeesionChild.setTextColor(Color.parseColor("#006CFF"));
                holder.profeesionParent.setTextColor(Color.parseColor("#222222"));
            }
        }else{
            holder.root_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_26_white));
            holder.tvProfeesionChild.setTextColor(Color.parseColor("#006CFF"));
            holder.profeesionParent.setTextColor(Color.parseColor("#222222"));
        }

        //关联已有的
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap does nothing, not even moving the highlight.
                if (mClickBack != null){
                    mClickBack.onItemClick(position);

                    // The whole list is redrawn so the card that was highlighted before loses its
                    // style too.
                    ChooseProfessionChildAdapter.this.mSelectType = ChooseProfessionChildAdapter.this.mDatas.get(position).cname;
                    notifyDataSetChanged();
                }

            }
        });
    }

    public int getItemCount(){
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout root_layout;
        TextView profeesionParent;
        TextView tvProfeesionChild;
        public ViewHolder(View view){
            super(view);
            root_layout = view.findViewById(R.id.root_layout);
            profeesionParent = view.findViewById(R.id.profeesionParent);
            tvProfeesionChild = view.findViewById(R.id.profeesionChild);
        }
    }

    public interface  CallClickBack{
        void onItemClick(int position);
    }

}

/*
 * Shows collected comment entries in a RecyclerView, one my_collect_comment_adapter row per
 * ListDTO in the list given to the constructor. That list is kept by reference, so getItemCount
 * and binding always read its current contents. onCreateViewHolder inflates a row and ViewHolder
 * finds its views once. onBindViewHolder then fills them from the entry at that position and sets
 * the click listeners. Copying is handled here, while clicks on the zan, cai and collect
 * checkboxes go to the abstract clickZan, clickCai and clickStart, so a subclass supplies the
 * action.
 */
package com.torbetro.hpx.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.module.answer.bean.CollectCommentBean;

import java.util.ArrayList;

public abstract  class MyCollectCommentAdapter extends RecyclerView.Adapter<MyCollectCommentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CollectCommentBean.ListDTO> listDTOS;

    public MyCollectCommentAdapter(Context context, ArrayList<CollectCommentBean.ListDTO> listDTOS){
        this.context= context;
        this.listDTOS= listDTOS;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout params from the XML.
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.my_collect_comment_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectCommentAdapter.ViewHolder holder, int position) {
        CollectCommentBean.ListDTO listDTO = listDTOS.get(position);
        // Each flag is compared with the string "1": only "1" checks the box, and the same test
        // picks color_F25656 over color_737480 for the matching count.
        holder.zanCb.setChecked(listDTO.getIs_up().equals("1")? true: false);
        holder.caiCb.setChecked(listDTO.getIs_down().equals("1")? true: false);
        holder.collect.setChecked(listDTO.getIs_star().equals("1")? true: false);
        // The + "" makes a String, so the CharSequence overload of setText is used; if the count
        // is an int, setText(int) would treat it as a resource ID.
        holder.zanNum.setText(listDTO.getUp_num()+"");
        holder.zanNum.setTextColor(listDTO.getIs_up().equals("1")? context.getResources().getColor(R.color.color_F25656):context.getResources().getColor(R.color.color_737480));
        holder.caiNum.setText(listDTO.getDown_num()+"");
        holder.caiNum.setTextColor(listDTO.getIs_down().equals("1")? context.getResources().getColor(R.color.color_F25656):context.getResources().getColor(R.color.color_737480));
        holder.content.setText(listDTO.getContent());
        holder.from.setText("来自："+listDTO.getQtitle());
        holder.date.setText(DateUtil.friendly_time(DateUtil.toTimestamp(listDTO.getCreated_at())));
        holder.name.setText(listDTO.getUser_nicename());
        // Both branches set the image, so a recycled holder never keeps the avatar of the row it
        // showed before.
        if (!StringUtil.isNull(listDTO.getUser_icon())) {
            GlideHelper.loadCircleImage(context,listDTO.getUser_icon(), holder.photo);
        }else {
            holder.photo.setImageResource(R.mipmap.account_head2);
        }
        // Listeners are set on every bind, and setOnClickListener replaces the old one, so a
        // reused holder never reports clicks for its former row.
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text already shown in the row, which is this entry's content.
                String str = holder.content.getText().toString();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(str);
                ToastUtil.snakeBarToast(context,"复制成功!");
            }
        });
        // A CheckBox toggles before its click listener runs, so isChecked() is the new state the
        // user just chose.
        holder.zanCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickZan(position,holder.zanCb.isChecked());
            }
        });

        holder.caiCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCai(position,holder.caiCb.isChecked());
            }
        });

        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart(position,holder.collect.isChecked());
            }
        });
    }

    /**
     * The adapter never updates listDTOS or the flags itself, so the toggled box stays as shown
     * until the subclass changes the data and the row is bound again.
     */
    public abstract void clickZan(int position,boolean isCheck);
    public abstract void clickCai(int position,boolean isCheck);
    public abstract void clickStart(int position,boolean isCheck);

    @Override
    public int getItemCount() {
        return listDTOS.size();
    }

    /**
     * Views are looked up by id once, when the row is inflated, so each bind reuses them without
     * searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView from;
        private final TextView name;
        private final TextView date;
        private final TextView content;
        private final TextView caiNum;
        private final TextView zanNum;
        private final CheckBox collect;
        private final ImageView copy;
        private final CheckBox zanCb;
        private final CheckBox caiCb;
        private final ImageView photo;

        public ViewHolder(View itemView){
            super(itemView);

            from = itemView.findViewById(R.id.from);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            content = itemView.findViewById(R.id.content);
            caiNum = itemView.findViewById(R.id.caiNum);
            zanNum = itemView.findViewById(R.id.zanNum);
            collect = itemView.findViewById(R.id.collect);
            copy = itemView.findViewById(R.id.copy);
            zanCb = itemView.findViewById(R.id.zanCb);
            caiCb = itemView.findViewById(R.id.caiCb);
            photo = itemView.findViewById(R.id.photo);
        }
    }

}

/*
 * Shows the user's own comments in a RecyclerView, one my_comment_adapter row per ListDTO from the
 * list given to the constructor. That list is held by reference and read again on each bind and
 * count. Binding fills each row with the content, counts, source title and audit remark, then
 * picks the audit colour and icon from the audit status. Copy clicks are handled here. Clicks on
 * the zan and cai checkboxes go to the abstract clickZan and clickCai, so a subclass decides what
 * they do.
 */
package com.torbetro.hpx.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyCommentNewBean;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;

public abstract class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MyCommentNewBean.ListDTO> datas;

    public MyCommentAdapter(Context context, ArrayList<MyCommentNewBean.ListDTO> datas){
        this.context= context;
        this.datas= datas;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed so the
        // layout params from the XML apply.
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.my_comment_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentAdapter.ViewHolder holder, int position) {
        MyCommentNewBean.ListDTO listDTO = datas.get(position);
        holder.myCommentContent.setText(listDTO.getContent());
        // The + "" yields a String for the CharSequence overload of setText; if the count is an
        // int, setText(int) would look it up as a resource ID.
        holder.myCommentZanNum.setText(listDTO.getUp_num()+"");
        holder.myCommentCaiNum.setText(listDTO.getDown_num()+"");
        holder.myCommentShenHeTv.setText(listDTO.getAudit_remark());
        // Only the exact string "1" checks a box; the same test later picks color_F25656 rather
        // than color_737480 for the count.
        holder.myCommentZanCb.setChecked(listDTO.getIs_up().equals("1")? true:false);
        holder.myCommentCaiCb.setChecked(listDTO.getIs_down().equals("1")?true:false);
        holder.myCommentFrom.setText("来自："+listDTO.getQtitle());

        holder.myCommentZanNum.setTextColor(listDTO.getIs_up().equals("1")? context.getResources().getColor(R.color.color_F25656):context.getResources().getColor(R.color.color_737480));
        holder.myCommentCaiNum.setTextColor(listDTO.getIs_down().equals("1")? context.getResources().getColor(R.color.color_F25656):context.getResources().getColor(R.color.color_737480));

        // Audit status "1" or "2" gives color_F25656 text and the shenhefail icon, and any other
        // value gives color_00C5AB and shenhesuccess. Both branches set both the colour and the
        // icon, so a recycled row never keeps the previous row's look.
        if(listDTO.getAudit_status().equals("1")||listDTO.getAudit_status().equals("2")){
            holder.myCommentShenHeTv.setTextColor(context.getResources().getColor(R.color.color_F25656));
            holder.myCommentShenHeState.setImageResource(R.drawable.shenhefail);
        }else{
            holder.myCommentShenHeTv.setTextColor(context.getResources().getColor(R.color.color_00C5AB));
            holder.myCommentShenHeState.setImageResource(R.drawable.shenhesuccess);
        }

        // Listeners are set again on each bind; setOnClickListener replaces the earlier one, so a
        // reused holder acts only for its current row.
        holder.myCommentCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the content view shows, which is the entry's content set above.
                String str = holder.myCommentContent.getText().toString();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(str);
                ToastUtil.snakeBarToast(context,"复制成功!");
            }
        });

        holder.myCommentZanCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this runs, so isChecked() gives the new state,
                // passed on with the position this holder was bound at.
                clickZan(position,holder.myCommentZanCb.isChecked());
            }
        });

        holder.myCommentCaiCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCai(position,holder.myCommentCaiCb.isChecked());
            }
        });
    }
    /**
     * The adapter never changes datas itself; the new checked state shows only in the view until
     * the subclass updates the data and the row is bound again.
     */
    public abstract void clickZan(int position,boolean isCheck);
    public abstract void clickCai(int position,boolean isCheck);

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Views are found by id once, when a row is inflated, and then reused on every later bind of
     * that holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView myCommentContent;
        private final TextView myCommentZanNum;
        private final TextView myCommentCaiNum;
        private final TextView myCommentShenHeTv;
        private final TextView myCommentFrom;
        private final CheckBox myCommentZanCb;
        private final CheckBox myCommentCaiCb;
        private final ImageView myCommentShenHeState;
        private final ImageView myCommentCopy;
        private final LinearLayout myCommentZanLl;
        private final LinearLayout myCommentCaiLl;

        public ViewHolder(View itemView){
            super(itemView);
            myCommentContent = itemView.findViewById(R.id.myCommentContent);
            myCommentZanNum = itemView.findViewById(R.id.myCommentZanNum);
            myCommentCaiNum = itemView.findViewById(R.id.myCommentCaiNum);
            myCommentShenHeTv = itemView.findViewById(R.id.myCommentShenHeTv);
            myCommentFrom = itemView.findViewById(R.id.myCommentFrom);
            myCommentZanCb = itemView.findViewById(R.id.myCommentZanCb);
            myCommentCaiCb = itemView.findViewById(R.id.myCommentCaiCb);
            myCommentShenHeState = itemView.findViewById(R.id.myCommentShenHeState);
            myCommentCopy = itemView.findViewById(R.id.myCommentCopy);
            myCommentZanLl = itemView.findViewById(R.id.myCommentZanLl);
            myCommentCaiLl = itemView.findViewById(R.id.myCommentCaiLl);
        }
    }


}

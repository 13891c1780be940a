/*
 * Lists book comments with avatar, name and text, in one of two modes chosen by the type string
 * given at construction. With an empty type, each row shows a hot tag and no like controls.
 * Otherwise, each row shows a like icon and a count, styled by the row's select value, and a tap
 * on the icon reports the row position to a listener set through the setter.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BookCommentBean;
import com.torbetro.hpx.utils.GlideUtils;

import java.util.List;

public class SellBookCommentAdapter extends RecyclerView.Adapter<SellBookCommentAdapter.ViewHolder>{
    private OnItemClickListener OnItemClickListener;
    private Context context;
    private List<BookCommentBean.DataBean.CommentBean> comment;

    /**
     * Fixed for the adapter's lifetime, so every row uses the same mode and recycled holders never
     * switch between modes.
     */
    private String type;
    public SellBookCommentAdapter(Context context, List<BookCommentBean.DataBean.CommentBean> comment,String type) {
        this.context = context;
        this.comment = comment;
        this.type=type;
    }

    @Override
    public SellBookCommentAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new SellBookCommentAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.sell_book_comment_item,parent,false));
    }

    @Override
    public void onBindViewHolder( SellBookCommentAdapter.ViewHolder holder, int position) {

        BookCommentBean.DataBean.CommentBean bean = comment.get(position);
        GlideUtils.loadCircleHeader(context,bean.getUser_icon(),holder.headeriv);
        holder.user_name.setText(bean.getUser_name());
        holder.content.setText(bean.getComment());
        // TextUtils here is the ARouter utility class, not android.text.TextUtils. No click
        // listener is set in this branch, so the hidden like icon reports nothing.
        if(TextUtils.isEmpty(type))
        {
            holder.hot_tag.setVisibility(View.VISIBLE);
            holder.zhaniv.setVisibility(View.GONE);
            holder.zhannum.setVisibility(View.GONE);
        }
        else {
            holder.hot_tag.setVisibility(View.GONE);
            holder.zhaniv.setVisibility(View.VISIBLE);
            holder.zhannum.setVisibility(View.VISIBLE);
            // Appending "" turns the int into text, so setText shows the number instead of
            // treating it as a resource id; for example, 12 shows as "12".
            holder.zhannum.setText(bean.getThumbsUp()+"");
            // A select of 0 gets zhan_up with one text colour, and any other value gets zhan_down
            // with the other. Both are set every time because holders are recycled.
            if(bean.getSelect()==0)
            {
                holder.zhaniv.setBackgroundResource(R.drawable.zhan_up);
                holder.zhannum.setTextColor(context.getResources().getColor(R.color.ffabaaa));
            }
            else
            {
                holder.zhaniv.setBackgroundResource(R.drawable.zhan_down);
                holder.zhannum.setTextColor(context.getResources().getColor(R.color.ff1c7));
            }

            holder.zhaniv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed; any change to the count or the icon is left to
                    // the listener, since this adapter changes neither.
                    OnItemClickListener.onItemClick(position);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return comment.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView headeriv;
        ImageView hot_tag;
        ImageView zhaniv;
        TextView user_name;
        TextView zhannum;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);

            headeriv=itemView.findViewById(R.id.headeriv);
            hot_tag=itemView.findViewById(R.id.hot_tag);
            zhaniv=itemView.findViewById(R.id.zhaniv);
            user_name=itemView.findViewById(R.id.user_name);
            zhannum=itemView.findViewById(R.id.zhannum);
            content=itemView.findViewById(R.id.content);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener){
        this.OnItemClickListener=OnItemClickListener;
    }
}

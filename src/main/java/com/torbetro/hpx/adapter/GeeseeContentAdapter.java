/*
 * Lists live chat messages with the sender's name, avatar and rich text, keeping every received
 * message in mTotal and the shown ones in mDatas. While the only-teacher filter is on, only
 * messages whose sender role is 4 or 7 enter mDatas; setOnlyTeacher rebuilds mDatas from mTotal
 * and refreshes the list. A message with an empty sender is drawn as the current user's, using the
 * name from setName and either the user's icon or one random icon fixed at construction.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.bumptech.glide.Glide;
import com.gensee.entity.ChatMsg;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GeeseeContentAdapter extends RecyclerView.Adapter<GeeseeContentAdapter.ViewHolder> {

    private Context mContext;

    private boolean isOnlyTeacher = false;

    /**
     * The rows actually shown, a subset of mTotal in the same order; the bind and count methods
     * read only this list.
     */
    private List<ChatMsg> mDatas = new ArrayList<>();
    private List<ChatMsg> mTotal = new ArrayList<>();
    private String mPath;
    private int mResid;
    private String mName;

    public GeeseeContentAdapter(Context mContext) {
        this.mContext = mContext;
        // Without a user icon URL, a random local icon is chosen once here so that the user's own
        // messages keep the same avatar.
        mPath = User.getInstance(mContext).getUser_icon();
        if (TextUtils.isEmpty(mPath)) {
            mResid = randomIcon();
        }
    }

    public void setName(String name){
        mName = name;
    }

    /**
     * Stores the message but sends no notification, so the caller must refresh the list
     * afterwards.
     */
    public void addItemUpdate(ChatMsg bean) {
        mTotal.add(bean);
        if (!isOnlyTeacher) {
            mDatas.add(bean);
        } else if (isOnlyTeacher && (bean.getSenderRole() == 4 || bean.getSenderRole() == 7)) {
            mDatas.add(bean);
        }
    }

    /**
     * Notifies an insertion at the caller's position (the new message's index) only when the
     * message is actually shown.
     */
    public void addItemUpdate(ChatMsg bean, int position) {
        mTotal.add(bean);
        if (!isOnlyTeacher) {
            mDatas.add(bean);
            notifyItemInserted(position);
        } else if (isOnlyTeacher && (bean.getSenderRole() == 4 || bean.getSenderRole() == 7)) {
            mDatas.add(bean);
            notifyItemInserted(position);
        }
    }

    public void setOnlyTeacher(boolean is) {
        isOnlyTeacher = is;
        if (!isOnlyTeacher) {
            mDatas.clear();
            mDatas.addAll(mTotal);
        } else {
            // When mTotal is empty, mDatas is empty too, so skipping the filter still leaves
            // nothing to show.
            if (mTotal != null && mTotal.size() > 0) {
                // Filters into a new list first, then replaces the contents of mDatas while
                // keeping the same list object.
                List<ChatMsg> list = new ArrayList<>();
                for (int i = 0; i < mTotal.size(); i++) {
                    ChatMsg b = mTotal.get(i);
                    if (b.getSenderRole() == 4 || b.getSenderRole() == 7) {
                        list.add(b);
                    }
                }
                mDatas.clear();
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_geesee_content_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMsg bean = mDatas.get(position);
        holder.tvContent.setRichText(bean.getRichText());
        int colorId = R.color.color_6f6f6f;
        // An empty sender marks the user's own message: the name comes from setName, and the
        // avatar from the user's icon URL or the icon fixed in the constructor.
        if (TextUtils.isEmpty(bean.getSender())){
            holder.tvName.setText(mName + ":");
            if (!TextUtils.isEmpty(mPath)) {
                Glide.with(mContext).load(mPath).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(mResid);
            }
        }else {
            // Any non-zero role gets a fixed icon and a blue name, and role 4 names also get a
            // bracketed prefix. A role 0 sender gets a new random icon on each bind, so their
            // avatar can change when the row is rebound.
            if (bean.getSenderRole() != 0) {
                holder.imageView.setImageResource(R.mipmap.icon_live_1);
                colorId = R.color.color_2195FA;
                if (bean.getSenderRole() == 4) {
                    holder.tvName.setText("[助教]" + bean.getSender() + ":");
                } else {
                    holder.tvName.setText(bean.getSender() + ":");
                }
            } else {
                holder.imageView.setImageResource(randomIcon());
                holder.tvName.setText(bean.getSender() + ":");
            }
        }
        // The color is set on every bind because a recycled row may still carry the other color.
        holder.tvName.setTextColor(mContext.getResources().getColor(colorId));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tvName;
        MyTextViewEx tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvContent = (MyTextViewEx) itemView.findViewById(R.id.tvContent);
        }
    }

    /**
     * nextInt(10)+1 yields 1 to 10, so the result is one of the entries at indexes 1 to 10 of the
     * 11-entry table.
     */
    private int randomIcon() {
        Random  rand  =  new Random();
        int rv = rand.nextInt(10)+1;
        int[] iconsId = {
                R.mipmap.icon_live_1,
                R.mipmap.icon_live_2,
                R.mipmap.icon_live_3,
                R.mipmap.icon_live_4,
                R.mipmap.icon_live_5,
                R.mipmap.icon_live_6,
                R.mipmap.icon_live_7,
                R.mipmap.icon_live_8,
                R.mipmap.icon_live_9,
                R.mipmap.icon_live_10,
                R.mipmap.icon_live_11,
        };

        return iconsId[rv];
    }
}

/*
 * Lists chat messages with time, sender name, avatar and plain or rich content, keeping all
 * messages in mTotals and the shown ones in mDatas. While the own-only mode is on, only beans
 * whose id equals mId, set through setId, enter mDatas; isShowOwn switches the mode and rebuilds
 * mDatas. Because mId starts at 0, setId should be called before filtering.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.GeeseeChatBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.view.CircleImageView;
import com.gensee.view.MyTextViewEx;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GeesenChatAdapter extends RecyclerView.Adapter<GeesenChatAdapter.ViewHolder> {

    private Context mContext;
    private List<GeeseeChatBean> mTotals;
    private List<GeeseeChatBean> mDatas;
    private LayoutInflater mInflater;

    private boolean isOwn = false;
    private long mId = 0l;
    /**
     * Chooses plain setText instead of setRichText when the content is bound.
     */
    private boolean isText = false;

    public GeesenChatAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mTotals = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Always adds to the full list, but adds to the shown list, and refreshes, only when no filter
     * is on or the id matches.
     */
    public void addItemUpdate(GeeseeChatBean bean) {
        mTotals.add(bean);
        if (!isOwn) {
            mDatas.add(bean);
            notifyDataSetChanged();
        } else {
            if (isOwn && bean.id == mId) {
                mDatas.add(bean);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Filters the same way, but notifies a single insertion at the position the caller gives.
     */
    public void addItemUpdate(GeeseeChatBean bean, int position) {
        mTotals.add(bean);
        if (!isOwn) {
            mDatas.add(bean);
            notifyItemInserted(position);
        } else {
            if (isOwn && bean.id == mId) {
                mDatas.add(bean);
                notifyItemInserted(position);
            }
        }
    }

    public void isShowOwn(boolean is) {
        isOwn = is;
        if (is) {
            // Filters what is currently shown, not mTotals, into a new list; an empty shown list
            // is left as it is.
            if (mDatas != null && mDatas.size() > 0) {
                List<GeeseeChatBean> list = new ArrayList<>();
                for (GeeseeChatBean geeseeChatBean : mDatas) {
                    if (geeseeChatBean.id == mId) {
                        list.add(geeseeChatBean);
                    }
                }
                mDatas = list;
            }
        } else {
            // copy so that later additions are not stored twice in the same list
            mDatas = new ArrayList<>(mTotals);
        }
        notifyDataSetChanged();
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = mInflater.inflate(R.layout.layout_gensee_chat_item, parent, false);
        ViewHolder holder = new ViewHolder(rowView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GeeseeChatBean geeseeChatBean = mDatas.get(position);
        if (isText) {
            holder.myTextViewEx.setText(geeseeChatBean.content);
        } else {
            holder.myTextViewEx.setRichText(geeseeChatBean.content);
        }
        holder.tv_time.setText(DateUtil.longToDate(geeseeChatBean.time / 1000L));
        holder.tv_name.setText(geeseeChatBean.name);
        // A remote avatar is loaded only when the URL is non-empty and the id is 0 or mId; every
        // other row gets the default image, so recycled views do not keep an old avatar.
        if (!TextUtils.isEmpty(geeseeChatBean.avatarImag) && (geeseeChatBean.id == 0 || geeseeChatBean.id == mId)) {
            ImageLoader.getInstance().displayImage(geeseeChatBean.avatarImag, holder.img_icon);
        } else {
            holder.img_icon.setImageResource(R.mipmap.default_open_course);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextViewEx myTextViewEx;
        TextView tv_time;
        TextView tv_name;
        CircleImageView img_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            myTextViewEx = (MyTextViewEx) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_icon = (CircleImageView) itemView.findViewById(R.id.img_icon);
        }
    }
}

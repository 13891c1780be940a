/*
 * Shows messages in a RecyclerView, each with its text and a friendly time, plus an optional
 * selection mark per row for picking rows to delete. Selection is a list of row positions shared
 * by the adapter and its view holders. setIsSelect turns the marks on or off, choiseAll toggles
 * every row, and row taps change the list directly before reporting through Callback. Replacing
 * the data with updateDateNotifity clears the selection and leaves selection mode, so positions
 * from the old list are dropped.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.message.MessageBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyMassegeAdapter  extends RecyclerView.Adapter<MyMassegeAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MessageBean.Message> mData;
    private Callback mCallback;
    /**
     * When true, each bound row shows its selection mark; when false the mark is hidden.
     */
    private boolean isShow = false;
    /**
     * Holds row positions, not messages, as boxed Integers, so removal must pass an Integer to
     * reach remove(Object) rather than remove(int index).
     */
    private List<Integer> mDeleteList;

    public MyMassegeAdapter(List<MessageBean.Message> mData, Context mContext){
        this.mData = mData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mDeleteList = new ArrayList<>();
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

    /**
     * Entering or leaving selection mode always starts from an empty selection, then rebinds every
     * row so the marks appear or disappear.
     */
    public void setIsSelect(boolean isSelect){
        isShow = isSelect;
        mDeleteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so callers see later toggles and any change they make affects
     * the adapter.
     */
    public List<Integer> getmDeleteList(){
        return mDeleteList;
    }

    public void updateDateNotifity(List<MessageBean.Message> list){
        mData = list;
        mDeleteList.clear();
        isShow = false;
        notifyDataSetChanged();
    }

    /**
     * Flips each position's membership rather than adding all: with rows 0..2 and {1} selected the
     * result is {0, 2}, and a second call restores {1}.
     */
    public void choiseAll(){
        if (mData != null && mData.size() > 0){
            for (int i = 0 ; i < mData.size() ; i ++){
                // Boxing first makes remove pick remove(Object); passing the int i would remove by
                // index instead.
                Integer j = i;
                if (mDeleteList.contains(j)){
                    mDeleteList.remove(j);
                }else {
                    mDeleteList.add(j);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyMassegeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.layout_message_item,viewGroup,false);
        return new MyMassegeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMassegeAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tv_content.setText(mData.get(i).content);
        viewHolder.tv_time.setText(DateUtil.friendly_time(mData.get(i).add_time));
        // The holder's click listeners are created once, so they need the row it currently shows
        // after recycling.
        viewHolder.setmIndex(i);

        Integer j = i;
        // Visibility is set on both branches because a recycled holder keeps the state of its last
        // row.
        if (isShow){
            viewHolder.img_select.setVisibility(View.VISIBLE);
            if (mDeleteList.contains(j)){
                viewHolder.img_select.setImageResource(R.mipmap.correct);
            }else {
                viewHolder.img_select.setImageResource(R.mipmap.correct_no);
            }
        }else {
            viewHolder.img_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_content;
        TextView tv_time;
        CircleImageView img_icon;
        RelativeLayout rl_select;
        ImageView img_select;
        /**
         * Position from the last onBindViewHolder; stays 0 until the first bind.
         */
        private int mIndex = 0;
        public ViewHolder(View view){
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            img_icon = view.findViewById(R.id.img_icon);
            img_select = view.findViewById(R.id.img_select);
            rl_select = view.findViewById(R.id.rl_select);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null){
                        mCallback.clickMessage(mData.get(mIndex));
                    }
                }
            });

            rl_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer j = mIndex;
                    boolean isCurrSelect;
                    // The image is changed here directly instead of rebinding the row.
                    if (mDeleteList.contains(mIndex)){
                        isCurrSelect = false;
                        img_select.setImageResource(R.mipmap.correct_no);
                        mDeleteList.remove(j);
                    }else {
                        isCurrSelect = true;
                        img_select.setImageResource(R.mipmap.correct);
                        mDeleteList.add(j);
                    }
                    // The callback gets the new state: true when the row was just added to the
                    // selection.
                    if (mCallback != null){
                        mCallback.clicckSelect(mData.get(mIndex),isCurrSelect);
                    }
                }
            });
        }

        public void setmIndex(int index){
            mIndex = index;
        }
    }

    /**
     * Both methods receive the message at the holder's bound position.
     */
    public interface Callback{
        void clickMessage(MessageBean.Message message);
        void clicckSelect(MessageBean.Message message, boolean isSelect);
    }
}

/*
 * Binds chat beans to rows showing the content, a formatted time and the sender's name;
 * updateNotify appends one bean and refreshes the whole list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.GeeseeChatBean;
import com.torbetro.hpx.util.DateUtil;
import com.gensee.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class GeeseeListAdapter extends SuperAdapter<GeeseeChatBean> {

    /**
     * A separate list that collects every bean passed to updateNotify; onBind reads only
     * getData().
     */
    private List<GeeseeChatBean> mDates = new ArrayList<>();

    public GeeseeListAdapter(Context context) {
        super(context, null, R.layout.layout_gensee_chat_item);
    }

    /**
     * Adds to mDates and to the data that onBind receives.
     */
    public void updateNotify(GeeseeChatBean geeseeChatBean) {
        mDates.add(geeseeChatBean);
        getData().add(geeseeChatBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, GeeseeChatBean item) {
        MyTextViewEx myTextViewEx = (MyTextViewEx) holder.findViewById(R.id.tv_content);
        myTextViewEx.setText(item.content);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        // The time is divided by 1000 before formatting, so 1500000 becomes 1500.
        tv_time.setText(DateUtil.longToDate(item.time / 1000L));
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        tv_name.setText(item.name);
    }
}

/*
 * Binds VIP mock-paper cards. Each paper title is split into a headline and a subtitle, the
 * learner count is formatted, and the card background is picked from a gift, VIP or normal state.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VipPaperBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * @description: 会员模拟题库
 */
public class TestLibraryVIPAdapter extends SuperAdapter<VipPaperBean.VipPaper> {

    public TestLibraryVIPAdapter(Context context, List<VipPaperBean.VipPaper> items) {
        super(context, items, R.layout.layout_test_library_vip_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final VipPaperBean.VipPaper item) {
        TextView tv_title = holder.findViewById(R.id.tv_title);
        TextView tv_name = holder.findViewById(R.id.tv_name);
        TextView tv_num = holder.findViewById(R.id.tv_num);
        RelativeLayout rl_card = holder.findViewById(R.id.rl_card);

        // The title is split at the first hyphen, otherwise at the first space, otherwise just
        // after the first 】 unless that is the last character. For example, "Math-Paper A" gives
        // "Math" and "Paper A", and "【Exam】Set1" gives "【Exam】" and "Set1". A title with none of
        // these stays whole, with an empty subtitle.
        String title = item.p_title.trim();
        String title2 = "";
        if (title.contains("-")) {
            int index = title.indexOf("-");
            title2 = title.substring(index + 1,title.length());
            title = title.substring(0,index);
        } else if (title.contains(" ")) {
            int index = title.indexOf(" ");
            title2 = title.substring(index + 1,title.length());
            title = title.substring(0,index);
        } else {
            if (title.contains("】") && !title.endsWith("】")) {
                int index = title.indexOf("】") + 1;
                title2 = title.substring(index,title.length());
                title = title.substring(0,index);
            }
        }
        tv_title.setText(title);
        tv_name.setText(title2);

        // A null or empty count gives an empty label; otherwise "12" becomes "12人在学习", meaning 12
        // people studying.
        tv_num.setText(TextUtils.isEmpty(item.p_stu_count) ? "" : item.p_stu_count + "人在学习");

        // The gift background is used only when is_give is "1" and the current user's invite value
        // is non-empty and not the literal string "null". Failing that, is_vip "1" picks the VIP
        // background, and anything else picks the normal one.
        if (!TextUtils.isEmpty(item.is_give) && item.is_give.equals("1") && !TextUtils.isEmpty(User.getInstance(mContext).invite) && !User.getInstance(mContext).invite.equals("null")) {
            rl_card.setBackgroundResource(R.mipmap.vip_zengsong);
        } else if (!TextUtils.isEmpty(item.is_vip) && item.is_vip.equals("1")) {
            rl_card.setBackgroundResource(R.mipmap.vip_selected);
        } else {
            rl_card.setBackgroundResource(R.mipmap.vip_nor);
        }
    }
}

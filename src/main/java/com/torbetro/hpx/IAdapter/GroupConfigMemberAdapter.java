/*
 * Lists group members with a circular avatar and a nickname. A member without an icon gets a
 * default image from a resource array, and a member without a nickname gets a fixed name.
 */
package com.torbetro.hpx.IAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.entity.GroupMemberInfo;

import java.util.List;

public class GroupConfigMemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {


    public GroupConfigMemberAdapter(int layoutResId, List<GroupMemberInfo> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_name = helper.getView(R.id.tv_name);

        String[] imgs = helper.itemView.getContext().getResources().getStringArray(R.array.im_head);

        if (!StringUtil.isNull(item.getUser_icon())) {
            GlideHelper.loadCircleImage(mContext, item.getUser_icon(), iv_img);
        } else {
            // Picks the default by user id, so a member keeps the same image across binds. For
            // example, with 5 entries, user id 12 uses entry 12 % 5 = 2.
            GlideHelper.loadCircleImage(mContext, imgs[item.getUserid() % imgs.length], iv_img);
        }

        if (!StringUtil.isNull(item.getUser_nick())) {
            tv_name.setText(item.getUser_nick());
        } else {
            // Fixed default nickname, used when the member has none.
            tv_name.setText("星河学员");
        }
    }
}

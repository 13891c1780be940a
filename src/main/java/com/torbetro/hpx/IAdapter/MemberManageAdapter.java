/*
 * Shows group members with avatar, nickname and a tap-to-toggle check icon, and keeps the chosen
 * user ids for the host screen. A tap on the icon adds or removes the member's id in listUserId,
 * swaps the icon and reports the new count through OnSelectChangeListener. Each bind redraws the
 * icon from that list, so recycled rows stay in step.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberManageAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    /**
     * Chosen user ids, stored as decimal strings so contains and remove match by value;
     * getListUserId returns this same list.
     */
    private List<String> listUserId = new ArrayList<>();

    public MemberManageAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo groupMemberInfo) {

        String[] imgUrls = helper.itemView.getContext().getResources().getStringArray(R.array.im_head);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView ivCheck = helper.getView(R.id.iv);

        if (!StringUtil.isNull(groupMemberInfo.getUser_icon())) {
            GlideHelper.loadCircleImage(mContext, groupMemberInfo.getUser_icon(), iv_head);
        } else {
            // Without an icon, the fallback picture is picked by user id modulo the array length,
            // so a member keeps getting the same one; id 7 with 5 entries picks entry 2.
            GlideHelper.loadCircleImage(mContext, imgUrls[groupMemberInfo.getUserid() % imgUrls.length], iv_head);
        }

        if (!StringUtil.isNull(groupMemberInfo.getUser_nick())) {
            tv_name.setText(groupMemberInfo.getUser_nick());
        } else {
            tv_name.setText("青禾学员");
        }

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listUserId.contains(groupMemberInfo.getUserid() + "")) {
                    // The argument is a String, so remove(Object) is called and the id is removed
                    // by value rather than by index.
                    listUserId.remove(groupMemberInfo.getUserid() + "");
                    ivCheck.setImageResource(R.mipmap.check01);
                } else {
                    listUserId.add(groupMemberInfo.getUserid() + "");
                    ivCheck.setImageResource(R.mipmap.uncheck01);
                }

                if (MemberManageAdapter.this.listener != null) {
                    MemberManageAdapter.this.listener.update(listUserId.size());
                }

            }
        });

        // Rows are recycled, so the icon is set from listUserId on every bind and not only on
        // click; an id found in the list shows uncheck01.
        if (listUserId.contains(groupMemberInfo.getUserid() + "")) {
            ivCheck.setImageResource(R.mipmap.uncheck01);
        } else {
            ivCheck.setImageResource(R.mipmap.check01);
        }

        // Taps on cb go to the base adapter's child click listener instead of this toggle.
        helper.addOnClickListener(R.id.cb);

    }

    public List<String> getListUserId() {
        return listUserId;
    }

    /**
     * Only empties the list; rows already drawn keep their icons until they are rebound, and the
     * listener is not called.
     */
    public void clearUserId() {
        if (listUserId != null && listUserId.size() > 0) {
            listUserId.clear();
        }
    }

    private OnSelectChangeListener listener;

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }


    public interface OnSelectChangeListener {
        void update(int count);
    }


}

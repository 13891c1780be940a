/*
 * Renders a group member list with three row layouts, chosen by the view type each GroupMemberInfo
 * reports to BaseMultiItemQuickAdapter. Type 0 shows a count line, type 1 a teacher row and type 2
 * an ordinary member row. Teacher and member rows fall back to avatars from the im_head string
 * array and to placeholder names, and hide themselves when the nick doesn't contain the search
 * key. Manager status turns on the swipe-out mute and remove actions for member rows and registers
 * their child clicks, while every row registers clicks on ll_root.
 */
package com.torbetro.hpx.IAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import im.entity.GroupMemberInfo;

import java.util.List;

public class MemberListAdapter extends BaseMultiItemQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public final int TYPE_0 = 0;
    public final int TYPE_1 = 1; // 群聊老师
    private final int TYPE_2 = 2; // 所有群成员（显示侧滑菜单）

    /**
     * Only the exact string 1 counts; null or any other value hides the member actions.
     */
    private String isManager; // 是否是管理员，"1"为是
    /**
     * Null or empty shows every teacher and member row; type 0 rows ignore it.
     */
    private String searchKey; // 搜索关键字

    public MemberListAdapter(List<GroupMemberInfo> data) {
        super(data);
        addItemType(TYPE_0, R.layout.item_member_shape1);
        addItemType(TYPE_1, R.layout.item_member_shape2);
        addItemType(TYPE_2, R.layout.item_member_shape3);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        // Read on every bind: entry 0 is the teacher fallback, and member rows pick an entry by
        // position.
        String[] strIcons = helper.itemView.getContext().getResources().getStringArray(R.array.im_head);

        switch (helper.getItemViewType()) {
            case TYPE_0:
                TextView tvCount = helper.getView(R.id.tv_count);
                tvCount.setText(item.getUser_nick());
                break;

            case TYPE_1: // 群聊老师
                ImageView ivManagerHead = helper.getView(R.id.iv_manager_head);
                TextView tvManagerName = helper.getView(R.id.tv_manager_name);

                if (!StringUtil.isNull(item.getUser_icon())) {
                    // 圆形头像
                    GlideHelper.loadCircleImage(mContext, item.getUser_icon(), ivManagerHead);
                } else {
                    // 圆形头像
                    GlideHelper.loadCircleImage(mContext, strIcons[0], ivManagerHead);
                }

                if (!StringUtil.isNull(item.getUser_nick())) {
                    tvManagerName.setText(item.getUser_nick());
                } else {
                    tvManagerName.setText("示例老师");
                }

                // Hiding alone would still leave the row's space, so hidden rows also get 0 by 0
                // layout params. Visible rows get -1 (match parent) width and -2 (wrap content)
                // height back, which a recycled row that was hidden before needs. The match is a
                // case-sensitive substring test, and a row with a null nick hides whenever a key
                // is set.
                if (TextUtils.isEmpty(searchKey) || (item.getUser_nick() != null && item.getUser_nick().contains(searchKey))) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                } else {
                    helper.itemView.setVisibility(View.GONE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }

                break;

            case TYPE_2: // 所有群成员（显示侧滑菜单）
                ImageView ivMemberHead = helper.getView(R.id.iv_member_head);
                TextView tvMemberName = helper.getView(R.id.tv_member_name);
                TextView tvShutUp = helper.getView(R.id.tv_shut_up);
                TextView tvDeleteMember = helper.getView(R.id.tv_delete_member);
                SwipeLayout swipeLayout = helper.getView(R.id.swipeLayout);
                LinearLayout llRight = helper.getView(R.id.ll_right);

                // Without an icon the fallback cycles through the array by adapter position: with
                // 5 entries, position 7 uses entry 2.
                if (!StringUtil.isNull(item.getUser_icon())) {
                    // 圆形头像
                    GlideHelper.loadCircleImage(mContext, item.getUser_icon(), ivMemberHead);
                } else {
                    // 圆形头像
                    GlideHelper.loadCircleImage(mContext, strIcons[helper.getAdapterPosition() % strIcons.length], ivMemberHead);
                }

                if (!StringUtil.isNull(item.getUser_nick())) {
                    tvMemberName.setText(item.getUser_nick());
                } else {
                    tvMemberName.setText("用户_" + item.getUserid());
                }

                // Only is_banned equal to 1 offers unmuting; any other value offers muting.
                if (item.getIs_banned() == 1) {
                    // 禁言的
                    tvShutUp.setText("取消禁言");
                } else {
                    // 未禁言的
                    tvShutUp.setText("禁言");
                }

                // For managers the buttons appear, dragging from the right edge pulls out
                // ll_right, and taps on either button reach the adapter's child-click listener.
                if ("1".equals(isManager)) {
                    tvShutUp.setVisibility(View.VISIBLE);
                    tvDeleteMember.setVisibility(View.VISIBLE);

                    swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Right, llRight);

                    helper.addOnClickListener(R.id.tv_shut_up)
                            .addOnClickListener(R.id.tv_delete_member);
                } else {
                    tvShutUp.setVisibility(View.GONE);
                    tvDeleteMember.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(searchKey) || (item.getUser_nick() != null && item.getUser_nick().contains(searchKey))) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                } else {
                    helper.itemView.setVisibility(View.GONE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }

                break;
        }
        // Registered for every view type, so a tap on ll_root of any row reaches the child-click
        // listener.
        helper.addOnClickListener(R.id.ll_root);
    }

    /**
     * 设置是否是管理员
     * @param isManager
     */
    public void setIsManager(String isManager) {
        // Doesn't rebind, so rows already bound keep their old action state until the list is
        // refreshed.
        this.isManager = isManager;
    }

    /**
     * 设置搜索关键字
     * @param searchKey
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Rebinds all rows so the filter in convert takes effect at once.
        notifyDataSetChanged();
    }
}

/*
 * Backs an expandable course list in which each group title has child rows that are either chapter
 * headings or lessons, taken from the mChilds list at the same index as the title. The host marks
 * the lesson being played through setVideoPlaying, and that row is drawn in blue. Tapping a
 * preview lesson goes straight to the CallBackListener. Tapping any other lesson opens a dialog
 * built with the current freeNum. Choosing the free trial sends an update request keyed by mSid
 * and also calls the listener, while declining or closing the dialog posts a BuyEvent on the
 * EventBus.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 授课列表的适应器
 */
public class PayClassListAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles. The title at index i pairs with the child list at index i of mChilds.
     */
    private List<String> mGroups;
    /**
     * getChildrenCount returns 0 for a group index past the end of this list, but getChild and
     * getChildView index it directly.
     */
    private List<List<PayClassBean.PayCourseBean>> mChilds;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case taps on lesson rows do nothing.
     */
    private CallBackListener mCallBackListener;
    /**
     * -1 matches no row, so nothing is highlighted until setVideoPlaying is called with real
     * positions.
     */
    private int mPlayingGroupPos = -1;
    private int mPlayingChildPos = -1;
    /**
     * Sent as custom_id by updateFreeNum, and null until setSid is called.
     */
    private String mSid;

    /**
     * Count passed to the trial dialog. It is lowered here after each successful update request
     * and is never read back from the server.
     */
    private int freeNum = 0;

    public void setFreeNum(int num) {
        freeNum = num;
    }

    /**
     * Keeps the given lists by reference, so changes made to them later show up after
     * notifyDataSetChanged.
     */
    public PayClassListAdapter(List<String> groups, List<List<PayClassBean.PayCourseBean>> childs, Context context) {
        this.mGroups = groups;
        this.mChilds = childs;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * For example, setVideoPlaying(1, 2) highlights only child 2 of group 1, and
     * setVideoPlaying(-1, -1) clears the highlight. Every visible row is rebound.
     */
    public void setVideoPlaying(int groupPos, int childPos) {
        mPlayingGroupPos = groupPos;
        mPlayingChildPos = childPos;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mChilds != null && mChilds.size() > groupPosition) {
            return mChilds.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, for example child 0 of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;

        // Group rows are tagged with their holder, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            groupViewHolder.imgExpand = (ImageView) convertView.findViewById(R.id.imgExpand);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tvGroupName.setText(mGroups.get(groupPosition));

        // The icon shows whether the group is expanded or collapsed.
        if (isExpanded) {
            groupViewHolder.imgExpand.setImageResource(R.mipmap.icon_return);
        } else {
            groupViewHolder.imgExpand.setImageResource(R.mipmap.icon_xiangxia);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;

        // 子项视图不设置tag，每次都重新创建
        if (convertView == null) {
            // Child rows reuse the group row layout and also use its left icon and the
            // rlCourseItem container.
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvChildName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            childViewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.imgIcon);
            childViewHolder.imgRight = (ImageView) convertView.findViewById(R.id.imgExpand);
            childViewHolder.rlCourseItem = (RelativeLayout) convertView.findViewById(R.id.rlCourseItem);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Child views are never tagged, so a recycled view yields a null holder here and a fresh
        // view is inflated.
        if (childViewHolder == null) {
            convertView = mInflater.inflate(R.layout.layout_free_class_list_group_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvChildName = (TextView) convertView.findViewById(R.id.tvGroupTitle);
            childViewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.imgIcon);
            childViewHolder.imgRight = (ImageView) convertView.findViewById(R.id.imgExpand);
            childViewHolder.rlCourseItem = (RelativeLayout) convertView.findViewById(R.id.rlCourseItem);
        }

        PayClassBean.PayCourseBean courseBean = mChilds.get(groupPosition).get(childPosition);
        // Starts from the default dark color. Only the preview row that is playing turns blue
        // below.
        childViewHolder.tvChildName.setTextColor(mContext.getResources().getColor(R.color.text_color_181919));
        // Chapter rows show the left icon and bare title, and get no click listener.
        if (courseBean.isChild) { //章节
            childViewHolder.imgLeft.setVisibility(View.VISIBLE);
            childViewHolder.imgRight.setVisibility(View.GONE);
            childViewHolder.tvChildName.setText(courseBean.title);
        } else { //课程
            childViewHolder.imgLeft.setVisibility(View.GONE);
            childViewHolder.imgRight.setVisibility(View.VISIBLE);
            final String is_try_see = courseBean.is_try_see;
            // A row counts as a preview only when is_try_see equals "1". Null or empty means it is
            // not a preview.
            if (!TextUtils.isEmpty(is_try_see) && is_try_see.equals("1")) { //试看
                if (groupPosition == mPlayingGroupPos && childPosition == mPlayingChildPos) { //正在播放这个视频
                    // For position 3 and title Intro the whole text "3 [试看] Intro" is shown in
                    // blue.
                    childViewHolder.tvChildName.setText(courseBean.position + " [试看] " + courseBean.title);
                    childViewHolder.tvChildName.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
                    childViewHolder.imgRight.setVisibility(View.GONE);
                } else {
                    //[试看]部分用#3399FF表示
                    String html = courseBean.position + "<font color='#3399FF'> [试看] </font>" + courseBean.title;
                    // Html.fromHtml applies the font tag, so only the bracketed label is blue, for
                    // example "3 [试看] Intro".
                    childViewHolder.tvChildName.setText(Html.fromHtml(html));

                    childViewHolder.imgRight.setVisibility(View.GONE);
                }
                int startTime = Utils.parseInteger(courseBean.video_start_time);
                int endTime = Utils.parseInteger(courseBean.video_end_time);
                long currentTime = System.currentTimeMillis() / 1000;
            } else {//未试看
                // A non-preview row shows, for example, "3 Intro" with its right icon visible.
                childViewHolder.tvChildName.setText(courseBean.position + " " + courseBean.title);
                childViewHolder.imgRight.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's positions and its is_try_see value as they were at
            // bind time.
            childViewHolder.rlCourseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBackListener != null) {
                        if (!TextUtils.isEmpty(is_try_see) && is_try_see.equals("1")) {
                            // Preview lessons skip the dialog entirely. The action code passed is
                            // always 4.
                            mCallBackListener.CallClickTrySee(groupPosition, childPosition, 4);
                        } else {
                            // A new dialog object is created for each tap.
                            DialogUtils dialogUtils = new DialogUtils(mContext);
                            dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
                                @Override
                                public void confirm(int which) {
                                    if (which == 0) {//我在考虑一下
                                        EventBus.getDefault().post(new PayClassCCActivity.BuyEvent());
                                    } else {//免费体验
                                        //访问更新free_num接口
                                        updateFreeNum();
                                        // Runs right after updateFreeNum returns, without waiting
                                        // for its response, and it still runs when the network
                                        // check there fails.
                                        mCallBackListener.CallClickTrySee(groupPosition, childPosition, 4);
                                    }
                                }

                                @Override
                                public void cancel(int which) {
                                    //点X关闭弹框
                                    EventBus.getDefault().post(new PayClassCCActivity.BuyEvent());
                                }
                            });
                            // The dialog receives freeNum as it stands when tapped.
                            dialogUtils.showXsActivityDialog(freeNum);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    private void updateFreeNum() {
        // Without network a toast is shown and no request is sent, so freeNum stays the same.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("custom_id", mSid);
        HttpService52Util httpService = new HttpService52Util(mContext);
        // Only the success callback changes state here. The parsed response object itself is not
        // read.
        httpService.getDataByServiceReturnObject(params, "https://api.example/Course/Custom/updateFreeNum", List.class, new CacheManager.SingleBeanResultObserver() {

            @Override
            public void result(Object obj) {
                // Lowers the count once per successful response, for example from 3 to 2, which is
                // the value the next dialog receives.
                freeNum--;
            }

            @Override
            public void error(String ret) {
                // Error handling is left to the base observer, and freeNum is unchanged.
                super.error(ret);
            }
        });

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are never selectable. Lesson taps are handled by the click listener set on
        // rlCourseItem instead.
        return false;
    }

    /**
     * Receives the tapped row's group and child positions plus an action code.
     */
    public interface CallBackListener {
        void CallClickTrySee(int groupPos, int childPos, int action);
    }


    /**
     * Cached views for a group row, stored as the view's tag.
     */
    class GroupViewHolder { //父类View 缓存类
        TextView tvGroupName;
        ImageView imgExpand;
    }

    /**
     * Cached views for a child row. It is never stored as a tag, so a new one is built on each
     * bind.
     */
    class ChildViewHolder { //子类View 缓存类
        TextView tvChildName;
        ImageView imgLeft;
        ImageView imgRight;
        RelativeLayout rlCourseItem;
    }

}

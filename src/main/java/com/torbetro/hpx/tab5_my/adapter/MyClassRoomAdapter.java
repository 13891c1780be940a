/*
 * Shows a two-level list of live courses. Each group row has a course name, an optional image and
 * a button that opens the live room. Each group has exactly one child row, which is itself a whole
 * non-scrolling list of that group's child courses. groupArray and childArray line up by group
 * index, so childArray must hold a list for every group that gets expanded. Tapping the group
 * button builds a nickname and passes course fields to GeeseeLiveActivity through skip. Tapping a
 * child course asks MyClassRoomNetMaster for its detail records and shows them in a list dialog.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.bean.LiveCourseNewBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.tab5_my.bean.ChildItemDialogBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class MyClassRoomAdapter extends BaseExpandableListAdapter {
    private List<LiveCourseNewBean> groupArray;
    /**
     * Child courses per group, indexed like groupArray; each inner list feeds the single child row
     * of that group.
     */
    private List<List<LiveCourseNewBean>> childArray;
    private Context mContext;
    /**
     * Bean of the group row bound most recently; every getGroupView call overwrites it, so it does
     * not belong to any one row.
     */
    private LiveCourseNewBean groupBean;
    /**
     * Created once per adapter with the same context and reused for every detail request.
     */
    private MyClassRoomNetMaster myClassRoomNetMaster;

    public MyClassRoomAdapter(Context mContext, List<LiveCourseNewBean> groupArray,
                              List<List<LiveCourseNewBean>> childArray) {
        super();
        this.mContext = mContext;
        this.groupArray = groupArray;
        this.childArray = childArray;
        myClassRoomNetMaster = new MyClassRoomNetMaster(mContext);
    }

    /**
     * Replaces every group's child lists at once and redraws; groupArray is left unchanged, so the
     * new outer list must still match it by index.
     */
    public void setChildData(List<List<LiveCourseNewBean>> childItems) {
        this.childArray = childItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupArray == null ? 0 : groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, because that child view holds the group's full child list
        // rather than one course.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since each group reports one child, childPosition is 0 here, and this returns the first
        // course of the group's list rather than the list shown in the child row.
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A new row inflates its views and caches them in a holder; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_group_view, parent, false);
            groupHolder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            groupHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            groupHolder.tv_into_live_room = (TextView) convertView.findViewById(R.id.tv_into_live_room);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupBean = groupArray.get(groupPosition);
        groupHolder.tv_class_name.setText(groupBean.livename);

        // The image is loaded only when the course has an image URL, and BitmapUtilsGenerator is
        // given news_pic_default for it.
        if (!TextUtils.isEmpty(groupBean.formal_img)) {
            BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(groupHolder.img_icon,
                    groupBean.formal_img);
        }
        groupHolder.tv_into_live_room.setText("进入直播");
        // A new listener is set on each bind. At click time it reads the course from groupArray by
        // the captured groupPosition, not from groupBean.
        groupHolder.tv_into_live_room.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (groupArray != null && groupArray.size() > 0) {
                    MobclickAgent.onEvent(mContext, "BTSJ_MYCOU_C_02");//我的课程-点击直播列表跳转——个人版
                    //直接跳转直播界面
                    LiveCourseNewBean lineVedioBean = groupArray.get(groupPosition);
                    String nickName;
                    // Without a nickname, the name becomes 匿名 plus the last four characters of the
                    // mobile number, so a number ending in 5678 gives 匿名5678. A missing number, or
                    // one of four characters or fewer, gives just 匿名.
                    if (TextUtils.isEmpty(User.getInstance(mContext).user_nicename)) {
                        String phone = User.getInstance().getMobile();
                        if (TextUtils.isEmpty(phone) || phone.length() <= 4) {
                            nickName = "匿名";
                        } else {
                            nickName = "匿名" + phone.substring(phone.length() - 4, phone.length());
                        }
                    } else {
                        nickName = User.getInstance(mContext).user_nicename;
                    }
                    // Keys and values pair by index. studentClientToken is sent as password and
                    // number as roomid, and the last two values are a String and an Integer.
                    skip(new String[]{"livename", "nickname", "password", "roomid", "beanid", "which_enter", "whereOpenMeTag"},
                            new Serializable[]{lineVedioBean.livename, nickName
                                    , lineVedioBean.studentClientToken, lineVedioBean.number, lineVedioBean.id, "1", 3}, GeeseeLiveActivity.class);
                } else {
                    ToastUtil.snakeBarToast(mContext, "亲，数据为空，暂时无法进入直播！");
                }
            }

        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Builds a new NoScrollListView with its own SubListAdapter over this group's child list
        // each time the child row is drawn.
        NoScrollListView lv_expandable_child_view_sub = (NoScrollListView) View.inflate(mContext,
                R.layout.expandable_child_sublistview, null);
        View.inflate(mContext, R.layout.child_listview_footer, null);
        final SubListAdapter adapter = new SubListAdapter(mContext, childArray.get(groupPosition));
        lv_expandable_child_view_sub.setAdapter(adapter);

        lv_expandable_child_view_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the list size lies past the last course and only refreshes
                // the sub-adapter. Any other position opens the detail dialog for that course when
                // it is not null.
                if (position == childArray.get(groupPosition).size()) {
                    adapter.notifyDataSetChanged();
                } else if (childArray.get(groupPosition).get(position) != null) {
                    getDataFromServer(childArray.get(groupPosition).get(position));
                }
            }

        });

        return lv_expandable_child_view_sub;
    }

    /**
     * Holds the detail list from the latest response; each response replaces it.
     */
    private List<ChildItemDialogBean> childItemDialogBeans;

    /**
     * Nothing is requested when the course id is null. Otherwise the id is turned into a string,
     * and the response is shown in a list dialog with a 确定 button and a close icon.
     */
    private void getDataFromServer(LiveCourseNewBean classRoomChildBean) {
        if (classRoomChildBean.id != null) {
            myClassRoomNetMaster.getLiveSeenRecord_Detail_List(classRoomChildBean.id + "", new CacheManager.ResultObserver() {
                @Override
                public void result(List data) {
                    // The raw List from the observer is assigned unchecked, so its elements are
                    // taken to be ChildItemDialogBean.
                    childItemDialogBeans = data;
                    ChildItemDialogAdapter childItemDialogAdapter = new ChildItemDialogAdapter(mContext, childItemDialogBeans);
                    DialogFactory.ListDialogBuilder listDialogBuilder = new DialogFactory.ListDialogBuilder(mContext);
                    listDialogBuilder.adapter(childItemDialogAdapter).positiveButton("确定", null).showCloseIcon(true).build().create();
                }
            });

        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a group row's views; getGroupView assigns only tv_class_name, img_icon and
     * tv_into_live_room.
     */
    public class GroupViewHolder {
        private TextView tv_class_name;
        private TextView tv_teacher;
        private ImageView img_icon;
        private ImageView img_arrow;
        private TextView tv_into_live_room;

    }

    /**
     * Builds an explicit intent to clazz with one extra per key, skipping empty keys and null
     * values. objs must be at least as long as keys, because it is read at every key index.
     */
    protected void skip(String[] keys, Serializable[] objs, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable obj = objs[i];
            if (!TextUtils.isEmpty(key) && obj != null) {
                intent.putExtra(key, obj);
            }
        }
        mContext.startActivity(intent);
    }
}

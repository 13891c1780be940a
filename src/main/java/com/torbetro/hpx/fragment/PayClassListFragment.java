/*
 * Loads the course catalogue for the id stored under "sid" in the fragment's arguments and shows
 * it as an expandable list, one group per section. getData sends that id and the current user id
 * to the server, and the result or error comes back as a Message to mHandler. The handler flattens
 * each section's sub-columns and their chapters into one child list and builds a new adapter. It
 * then routes item taps either to the live room (goLive) or to video playback through the hosting
 * PayClassCCActivity. setFreeNum only takes effect if it is called before the data message
 * arrives, because that is when freeNum is copied into the adapter; onDestroy nulls mHandler so
 * that late network callbacks post nothing.
 */
package com.torbetro.hpx.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.EditLiveNiceNameActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.PayClassListAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.jimmy.common.util.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayClassListFragment extends BaseFragmentByCZ {

    private ExpandableListView mExpandableListView;
    private List<String> mGroupList;
    /**
     * Index-aligned with mGroupList: inner list i holds the rows of group i, mixing sub-column
     * header rows (isChild true) with the chapter rows that follow each header.
     */
    private List<List<PayClassBean.PayCourseBean>> mChildList;
    private PayClassListAdapter mAdapter;
    private String niceName;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Held weakly so the fragment does not keep the activity alive; it is set only by create, so a
     * fragment built any other way falls back to getActivity in playVideo.
     */
    private WeakReference<PayClassCCActivity> attachedActivityReference;
    private RelativeLayout mRlEmpty;
    private String mSid;
    /**
     * Message codes for mHandler: success carries the parsed list, failure carries the error text.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;

    /**
     * The activity reference is assigned straight onto the instance, not passed through the
     * arguments bundle.
     */
    public static PayClassListFragment create(PayClassCCActivity activity) {
        PayClassListFragment fragment = new PayClassListFragment();
        fragment.attachedActivityReference = new WeakReference<>(activity);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_class_list;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        initView(view);
    }

    /**
     * Copied into the adapter only when the adapter is built in the success branch; calling
     * setFreeNum later does not reach an adapter that already exists.
     */
    private int freeNum;

    private void initView(View view) {
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);

        mRlEmpty = view.findViewById(R.id.tv_empty);
        View ivMarked = view.findViewById(R.id.img_marked);
        ((ImageView) ivMarked).setImageResource(R.mipmap.marked_no_course);
        View tvEmptyTxt = view.findViewById(R.id.tv_empty_txt);
        ((TextView) tvEmptyTxt).setText("暂无课程目录");

        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        // Sent to the server as custom_id and also handed to the adapter through setSid.
        mSid = FragmentUtil.getString(this, "sid");

        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        // Loading starts from the lazy-load hook, so it needs initView to have run first to create
        // mCustomDialogUtil and read mSid.
        getData();
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    private void getData() {
        // When offline, only a toast is shown: no dialog opens and the list and empty views keep
        // whatever state they had.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        // The dialog is closed in both handler branches, whichever way the request ends.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("custom_id", mSid);
        String uId = User.getInstance(getContext()).getU_id();
        map.put("u_id", uId);

        // The handler casts the result object to List<PayClassBean>; each callback checks mHandler
        // because onDestroy sets it to null.
        new HttpService52Util(getContext())
                .getDataByServiceNewReturnArray(map, "https://api.example/Course/Custom/getCourse",
                        PayClassBean.class, new CacheManager.SingleBeanResultObserver() {
                            @Override
                            public void result(Object obj) {
                                if (mHandler != null) {
                                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                                    msg.obj = obj;
                                    mHandler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void error(String error) {
                                super.error(error);
                                if (mHandler != null) {
                                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                                    msg.obj = error;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
    }

    /**
     * Delegates to the adapter, so it can only be called after the first success message has
     * created mAdapter.
     */
    public void playingVideo(int groupPosition, int childPosition) {
        mAdapter.setVideoPlaying(groupPosition, childPosition);
    }

    private void playVideo(final PayClassBean.PayCourseBean bean, final int groupPosition, final int childPosition) {
        //课程播放 - 点播
        PayClassCCActivity activity = attachedActivityReference != null ? attachedActivityReference.get() : null;
        // The cast assumes the fragment is hosted by a PayClassCCActivity.
        if (activity == null) activity = (PayClassCCActivity) getActivity();
        activity.playVedio(bean, groupPosition, childPosition);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * list and view updates run there instead of on the network thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA:
                    mCustomDialogUtil.dismissDialog();
                    List<PayClassBean> list = (List<PayClassBean>) msg.obj;
                    // For a null or empty list the empty view is shown, but the code below still
                    // builds an adapter over the current lists.
                    if (list != null && list.size() > 0) {
                        mExpandableListView.setVisibility(View.VISIBLE);
                        mRlEmpty.setVisibility(View.GONE);
                        //组名 和 组内数据
                        for (int i = 0; i < list.size(); i++) {
                            mGroupList.add(list.get(i).a_name);
                            //组 内条目
                            List<PayClassBean.ChildCourseBean> childCourseBeanList = list.get(i).data;
                            //课程里面的 子栏目 + 当前下面 章节
                            if (childCourseBeanList != null) {
                                //用来存放 展开后的 大数组
                                List<PayClassBean.PayCourseBean> curentChildList = new ArrayList<>();
                                for (int j = 0; j < childCourseBeanList.size(); j++) {
                                    PayClassBean.PayCourseBean childBean = new PayClassBean.PayCourseBean();//营造 子栏目 数据
                                    childBean.isChild = true;
                                    childBean.title = childCourseBeanList.get(j).a_name;
                                    childBean.id = childCourseBeanList.get(j).id;
                                    List<PayClassBean.PayCourseBean> sunList = childCourseBeanList.get(j).catalog;//  章节 数据
                                    curentChildList.add(childBean);//  添加 子栏目 数据
                                    if (sunList != null) {
                                        for (int k = 0; k < sunList.size(); k++) {
                                            // Chapter numbering starts again at 1 under each
                                            // sub-column.
                                            sunList.get(k).position = k + 1;
                                            curentChildList.add(sunList.get(k));// 添加  章节数据
                                        }
                                    }
                                }
                                mChildList.add(curentChildList);// 添加 当前子集的大数组
                            } else {
                                //防止 没有数据 添加一个空数组占位
                                List<PayClassBean.PayCourseBean> nullList = new ArrayList<>();
                                // The empty placeholder keeps mChildList aligned with mGroupList,
                                // so a groupPosition indexes both lists.
                                mChildList.add(nullList);
                            }
                        }
                    } else {
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mExpandableListView.setVisibility(View.GONE);
                    }

                    // A new adapter is built for every success message, and freeNum, sid and the
                    // click listener are set on it each time.
                    mAdapter = new PayClassListAdapter(mGroupList, mChildList, getContext());
                    mExpandableListView.setAdapter(mAdapter);
                    mAdapter.setFreeNum(freeNum);
                    mAdapter.setSid(mSid);

                    mAdapter.setmCallBackListener(new PayClassListAdapter.CallBackListener() {
                        @Override
                        public void CallClickTrySee(int groupPosition, int childPosition, int mType) {
                            // mType：0 直播未开始，1 进入直播，2 点播，3 直播已结束，4 试看
                            PayClassBean.PayCourseBean curentMData = mChildList.get(groupPosition).get(childPosition);
                            if (mType == 0) {
                                ToastUtil.showToast(getActivity(), "亲，直播未开始了", R.mipmap.cuo, 1000L);
                            } else if (mType == 1) {
                                goLive(curentMData);
                            } else if (mType == 2) {
                                //  判断是否有后台传过来的数据
                                PayClassBean.VideoHistoryBean data = curentMData.video_history_info;
                                // For mType 2, playback starts only when type_video is exactly
                                // "0"; missing history info or any other value makes the tap do
                                // nothing.
                                if (data != null && !TextUtils.isEmpty(data.type_video)) {
                                    if (data.type_video.equals("0")) {
                                        playVideo(curentMData, groupPosition, childPosition);
                                    }
                                }
                            } else if (mType == 3) {
                                ToastUtil.showToast(getActivity(), "直播已结束", R.mipmap.cuo, 1000L);
                            } else if (mType == 4) {
                                // A trial view needs a non-empty cc_videoid; otherwise a toast
                                // reports that there is nothing to preview.
                                String cC_videoid = curentMData.video_history_info != null ? curentMData.video_history_info.cc_videoid : null;
                                if (!StringUtil.isNull(cC_videoid)) {
                                    playVideo(curentMData, groupPosition, childPosition);
                                } else {
                                    ToastUtils.showShortToast(getActivity(), "暂无试看内容");
                                }
                            }
                        }
                    });

                    // 默认展开
                    if (mAdapter.getGroupCount() > 0) {
                        // Only the first group is expanded, and only if the adapter reports at
                        // least one group.
                        mExpandableListView.expandGroup(0);
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String err = (String) msg.obj;
                    // Every error shows the empty view; the error text is read but does not change
                    // what is displayed.
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping queued messages and nulling the field makes any callback that arrives later
            // skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    // 点击直播
    private void goLive(PayClassBean.PayCourseBean curentData) {
        //直播
        PayClassBean.VideoLiveInfo currentBean = curentData.video_live_info;
        // Without video_live_info there is no room to join, so only an error toast is shown.
        if (currentBean != null) {
            User user = User.getInstance(getActivity());
            niceName = user.user_nicename;
            // 没有昵称时进入昵称编辑页面
            if (TextUtils.isEmpty(niceName)) {
                // With no nickname, the user goes to the nickname editor first; it gets the same
                // room extras except "nickname".
                skip(new String[]{"liveType", "livename", "password", "roomid", "beanid", "which_enter", "whereOpenMeTag"},
                        new Serializable[]{"3", curentData.title, currentBean.studentClientToken, currentBean.number, curentData.id, "0", 10},
                        EditLiveNiceNameActivity.class, false);
            } else {
                // The live room receives the same title, token, room number, item id and fixed
                // flags, plus the nickname read from the user record.
                skip(new String[]{"liveType", "livename", "nickname", "password", "roomid", "beanid", "which_enter", "whereOpenMeTag"},
                        new Serializable[]{"3", curentData.title, niceName, currentBean.studentClientToken, currentBean.number, curentData.id, "0", 10},
                        GeeseeLiveActivity.class, false);
            }
        } else {
            ToastUtil.showToast(getActivity(), "直播数据错误", R.mipmap.cuo, 1000L);
        }
    }


}

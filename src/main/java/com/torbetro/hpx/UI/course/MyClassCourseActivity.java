/*
 * Shows a class's course list, or a list of free or paid courses, in a RecyclerView. It loads the
 * list page by page from the server and opens a detail screen when an item is tapped. initView
 * reads the class id and title from the launching Intent, and initData picks the layout, adapter
 * and request by mType, then asks for the first page. Each request callback only wraps its result
 * or error in a Message for mHandler. mHandler merges the page into the adapter (and into mDatas
 * in paid mode), advances mCurrentPage and hides the loading indicator. onRefresh restarts at page
 * 0 and onLoadMore asks for the current page, so page index, mDatas and adapter rows must stay in
 * step.
 */
package com.torbetro.hpx.UI.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.cache.CacheActivity;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.activity.PayCourseStudyActivity;
import com.torbetro.hpx.activity.StudyPlanListActivity;
import com.torbetro.hpx.adapter.MyClassFreePayAdapter;
import com.torbetro.hpx.adapter.MyCoursePayClassAdapter;
import com.torbetro.hpx.bean.CourseNewBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class MyClassCourseActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    /**
     * Mode switch read by every step. With 2, the screen uses a linear list,
     * MyCoursePayClassAdapter and the getMyCourseList request. With 1, it uses a two-column grid,
     * MyClassFreePayAdapter and the learnList request. Any other value also gets the grid and
     * learnList, but the handler ignores the returned data.
     */
    public int mType = 2;  //1免费公开课 2付费课程
    /**
     * Filled from the launching Intent in initView; classId is sent as class_id by the paid-mode
     * request.
     */
    private String classId = "", className = "";
    /**
     * Page index sent as "p". It starts at 0 and onRefresh resets it to 0. The handler raises it
     * after each non-empty page, and onLoadMore requests the index as it stands.
     */
    private long lastRefreshTime;
    private MyClassFreePayAdapter mAdapter;
    private int mCurrentPage = 0;
    /**
     * Message codes that the request callbacks post and mHandler switches on.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    private final int MSG_TYPE_NOT_NET = 2;

    /**
     * Backing list for paid-mode item clicks, indexed by adapter position. On the first page-0
     * load it becomes the very list the server returned; later pages are appended to it.
     */
    private List<CourseNewBean> mDatas;
    private MyCoursePayClassAdapter myCoursePayAdapter;

    @Override
    protected int loadView() {
        return R.layout.activity_my_class_course;
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void initView() {

        // getStringExtra gives null when the extra is absent, so these fields can end up null
        // rather than empty.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        tvTitle.setText(className);
        ivRight1.setImageResource(R.mipmap.course_table);
        ivRight2.setImageResource(R.mipmap.download2);
    }

    @Override
    protected void initData() {
        // Paid mode gets a one-column list and every other mode a two-column grid; this must match
        // the adapter attached below.
        if (mType == 2) {
            RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            rvCourse.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        } else {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                rvCourse.setLayoutManager(layoutManager);
        }
        // Both adapters are built in every mode, and the free-course callback is registered even
        // when only the paid adapter is attached.
        mAdapter = new MyClassFreePayAdapter(null, MyClassCourseActivity.this);
        myCoursePayAdapter = new MyCoursePayClassAdapter(MyClassCourseActivity.this);
        if (mType == 2) {
            rvCourse.setAdapter(myCoursePayAdapter);
            myCoursePayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, int position) {
                    // Ignores taps before any page has arrived, and positions past the end of
                    // mDatas, so a tap can never index beyond the loaded data.
                    if (mDatas != null) {
                        if (position < mDatas.size()) {
                            CourseNewBean bean = mDatas.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("sid", bean.id);
                            intent.putExtra("title", bean.title);
                            intent.putExtra("study_info", bean.study_info);
                            intent.putExtra("is_old", bean.isOld);
                            intent.putExtra("url", bean.img);
                            intent.putExtra("live_type", bean.live_type);
                            intent.setClass(MyClassCourseActivity.this, MyCourseActivity.class);
                            startActivity(intent);
                        }


                    }
                }
            });
        } else {
            rvCourse.setAdapter(mAdapter);
        }
        // The destination is chosen by mType at tap time: paid mode opens PayCourseStudyActivity
        // and mode 1 opens FreeClassCCNewActivity. is_learn is always sent as "1".
        mAdapter.setCallBackListener(new MyClassFreePayAdapter.CallBackListener() {
            @Override
            public void ClickLisenter(CourseNewBean course) {
                Intent intent = new Intent();
                intent.putExtra("sid", course.id);
                intent.putExtra("title", course.title);
                intent.putExtra("study_info", course.study_info);
                intent.putExtra("is_old", course.isOld);
                intent.putExtra("url", course.img);
                intent.putExtra("is_collect", course.is_collect);
                intent.putExtra("is_learn", "1");
                if (mType == 2) {
                    intent.setClass(MyClassCourseActivity.this, PayCourseStudyActivity.class);
                } else {
                    if (mType == 1) {
                        intent.setClass(MyClassCourseActivity.this, FreeClassCCNewActivity.class);
                    }
                }
                startActivity(intent);
            }
        });

        // mCurrentPage is still 0 here, so this asks for the first page.
        if (mType == 2) {
            getDataByServiceOld();
        } else {
            getDataByService();
        }
        // The handler dismisses this indicator when any message arrives. A no-network message is
        // only queued and runs later on the main loop, so it still arrives after this call and
        // hides the indicator.
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated MyClassCourseActivity_ViewBinding, which fills the view fields and
        // wires the three header icons to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_right2, R.id.iv_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right1:
                startActivity(new Intent(this, StudyPlanListActivity.class));
                break;
            case R.id.iv_right2:
                startActivity(new Intent(this, CacheActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getDataByService() {
        // Without a network, no request is made; the handler only shows the no-network tip, and
        // the page index stays unchanged.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            }
            return;
        }

        // type repeats the current mode and p the page index; the handler decides from
        // mCurrentPage whether the reply replaces or extends the list.
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "" + mType);//1公共课 2付费课程
        maps.put("p", "" + mCurrentPage);
        showLoading();
        HttpService52Util httpService52Util = new HttpService52Util(this);

        httpService52Util.getDataByServiceNewReturnArray(maps,
                "https://api.example/Course/Course/learnList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver<List<CourseNewBean>>() {
                    @Override
                    public void result(List<CourseNewBean> result) {
                        // The callback only forwards the list; the list and page index are changed
                        // in handleMessage on the handler's thread.
                        if (mHandler != null) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void error(String result) {
                        super.error(result);
                        if (mHandler != null) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                        dismissLoading();
                    }
                });
    }

    private void getDataByServiceOld() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            }
            return;
        }

        Map<String, String> maps = new HashMap<>();
        // The paid list is filtered by the stored user id and the class id from the Intent. Unlike
        // getDataByService, this method does not call showLoading itself.
        maps.put("u_id", User.getInstance(MyClassCourseActivity.this).getU_id());
        maps.put("class_id", classId);
        maps.put("p", "" + mCurrentPage);

        HttpService52Util httpService52Util = new HttpService52Util(this);

        httpService52Util.getDataByServiceNewReturnArray(maps,
                "https://api.example/Course/Custom/getMyCourseList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver<List<CourseNewBean>>() {
                    @Override
                    public void result(List<CourseNewBean> result) {

                        if (mHandler != null) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void error(String result) {
                        super.error(result);
                        if (mHandler != null) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The handler already advanced mCurrentPage after the last non-empty page, so it is
        // requested as it stands.
        if (mType == 2) {
            getDataByServiceOld();
        } else {
            getDataByService();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the handler replace the shown rows instead of appending. The first
        // non-empty reply then moves the index to 1.
        mCurrentPage = 0;
        if (mType == 2) {
            getDataByServiceOld();
        } else {
            getDataByService();
        }
    }

    /**
     * Created without an explicit Looper, so messages run on the thread that builds the activity.
     * That is where adapter and list updates happen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_ERROR: //数据返回失败
                    // Shows the server's error text, except when it is empty or equals the
                    // server's own "no data returned" message.
                    String error = (String) msg.obj;
                    if (!TextUtils.isEmpty(error)) {
                        if (!error.equals("暂无返回数据")) {
                            ToastUtil.showShort(MyClassCourseActivity.this, error);
                        }
                    }
                    break;
                case MSG_TYPE_DATA:
                    // The list arrives as an Object, so the cast is unchecked, and it may be null
                    // when the server sent nothing.
                    List<CourseNewBean> courseList = (List<CourseNewBean>) msg.obj;
                    if (mType == 1) {
                        if (courseList != null && courseList.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new MyClassFreePayAdapter(courseList, MyClassCourseActivity.this);
                                rvCourse.setAdapter(mAdapter);
                                mAdapter.setCallBackListener(new MyClassFreePayAdapter.CallBackListener() {
                                    @Override
                                    public void ClickLisenter(CourseNewBean course) {
                                        String sidKey = "sid", titleKey = "title", study_infoKey = "study_info";
                                        Serializable[] values = new Serializable[]{course.id, course.title, course.study_info};

                                        Intent intent = new Intent();
                                        intent.putExtra("sid", course.id);
                                        intent.putExtra("title", course.title);
                                        intent.putExtra("study_info", course.study_info);
                                        if (mType == 2) {
                                            intent.setClass(MyClassCourseActivity.this, PayCourseStudyActivity.class);
                                        } else {
                                            if (mType == 1) {
                                                intent.setClass(MyClassCourseActivity.this, FreeClassCCNewActivity.class);
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Page 0 replaces the rows and later pages are appended. For
                                // example, a refresh replaces the rows and sets the index to 1;
                                // load-more then sends p=1, appends, and sets it to 2.
                                if (mCurrentPage == 0) {
                                    mAdapter.updataAll(courseList);
                                } else {
                                    mAdapter.addDate(courseList);
                                }


                            }
                            mCurrentPage++;
                        } else {
                            // An empty reply leaves the index unchanged. The "no more data" toast
                            // appears only after at least one page has loaded.
                            if (mCurrentPage != 0) {//第一页无数据时不提示没有更多
                                ToastUtil.showToast(MyClassCourseActivity.this, "沒有更多数据了", R.mipmap.cuo, 1000);
                            }
                        }
                    } else if (mType == 2) {

                        // For page 0, mDatas is refilled in place, or taken over from the reply
                        // the first time. The adapter is only refreshed when that page has rows.
                        if (mCurrentPage == 0) {
                            if (mDatas != null) {
                                mDatas.clear();
                                if (courseList != null) {
                                    mDatas.addAll(courseList);
                                }
                            } else {
                                mDatas = courseList;
                            }
                            if (mDatas != null && mDatas.size() > 0) {
                                myCoursePayAdapter.notificationAll(mDatas);
                            }
                        } else {
                            // Later pages go to the adapter and to mDatas, since item clicks
                            // index into mDatas.
                            if (courseList != null && courseList.size() > 0) {
                                // Both lists grow together, so positions in the adapter keep
                                // matching indexes into mDatas.
                                myCoursePayAdapter.addAll(courseList);
                                mDatas.addAll(courseList);
                            } else {
                                ToastUtil.showToast(MyClassCourseActivity.this, "沒有更多数据了", R.mipmap.cuo, 1000);
                            }
                        }

                        // The index moves only after a non-empty page. For example, after two
                        // pages it is 2; if page 2 comes back empty, the next load-more asks for
                        // p=2 again.
                        if (courseList != null && courseList.size() > 0) {
                            mCurrentPage++;
                        }
                    }
                    break;
                case MSG_TYPE_NOT_NET://网络未连接
                    ToastUtil.showShort(MyClassCourseActivity.this, R.string.no_net_tip);
                    break;
                default:
                    break;
            }
            // Every message type ends here, so the loading indicator is hidden after data, an
            // error or a missing network alike.
            dismissLoading();
        }
    };


}

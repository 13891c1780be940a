/*
 * Shows course categories as swipeable tabs, with one course-list fragment per category returned
 * by the server. initData shows a loading indicator and calls getFreeCourseTabData. That method
 * checks connectivity, requests the categories using stored tid and cid values, and passes either
 * the list or the error text to the handler in a Message. The handler stops the loading and
 * refresh indicators. fillUI then rebuilds the parallel fragment and title lists, and
 * initTabLayout installs a new pager adapter and binds the tab strip. A pull-to-refresh saves the
 * open page in currentPosition, so the rebuilt pager reopens the same tab.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FreeTabNameBean;
import com.torbetro.hpx.fragment.coursefragment.FreeMajorCourseFragment;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields stay unassigned until onCreate calls ButterKnife.bind(this) after super.onCreate
 * returns.
 */
public class FreeCourseActivity extends IBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vipJPK)
    ImageView vipJPK;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout)
    LinearLayout relativeLayout;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.ll_no_course)
    LinearLayout llNoCourse;

    /**
     * fragments and tabTitles are parallel lists in which index i of each belongs to the same
     * category; fillUI clears and refills both together.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    /**
     * The last category list delivered by an MSG_DATA message.
     */
    private List<FreeTabNameBean.DataBean> listData;
    /**
     * Pager page to restore after a rebuild; it is 0 on the first load and is set from vp only in
     * onRefresh.
     */
    private int currentPosition = 0;

    private final int MSG_DATA = 0;
    private final int MSG_DATA_ERROR = 1;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity; the
     * network callbacks post here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Both message kinds end a load, so the dialog and refresh spinner are cleared before
            // the switch.
            dismissLoading();
            RefreshUtils.stopRefresh(refreshLayout);
            String err;
            switch (msg.what) {
                case MSG_DATA:
                    // The cast is unchecked and depends on the result callback having put a list
                    // of DataBean into msg.obj.
                    listData = (List<FreeTabNameBean.DataBean>) msg.obj;
                    fillUI(listData);
                    break;
                case MSG_DATA_ERROR:

                    err = (String) msg.obj;
                    ToastUtil.showToast(FreeCourseActivity.this, err, R.mipmap.cuo, 1000);
                    break;

            }
        }
    };

    @Override
    protected int loadView() {
        // On API 23 and above, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor apply the
        // light colour, and the light-status flag switches the bar icons to dark so they stay
        // visible.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // setSystemUiVisibility replaces every flag previously set on the decor view with just
            // this one.
            decorView.setSystemUiVisibility(option);
        }
        // The returned layout must contain every id named by the @BindView fields.
        return R.layout.activity_free_course;
    }

    @Override
    protected void progress() {
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("免费公开课");
        vipJPK.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Both empty-state panels start hidden; getFreeCourseTabData shows the no-network panel
        // again if the device is offline.
        llNoNetwork.setVisibility(View.GONE);
        llNoCourse.setVisibility(View.GONE);
        RefreshUtils.initRefresh(this, refreshLayout);
        showLoading();
        getFreeCourseTabData();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // No request is made here. After 2000 ms on the handler, the indicator stops and the
        // layout is marked as having no more data.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RefreshUtils.stopRefresh(refreshLayout);
                refreshLayout.setNoMoreData(true);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Saves the open tab before reloading, because initTabLayout sets a new adapter and then
        // returns to currentPosition.
        currentPosition = vp.getCurrentItem();
        getFreeCourseTabData();
    }

    /**
     * 获取免费公开课主页的分类tab并渲染页面
     */
    public void getFreeCourseTabData() {

        // When offline, every indicator is stopped here, because no handler message will arrive to
        // stop them.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            llNoNetwork.setVisibility(View.VISIBLE);
            llNoCourse.setVisibility(View.GONE);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        llNoNetwork.setVisibility(View.GONE);
        llNoCourse.setVisibility(View.GONE);
        String url = "https://v52.courses.example/Course/Course/getMajor";

        Map<String, Object> requestMap = new HashMap<>();
        // Stored tid and cid fall back to "11" and "4" when unset, and type is always "1".
        requestMap.put("tid", SPUtil.getString(this, "tid", "11"));
        requestMap.put("cid", SPUtil.getString(this, "cid", "4"));
        requestMap.put("type", "1");
        HttpService52Util httpService = new HttpService52Util(this);
        httpService.getDataByServiceReturnArray(requestMap, url, FreeTabNameBean.DataBean.class, new CacheManager.SingleBeanResultObserver() {

            @Override
            public void result(Object o) {
                // The result is handed to the handler, so fillUI runs on the handler's thread
                // rather than the callback's.
                Message msg = handler.obtainMessage(MSG_DATA);
                msg.obj = (List<FreeTabNameBean.DataBean>) o;
                handler.sendMessage(msg);
            }

            @Override
            public void error(String obj) {
                super.error(obj);
                Message msg = handler.obtainMessage(MSG_DATA_ERROR);
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
            }
        });
    }

    private void fillUI(List<FreeTabNameBean.DataBean> list) {

        // On a null or empty list the refresh layout is hidden and the no-course panel is shown;
        // fragments, titles and the current adapter are left unchanged.
        if (list == null || list.size() < 1) {
            ToastUtil.showShort(FreeCourseActivity.this, "暂无数据");
            refreshLayout.setVisibility(View.GONE);
            llNoCourse.setVisibility(View.VISIBLE);
            return;
        }
        llNoCourse.setVisibility(View.GONE);
        // Visibility is restored here because an earlier empty result may have hidden
        // refreshLayout.
        refreshLayout.setVisibility(View.VISIBLE);
        fragments.clear();
        tabTitles.clear();
        // Each category yields one title and one fragment that receives the whole DataBean as a
        // Serializable under "data"; for example, three categories give three titles and three
        // fragments in the same order.
        for (int i = 0; i < list.size(); i++) {
            tabTitles.add(list.get(i).getMname());
            FreeMajorCourseFragment fragmentCourse = new FreeMajorCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list.get(i));
            fragmentCourse.setArguments(bundle);
            fragments.add(fragmentCourse);
        }
        initTabLayout();
    }

    private void initTabLayout() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter gets copies, so a later clear() in fillUI cannot change what an installed
        // adapter reports.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.addAll(fragments);
        List<String> titlesList = new ArrayList<>();
        titlesList.addAll(tabTitles);
        // A new FragmentStatePagerAdapter is set on every load, and getItem returns the pre-built
        // fragment at that position.
        vp.setAdapter(new FragmentStatePagerAdapter(supportFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList==null?0:fragmentList.size();
            }
        });
        if (titlesList.size() < 1) {
            return;
        }
        // setViewPager takes a String array, so the titles are copied into one in pager order.
        String[] titlesArray = new String[titlesList.size()];
        for (int i = 0; i < titlesList.size(); i++) {
            titlesArray[i] = titlesList.get(i);
        }
        tabLayout.setViewPager(vp, titlesArray);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TextView titleView = tabLayout.getTitleView(position);


                String tabTitle = titleView.getText().toString();
                if (!TextUtils.isEmpty(tabTitle)) {

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Reopens the tab saved by onRefresh; if the new list is shorter, ViewPager clamps the
        // index to the last page.
        vp.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and wires the three @OnClick views to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.vipJPK, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.vipJPK:
                startActivity(new Intent(this,VipCourseActivity.class));
                break;
            case R.id.tv_reload:
                // The reload is requested from the refresh layout instead of by calling
                // getFreeCourseTabData directly.
                refreshLayout.autoRefresh();
                break;
        }
    }
}

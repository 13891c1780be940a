/*
 * Shows free courses as a sliding tab strip over a ViewPager, with one FreeMajorCourseFragment
 * page per tab entry. On view creation the tab list comes either from entries handed in through
 * setData or, when none were given, from the last profession cached under "TAB_HOMEPAGE". That
 * profession is posted to the handler, stored on MainActivity and used to fetch tab data through
 * HomePageNetMaster. Network callbacks only post messages, and the handler dismisses the progress
 * dialog and switches the StatusLayout between content, empty and error states. fillUI rebuilds
 * the title and fragment lists, and initTabLayout binds a fresh pager adapter and tab strip to
 * copies of them.
 */
package com.torbetro.hpx.fragment.coursefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.FreeTabNameBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.StatusLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FreeCourseSliTablayoutFragment extends BaseFragmentByCZ  {


    LinearLayout relativeLayout;
    ViewPager viewpager;
    SlidingTabLayout tablayout;
    LinearLayout ll_content;

    /**
     * Replaces the stored entries with the given list's elements, and a null argument throws from
     * addAll. The pages are rebuilt at once only after setReceiver has filled the UI from preset
     * entries (mIsFirst false); otherwise the entries are just kept for setReceiver to read during
     * view creation.
     */
    public void setData(List<FreeTabNameBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        if (!mIsFirst) {
            fillUI(this.list);
        }
    }

    /**
     * Titles and page fragments are kept in the same order, index i of each coming from the i-th
     * tab entry, and fillUI clears and refills both together.
     */
    List<String> tabTitles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();


    /**
     * Current tab entries, filled in place by setData or replaced wholesale by the list carried in
     * a FILL_UI message.
     */
    List<FreeTabNameBean.DataBean> list = new ArrayList<>();
    HomePageNetMaster homePageNetMaster;

    /**
     * Message codes for mHandler; only UPDATE_TITLE, FILL_UI, GET_DATA_FAILURE and NO_NET have
     * cases there, so any other code posted to it does nothing.
     */
    public interface MSG_TYPE {
        int UPDATE_TITLE = 0;

        int FILL_UI = 1;//填充页面及相关操作

        int GET_DATA_FAILURE = 2;//获取数据失败

        int MSG_TYPE_PUBLIC_DATA = 3;

        int MSG_TYPE_PUBLIC_DATA_ERROR = 4;

        int SHARED_SUCCESS = 5;

        int SHARED_ERROR = 6;

        int SHARED_CANCEL = 7;

        int NO_NET = 8;

        int UPDATE_TITLE_HAND_REFRESH = 100;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; network callbacks post here instead of touching views directly.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE:
                    // The chosen profession's cid and tid are copied onto MainActivity, and its
                    // name is built into the static share title and text before tab data is
                    // requested for that cid.
                    SubjectBean.ProfessionBean chooseBean = (SubjectBean.ProfessionBean) msg.obj;
                    mainActivity.cid = chooseBean.cid;
                    mainActivity.tid = chooseBean.tid;
                    String cName = chooseBean.cname;
                    ShareInfo.STABLE_TITLE = "学途教育" + cName + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + cName + "视频课件、题库全免费，400+课时，10000+试题全在学途app!";
                    getTabNameData(chooseBean.cid,chooseBean);
                    //tid为10的专业在截止日期前弹出活动图
                    if (chooseBean.tid.equals("10")) {
                        Calendar endDate = Calendar.getInstance();
                        //月份从0开始计数
                        endDate.set(2017, 6 - 1, 21, 23, 59, 59);
                        //当前日期是否在截止日期之前
                        if (System.currentTimeMillis() < endDate.getTimeInMillis()) {
                            new DialogFactory.ImageDialogBuilder(mContext).src(R.drawable.yishi_huodong).negativeButton("进入首页", null).build().create();
                        }
                    }
                    break;

                case MSG_TYPE.FILL_UI:
                    mCustomDialogUtil.dismissDialog();
                    //填充页面
                    list = (List<FreeTabNameBean.DataBean>) msg.obj;
                    //更新完数据,直接填充界面
                    fillUI(list);
                    break;
                case MSG_TYPE.GET_DATA_FAILURE:
                    mCustomDialogUtil.dismissDialog();
                    mStatusLayout.showErrorView();
                    break;
                case MSG_TYPE.NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    // With no network every status view is hidden instead of showing the error
                    // view.
                    mStatusLayout.hideAll();
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, points HomePageNetMaster at the chosen cid and profession, then
     * requests the tab names. Each callback only posts a message so the handler dismisses the
     * dialog: result sends FILL_UI with the list, error sends GET_DATA_FAILURE, and errorNotNet
     * sends NO_NET after running the base behavior.
     */
    private void getTabNameData(String cid,SubjectBean.ProfessionBean chooseBean) {
        mCustomDialogUtil.showDialog(mContext);
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(chooseBean);
        homePageNetMaster.getFreeCourseTabData(new CacheManager.SingleBeanResultObserver<List<FreeTabNameBean.DataBean>>() {
            @Override
            public void result(List<FreeTabNameBean.DataBean> result) {
                mHandler.obtainMessage(FreeCourseSliTablayoutFragment.MSG_TYPE.FILL_UI, result).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(FreeCourseSliTablayoutFragment.MSG_TYPE.GET_DATA_FAILURE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(FreeCourseSliTablayoutFragment.MSG_TYPE.NO_NET);
            }
        });
    }

    MainActivity mainActivity;
    ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_free_class_fragment;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView(rootView);

    }

    /**
     * A null or empty list shows a toast and the empty view and leaves the current pages as they
     * are. Otherwise each entry gives one title from getMname and one FreeMajorCourseFragment
     * whose arguments hold the entry under "data", which that fragment reads back; three entries
     * give three titles and three pages before the pager is rebound.
     */
    private void fillUI(List<FreeTabNameBean.DataBean> list){

        if (list == null || list.size() <1){
            ToastUtil.showShort(mContext,"暂无数据");
            mStatusLayout.showEmptyView();
        }else {
            mStatusLayout.showSuccessView();
            fragments.clear();
            tabTitles.clear();
            for (int i = 0 ; i < list.size();i++){
                tabTitles.add(list.get(i).getMname());
                FreeMajorCourseFragment fragment = new FreeMajorCourseFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",list.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            initTabLayout();
        }
    }


    /**
     * Stays true until setReceiver finds preset entries and fills the UI from them; while it is
     * true, setData only stores entries.
     */
    private boolean mIsFirst = true;

    /**
     * The net master, request helper, dialog helper and views are all set up before noDataView
     * builds the StatusLayout, and setReceiver comes last because its fillUI path uses every one
     * of them.
     */
    public void initView(View rootView) {
        mainActivity = (MainActivity) getActivity();
        homePageNetMaster = new HomePageNetMaster(mContext);
        mPublicClassRequest = new PublicClassRequest(getContext());
        mCustomDialogUtil = new CustomDialogUtil();
        tablayout = (SlidingTabLayout) rootView.findViewById(R.id.tablayout2);
        viewpager = (ViewPager)rootView.findViewById(R.id.viewpager2);
        relativeLayout = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        noDataView();
        setReceiver();
    }


    private StatusLayout mStatusLayout;
    PublicClassRequest mPublicClassRequest;
    CustomDialogUtil mCustomDialogUtil;

    /**
     * Wraps the content in a StatusLayout added to relativeLayout, with ll_content bound as the
     * success view. showSuccessView, showEmptyView and showErrorView then switch between the
     * course pages and the placeholders, and the empty state uses the no-course text and image.
     */
    public void noDataView() {
        mStatusLayout = new StatusLayout(getActivity());
        mStatusLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);
        mStatusLayout.setEmptyTextAndImage(this.getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                PPTSaveUtils.updata();
            }
        });
    }

    /**
     * Copies the fragments and titles into local lists so the new adapter keeps its own snapshot,
     * and a later fillUI clearing the fields does not change the pages it serves. Each call sets a
     * new FragmentStatePagerAdapter built on the child fragment manager.
     */
    private void initTabLayout() {
        final List<Fragment> finalList = new ArrayList<>();
        finalList.addAll(fragments);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return finalList.get(position);
            }

            @Override
            public int getCount() {
                return finalList == null ? 0 : finalList.size();
            }
        };
        final List<String> strings = new ArrayList<>();
        strings.addAll(tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // With no titles the pager keeps the empty adapter and the tab strip is not bound.
        if (strings.size() < 1){
            return;
        }
        String[] titles = new String[strings.size()];
        for(int i = 0 ; i < strings.size();i++){
           titles[i] =  strings.get(i);
        }

        // The titles array has one entry per page, built from the same snapshot as the adapter's
        // list.
        tablayout.setViewPager(viewpager, titles);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reads the selected tab's title text, and an empty title returns early.
                String type = tablayout.getTitleView( position).getText().toString();
                if (TextUtils.isEmpty(type)) return;
                switch (type) {
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * When no entries were preset, the last profession cached under "TAB_HOMEPAGE" is posted as
     * UPDATE_TITLE, which loads the tabs asynchronously. If nothing is cached, no request is made
     * and the layout stays as built. Preset entries are shown at once instead.
     */
    private void setReceiver() {
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        if (list.size() <1) {
            SubjectBean.ProfessionBean chooseBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
            if (null != chooseBean) {
                mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, chooseBean).sendToTarget();
            }
        }else {
            //赋予首次记录
            mIsFirst = false;
            fillUI(list);
        }
    }



    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pager's child views when the fragment's view is torn down.
        viewpager.removeAllViews();
    }


}

/*
 * Builds a tab page per free-course category fetched from the service. initData creates the title
 * and fragment lists, then getTitalData checks network and a cached TAB_HOMEPAGE profession before
 * requesting the categories with tid and cid taken from preferences. The request result or error
 * is posted to mHandler. On data, the handler makes one FreeClassListMoreFragment per category
 * with its mid as an argument, attaches the adapter and tabs, and asks a page for its data
 * whenever it is selected. An empty result or an error only shows a toast.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.FreeClassTypeBean;
import com.torbetro.hpx.fragment.FreeClassListMoreFragment;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费课程列表
 */
public class FreeClassListActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Message codes separating the category list result from the error text in mHandler.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    /**
     * Fragments and titles are filled in pairs, so position i in one list matches position i in
     * the other for the adapter.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private CustomDialogUtil mCustomDialogUtil;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_DATA://获取数据
                    mCustomDialogUtil.dismissDialog();
                    // The object is the array result of getDataByServiceNewReturnArray with
                    // FreeClassTypeBean.class, hence the unchecked cast.
                    List<FreeClassTypeBean> list = (List<FreeClassTypeBean>) msg.obj;
                    if (list != null && list.size() > 0){
                        for (int i = 0 ; i < list.size() ; i ++){
                            mTitleList.add(list.get(i).mname);
                            FreeClassListMoreFragment classListMoreFragment = new FreeClassListMoreFragment();
                            // mid is turned into a String because the fragment argument is stored
                            // as a string.
                            FragmentUtil.putString(classListMoreFragment,"mid",list.get(i).mid + "");
                            mFragmentList.add(classListMoreFragment);
                        }
                        mViewPager.setAdapter(new CollectionFragmentPaperAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
                        mTabLayout.setupWithViewPager(mViewPager);
                        mViewPager.setCurrentItem(0);
                        if(mFragmentList != null && mFragmentList.size() > 0){
                            ((FreeClassListMoreFragment)mFragmentList.get(0)).selectGetData();
                        }
                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                ((FreeClassListMoreFragment)mFragmentList.get(position)).selectGetData();
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }else{
                        // A null or empty list leaves the pager without an adapter and only shows
                        // this toast.
                        ToastUtil.showToast(FreeClassListActivity.this,"暂无数据了", R.mipmap.cuo, 1000);
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String errMsg = (String) msg.obj;
                    ToastUtil.showToast(FreeClassListActivity.this,errMsg, R.mipmap.cuo, 1000);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_free_class_list);
        findViewById(R.id.llBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_top_title)).setText("免费课程");
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Scrollable mode lets any number of category tabs fit in one row.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void initData() {
        super.initData();
        // The lists must exist before the request, because the handler appends to them.
        mFragmentList = new ArrayList<Fragment>();
        mTitleList = new ArrayList<String>();
        getTitalData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * 获取课程分类标题
     */
    private void getTitalData(){
        if(!NetWorkStatusUtil.isNetworkAvailable(this)){
            ToastUtil.showShort(this,R.string.no_net_tip);
            return;
        }
        // Without a cached TAB_HOMEPAGE profession, nothing is requested and no dialog or message
        // appears.
        if(CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") != null){
            mCustomDialogUtil.showDialog(this);
            Map<String, Object> params = new HashMap<>();
            // tid and cid come from preferences and fall back to the defaults written here when
            // they are unset.
            params.put("tid", SPUtil.getString(this,"tid","11"));
            params.put("cid",SPUtil.getString(this,"cid","4"));
            // Both callbacks only post messages, so all view and dialog work happens in mHandler.
            new HttpService52Util(this).getDataByServiceNewReturnArray(params, "https://v52.service.example/Course/Course/getMajor", FreeClassTypeBean.class, new CacheManager.SingleBeanResultObserver() {

                @Override
                public void result(Object object) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                    msg.obj = object;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void error(String message) {
                    super.error(message);
                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }
}

/*
 * Hosts a two-tab pager, news and Q&A, whose tab strip and ViewPager select each other, so either
 * one can drive the page. Each time the fragment resumes it asks the server for new notices and
 * swaps the icon on imgFind. Clicking that icon opens the personal dynamics screen for a logged-in
 * user and the login screen otherwise. Views and the click handler are bound in initViewsAndEvents
 * and released in onDestroyView, which is why the async callbacks check mImgFind for null.
 */
package com.torbetro.hpx.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.PersonalDynamicsActivity;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.view.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFindFragment extends BaseFragmentByCZ {

    Unbinder mUnbinder;

    /**
     * 是否有未读消息
     */
    private boolean mHasNews = false;

    @BindView(R.id.tabLayout)
    CustomSlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.imgFind)
    ImageView mImgFind;

    /**
     * Parallel lists: index i of mFragments is the page titled by index i of mTabTitles, and the
     * pager adapter reads both by position.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_fragment_my_find;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mUnbinder = ButterKnife.bind(this,rootView);

        //设置一些属性
        mTabLayout.setDefaultColor(getResources().getColor(R.color.text_color_33));
        mTabLayout.setTextSize(16);
        mTabLayout.setIndicatorDrawable(R.mipmap.icon_tablayout_line, 0,
                0);

        //添加titles
        mTabTitles.clear();
        // Both lists are cleared before filling so that, when the view is recreated on the same
        // fragment instance, the fields holding the old tabs do not end up with a second pair.
        mFragments.clear();
        mTabTitles.add("资讯");
        mTabTitles.add("问答");

        //添加fragment
        FindFragment findFragment = new FindFragment();
        QuestionAnswerFragment questionAnswerFragment = new QuestionAnswerFragment();
        mFragments.add(findFragment);
        mFragments.add(questionAnswerFragment);

        //设置viewpager adapter
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // With two tabs this is 1, so the page not on screen is kept alive instead of being
        // destroyed and rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(mTabTitles.size() - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            // A swipe moves the tab indicator, and the tab listener below moves the pager the
            // other way, so a tap and a swipe both leave the two on the same position.
            @Override
            public void onPageSelected(int position) {
               mTabLayout.selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setTitleList(mTabTitles);
        mTabLayout.setDefaultSelectPosition(0);
        mTabLayout.addOnScaleTabSelectedListener(new CustomSlidingTabLayout.OnScaleTabSelectedListener() {
            @Override
            public void onScaleTabSelected(int previousPosition, int newPosition) {
                mViewPager.setCurrentItem(newPosition,true);
            }
        });
    }

    @OnClick({R.id.imgFind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFind://动态
                // Login is checked at click time; a logged-in user goes to
                // PersonalDynamicsActivity, and anyone else goes to LoginActivity.
                if (User.hasLogin(mContext)) {
                    skip("pos",0,PersonalDynamicsActivity.class,false);
                } else {
                    skip(LoginActivity.class,false);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //查看是否有新的动态
        getFindNotify();
    }


    /**
     * Polls the notify endpoint with no parameters; both callbacks hop to the UI thread and return
     * early when mImgFind is null, which it is once unbind has cleared it. Only the exact string
     * "1" selects the highlighted icon; null, empty or any other value, and any error, reset
     * mHasNews and show the plain icon.
     */
    private void getFindNotify() {
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnData(null, "https://v52.api.example/find/ask/findNotify", new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object jsonResult) {
                        final Object data = jsonResult;
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mImgFind == null) {
                                    return;
                                }
                                //"1"表示有新提醒
                                String msg = (String) data;
                                if (!StringUtil.isNull(msg) && "1".equals(msg)) {
                                    mHasNews = true;
                                    mImgFind.setImageResource(R.drawable.icon_find_info_s);
                                } else {
                                    mHasNews = false;
                                    mImgFind.setImageResource(R.drawable.icon_find_info);
                                }
                            }
                        });
                    }

                    @Override
                    public void error() {
                        super.error();
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mImgFind == null) {
                                    return;
                                }
                                mHasNews = false;
                                mImgFind.setImageResource(R.drawable.icon_find_info);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * super runs first; unbinding then nulls the bound views, which the pending notify callbacks
     * check before touching mImgFind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}

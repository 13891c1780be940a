/*
 * Builds the mall screen as a two-tab pager whose pages are created only after the user's chosen
 * profession class arrives. doAfterInitView sets up the title bar and asks
 * ProfessionChooseHandlerOnHomePage for that choice. A non-null result is posted to mHandler,
 * which builds one argument Bundle, adds the course-selection and exam-book fragments to the
 * adapter from getAdapter, links the tab strip and jumps to the page in the static
 * shoppingmallfragmentnewbycz_currentpage. The top-right order button goes to login or to the
 * order list depending on login state, and onDestroy drops queued messages.
 */
package com.torbetro.hpx.tab1_home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseTabFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab5_my.activity.OrderActivityNewByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;

/**
 * 商城页面，包含选课中心与考试图书两个标签页
 */

public class ShoppingMallFragmentNewByCZ extends BaseTabFragment {
    /**
     * Static, so it is shared by every instance; it is read when the view is ready and again after
     * the pages are added, so the index it holds decides the page shown.
     */
    public static int shoppingmallfragmentnewbycz_currentpage = 0;
    @ViewInject(R.id.llBack)
    View llBack;
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;//标题文字
    @ViewInject(R.id.tv_top_save)
    private TextView tv_top_save;
    @ViewInject(R.id.lin_save1)
    LinearLayout lin_save1;

    @Override
    protected void doAfterInitView() {
        // The pager may hold no pages yet here; the handler applies the same index again once both
        // pages exist.
        wrapContentViewpagerReference.get().setCurrentItem(shoppingmallfragmentnewbycz_currentpage);
        tv_top_title.setText("商城");
        tv_top_save.setText("订单");
        lin_save1.setVisibility(View.VISIBLE);

        // Created once per fragment instance and reused if this method runs again.
        if (professionChooseHandlerOnHomePage == null) {
            professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        }

        // A null result stops here, so no pages are added and the tabs stay empty; a non-null bean
        // goes to mHandler, which does the page setup on the thread that constructed the fragment.
        professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
                if (homePageChoosedClassBean == null) {
                    return;
                }
                mHandler.obtainMessage(MSG_TYPE_PROFESSIONCHOOSE_SUCCESS, homePageChoosedClassBean).sendToTarget();
            }
        });

    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        return new BaseFragmentPagerAdapter(fm) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "选课中心";
                    case 1:
                        return "考试图书";
                }
                // Any position other than 0 or 1 falls back to this placeholder title.
                return "XX";
            }
        };
    }

    @Override
    protected void setUpTabStyle(TabLayout tab, View topBar) {
        // Fixed, centered tabs in a strip only as wide as its content keep the two titles together
        // in the middle of the top bar.
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams paramsTab = tab.getLayoutParams();
        paramsTab.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tab.setLayoutParams(paramsTab);
        tab.setTabTextColors(getResources().getColorStateList(
                R.color.selector_tab_text));
        tab.setSelectedTabIndicatorColor(getResources().getColor(
                R.color.colorBlack));
        /**------------------标题栏的设置-----------------------*/
        topBar.setBackgroundResource(R.color.topBack_normal);

    }

    @Override
    protected boolean showRightButtonOnTab(TextView tv) {
        tv.setText("订单");

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked on each click, so logging in elsewhere changes where the
                // button goes without rebinding it.
                if (!User.hasLogin(mContext)) {
                    skip(LoginActivity.class, false);
                } else {
                    skip(OrderActivityNewByCZ.class, false);
                }
            }
        });
        return true;
    }

    @Override
    protected boolean showBackArrowOnTab() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears messages still queued, so a class result already posted is not turned into pages
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    //-----------------------------------------------------------
    private final int MSG_TYPE_PROFESSIONCHOOSE_SUCCESS = 100;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_TYPE_PROFESSIONCHOOSE_SUCCESS) {
                // Both fragments get the same Bundle, holding an IntentData under the key data
                // with the chosen type's tid, the class's cid and page fixed at 0.
                HomePageChoosedClassBean chooseClassBean = (HomePageChoosedClassBean) msg.obj;
                IntentData intentData = new IntentData(
                        chooseClassBean.getTypeBean().getTid(),
                        chooseClassBean.getClassBean().getCid(),
                        "0");
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", intentData);

                CourseChooseCenterFragment mCourseChooseCenterFragment = new CourseChooseCenterFragment();
                mCourseChooseCenterFragment.setArguments(mBundle);
                ExamBooksFragment mExamBooksFragment = new ExamBooksFragment();
                mExamBooksFragment.setArguments(mBundle);

                pagerAdapter.add(mCourseChooseCenterFragment, false);
                pagerAdapter.add(mExamBooksFragment, true);

                // Linked only after both pages are added, so the tab strip picks up the titles
                // from getPageTitle for positions 0 and 1.
                tab.setupWithViewPager(wrapContentViewpagerReference.get());
                wrapContentViewpagerReference.get().setCurrentItem(shoppingmallfragmentnewbycz_currentpage);
            }
        }
    };

    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    /**
     * Serializable so it can travel in a Bundle through putSerializable; its three public fields
     * keep the values given to the constructor.
     */
    public static class IntentData implements Serializable {
        public String tid, cid, page;

        public IntentData(String tid, String cid, String page) {
            super();
            this.tid = tid;
            this.cid = cid;
            this.page = page;
        }

    }
}

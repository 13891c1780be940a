/*
 * Builds a live-course screen with two tabs in a ViewPager and a header button that opens past
 * lives. initData fetches the chosen class through ProfessionChooseHandlerOnStudyPage. Its
 * callback stores the bean and posts a message to mHandler, and the handler then creates the pager
 * adapter. Because of this order, each page fragment receives the bean in its arguments. The page
 * passed to the constructor selects the tab shown first.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.ToLiveLessonActivity;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.fragment.video.LiveOpenFragmentByCZ;
import com.torbetro.hpx.fragment.video.LiveTeacherCustomFragmentByCZ;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.util.CacheManager;
import com.google.android.material.tabs.TabLayout;

public class DirectFilterFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout tv_save_wrapper;
    private TextView tv_top_save;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private PagerAdapter adapter;

    public DirectFilterFragment() {
    }

    /**
     * page is the index of the tab shown first: 0 for famous-teacher courses and 1 for open
     * classes.
     */
    public DirectFilterFragment(int page) {
        this.page = page;
    }

    private HomePageChoosedClassBean homePageChoosedClassBean;
    private ProfessionChooseHandlerOnStudyPage professionChooseHandlerOnStudyPage;
    private int MSG_TYPE_CLASS_LOADDED_FINISH = 0;
    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment. Through it, setViewPagerAdapter runs there rather than on the
     * thread of the class callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TYPE_CLASS_LOADDED_FINISH) {
                setViewPagerAdapter();
            }
        }
    };
    /**
     * Field initializers run before the constructor body, so the value assigned in
     * DirectFilterFragment(int) is kept.
     */
    private int page = 0;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.aty_line_vedio, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_top_title);
        textView.setText("直播课程");
        view.findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_save_wrapper = (RelativeLayout) view.findViewById(R.id.tv_save_wrapper);
        tv_top_save = (TextView) view.findViewById(R.id.tv_top_save);
        tv_top_save.setText("往期直播");
        tv_top_save.setVisibility(View.VISIBLE);
        tv_save_wrapper.setOnClickListener(this);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // With fixed mode and fill gravity, the two tabs share the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addTab(tabLayout.newTab().setText("名师好课"));
        tabLayout.addTab(tabLayout.newTab().setText("公开课"));
        setListener();
        return view;
    }

    private void setViewPagerAdapter() {
        // initView has already added two tabs, so the adapter reports two pages.
        adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The page listener moves the tab indicator, and the tab listener below moves the pager,
        // which keeps the two in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after the adapter is set, so the initial page can be applied; for example, page 1
        // opens on the open-class tab.
        viewPager.setCurrentItem(page);
    }

    @Override
    public void initData() {
        professionChooseHandlerOnStudyPage = new ProfessionChooseHandlerOnStudyPage(context);
        professionChooseHandlerOnStudyPage.get(
                new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
                    @Override
                    public void result(HomePageChoosedClassBean o) {
                        homePageChoosedClassBean = o;
                        // The adapter is built only after this message arrives, so the bean is set
                        // before getItem puts it into the page arguments.
                        mHandler.sendEmptyMessage(MSG_TYPE_CLASS_LOADDED_FINISH);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //往期直播
            case R.id.tv_save_wrapper:
                // Does nothing until initData's callback has set homePageChoosedClassBean.
                if (homePageChoosedClassBean != null) {
                    // Opens ToLiveLessonActivity with the chosen class's cid under the key "cid".
                    skip("cid", homePageChoosedClassBean.getClassBean().getCid(),
                            ToLiveLessonActivity.class, false);
                }
                break;
        }
    }

    /**
     * Builds a new page fragment for each requested position and passes it the tab index and the
     * current class bean. FragmentStatePagerAdapter may call getItem again when it recreates a
     * page.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        int numOfTabs;
        private int indexs = 0;

        public PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.numOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 have a case; getCount equals the tab count of two, so getItem
            // is not asked for any other position.
            Fragment fragment = null;
            switch (position) {
                case 0://名师好课
                    LiveTeacherCustomFragmentByCZ liveTeacherCustomFragmentByCZ = new LiveTeacherCustomFragmentByCZ();
                    Bundle bundle = new Bundle();
                    indexs = position;
                    bundle.putInt("index", position);
                    bundle.putSerializable("homePageChoosedClassBean", homePageChoosedClassBean);
                    liveTeacherCustomFragmentByCZ.setArguments(bundle);
                    fragment = liveTeacherCustomFragmentByCZ;
                    break;
                case 1://公开课
                    LiveOpenFragmentByCZ liveOpenFragmentByCZ = new LiveOpenFragmentByCZ();
                    Bundle bundle1 = new Bundle();
                    indexs = position;
                    bundle1.putInt("index", position);
                    bundle1.putSerializable("homePageChoosedClassBean", homePageChoosedClassBean);
                    liveOpenFragmentByCZ.setArguments(bundle1);
                    fragment = liveOpenFragmentByCZ;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending load message so that setViewPagerAdapter does not run after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setListener() {
    }

    /**
     * Returns the constant 1, whatever tab is selected.
     */
    public int getShownIndex() {
        return 1;
    }
}

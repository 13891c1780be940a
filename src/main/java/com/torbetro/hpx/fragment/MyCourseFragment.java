package com.torbetro.hpx.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.adapter.CourseTabFragmentProAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hpx.view.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's courses as two swipeable tabs, both FreeClassFragment pages, each told by mType
 * whether it lists paid (2) or free (1) courses.
 */
public class MyCourseFragment extends BaseFragmentByCZ implements View.OnClickListener {
    public SlidingTabLayout tablayout;
    public ViewPager viewpager;
    List<Fragment> fragments = new ArrayList<>();
    CourseTabFragmentProAdapter tabFragmentProAdapter;
    List<String> tabTitles = new ArrayList<>();
    private MainActivity.MainCallback mMainCallback;

    public void setCallBack(MainActivity.MainCallback mMainCallback) {
        this.mMainCallback = mMainCallback;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        initView(view);
    }

    public void initView(View view) {
        tablayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ImageView back = (ImageView) view.findViewById(R.id.imgback);
        ImageView left_table = (ImageView) view.findViewById(R.id.img_table);
        back.setOnClickListener(this);
        left_table.setOnClickListener(this);
        FreeClassFragment freeFagmentpay = new FreeClassFragment();
        FreeClassFragment freeFagment = new FreeClassFragment();


        // An is_student value of exactly "1" puts the paid tab first. Any other value, including
        // null or empty, puts the free tab first.
        if (!TextUtils.isEmpty(User.getInstance(mContext).is_student)&&"1".equals(User.getInstance(mContext).is_student)){
            tabTitles.add("付费课程");
            tabTitles.add("免费课程");
            // freeFagmentpay always becomes page 0 and freeFagment page 1, whatever their names
            // say. Each fragment's mType must match the title at the same index.
            freeFagmentpay.mType = 2;
            freeFagment.mType = 1;

        }
        else {
            tabTitles.add("免费课程");
            tabTitles.add("付费课程");
            freeFagmentpay.mType = 1;
            freeFagment.mType = 2;
        }
        // This passes the callback held at this moment. A later setCallBack on this fragment does
        // not reach these child pages.
        freeFagment.setCallBack(mMainCallback);
        freeFagmentpay.setCallBack(mMainCallback);
        // The fragments and tabTitles lists are parallel, so index i's title labels
        // fragments.get(i). Reordering one list means reordering the other.
        fragments.add(freeFagmentpay);
        fragments.add(freeFagment);


        // The tab setup reads both lists, so they must be filled before this call.
        initTabLayout();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_tab_mycourse_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Records the analytics event before opening the schedule screen.
            case R.id.img_table:
                MobclickAgent.onEvent(mContext, "BTSJ_MYCOU_C_04");

                skip(MyCurriculumScheduleActivity.class, false);
                break;

        }
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager.
        FragmentManager fragmentManager = getChildFragmentManager();
        tabFragmentProAdapter = new CourseTabFragmentProAdapter(fragments, tabTitles, fragmentManager, getContext());

        viewpager.setAdapter(tabFragmentProAdapter);
        // This builds the tabs from the adapter. The custom tab views set in the loop below must
        // come after it.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This assumes every tab has a custom view containing tv_tab_title, which the loop
                // below provides.
                tab.getCustomView().findViewById(R.id.tv_tab_title).setSelected(true);
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab_title).setSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the sliding indicator in step with the partial scroll offset, not only
                // when a page settles.
                tablayout.redrawIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab listener was attached after setupWithViewPager had already selected tab 0. The
        // first title is therefore marked selected by hand.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                if (i == 0) {
                    tab.getCustomView().findViewById(R.id.tv_tab_title).setSelected(true);
                }
                if (tab.getCustomView() != null) {
                    // Tags the tab's parent view with its index so a click on that view can be
                    // mapped back to a page.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                }
            }
        }
    }

    /**
     * 获取Tab标签的Layout
     */
    public View getTabView(int position) {
        // The view is inflated without a parent. If position is outside tabTitles, the exception
        // is caught and the title stays blank.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);

        try {
            tv.setText(tabTitles.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}

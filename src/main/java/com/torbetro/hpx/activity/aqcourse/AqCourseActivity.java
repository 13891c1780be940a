/*
 * Hosts the live and replay question-course tabs in a ViewPager linked to a SlidingTabLayout, and
 * closes when a GotoBuyTest event arrives on the EventBus. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.IAdapter.TabPagerAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.events.EventCenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AqCourseActivity extends BaseNewActivity {

    private TextView tv_title;
    private ImageView iv_back;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    private TabPagerAdapter adapter;
    /**
     * Parallel to listBars: the title at index i labels the fragment at index i, so both lists
     * must be filled in the same order.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    private List<String> listBars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aq_course);
        // Registration lets GotoBuyTest receive events while the activity lives; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("试题课");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        vp = findViewById(R.id.vp);
        // Called after both findViewById lookups because initTab attaches the adapter to vp and
        // tabLayout.
        initTab();
    }


    private void initTab() {
        // Both lists are cleared first so a repeated call rebuilds two tabs instead of adding
        // more.
        listBars.clear();
        listFragments.clear();
        listBars.add("近期直播");
        listBars.add("往期回放");
        AqLiveFragment mAqLiveFragment = AqLiveFragment.newInstance("");
        AqBackPlayFragment mAqBackPlayFragment = AqBackPlayFragment.newInstance("");
        listFragments.add(mAqLiveFragment);
        listFragments.add(mAqBackPlayFragment);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragments, listBars);
        // If the layout lacks either view, the adapter is built but never attached and no tabs
        // appear.
        if (vp == null || tabLayout == null) {
            return;
        }
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
    }

    /**
     * Runs on the main thread because finish acts on the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GotoBuyTest(EventCenter.GotoBuyTest eventCenter) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

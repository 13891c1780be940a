/*
 * Hosts a swipeable pager of course and material fragments, with its shape chosen by the "from"
 * intent extra. With "home_more" the title is "更多资料" and the tab strip and divider are hidden. In
 * that case only the materials page exists. Any other value gives two tabs, and "home" preselects
 * the second. The activity also listens on the EventBus and finishes when a CloseActivity event
 * arrives.
 */
package com.torbetro.hpx.UI.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.IAdapter.TabPagerAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.sell_book.BooksTabFragment;
import com.torbetro.hpx.activity.sell_book.CoursesTabFragment;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.events.EventCenter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityCourseTabActivity extends BaseNewActivity {
    private ImageView iv_back;
    private TextView tv_title;

    private ViewPager vp;
    private SlidingTabLayout tabLayout;
    private String from;

    private List<Fragment> listFragments = new ArrayList<>();
    private List<String> listBars = new ArrayList<>();
    private TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_course_tab);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        from = getIntent().getStringExtra("from");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("home_more".equals(from) ? "更多资料" : "精品课");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        // With a single page there is nothing to switch between, so the strip and its divider line
        // are hidden.
        tabLayout.setVisibility("home_more".equals(from) ? View.GONE : View.VISIBLE);
        findViewById(R.id.line).setVisibility("home_more".equals(from) ? View.GONE : View.VISIBLE);
        vp = (ViewPager) findViewById(R.id.vp);

        initTab();

    }

    private void initTab() {
        // Both lists are cleared so that calling initTab again does not duplicate pages.
        listBars.clear();
        listFragments.clear();
        // Tab titles and fragments are added in matching order, so index 0 is the courses page and
        // index 1 the materials page when both exist.
        if (!"home_more".equals(from)) {
            listBars.add("课程");
            CoursesTabFragment coursesTabFragment = CoursesTabFragment.newInstance("", "");
            listFragments.add(coursesTabFragment);
        }
        listBars.add("资料");
        BooksTabFragment booksTabFragment = BooksTabFragment.newInstance("", "");
        listFragments.add(booksTabFragment);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragments, listBars);
        if (vp != null && tabLayout != null) {
            vp.setAdapter(adapter);
            tabLayout.setViewPager(vp);
        }

        // "home" is not "home_more", so both tabs exist here and index 1 selects the materials
        // page.
        if (!TextUtils.isEmpty(from) && from.equals("home")) {
            // The strip's highlight is updated as well as the pager position, so both show the
            // second tab.
            tabLayout.onPageSelected(1);
            vp.setCurrentItem(1);
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseActivity(EventCenter.CloseActivity closeActivity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

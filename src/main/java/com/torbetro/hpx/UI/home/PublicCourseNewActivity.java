/*
 * Hosts two course tabs in a ViewPager with a sliding tab strip: PublicCourseFragment first and
 * ReplayCourseFragment second. initTab fills the title list and the fragment list in matching
 * order, builds TabPagerAdapter from both and links the tab strip to the pager.
 */
package com.torbetro.hpx.UI.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.IAdapter.TabPagerAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicCourseNewActivity extends BaseNewActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    private TabPagerAdapter adapter;
    private List<Fragment> listFragments = new ArrayList<>();
    private List<String> listBars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_course_new);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("公开课");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        vp = findViewById(R.id.vp);
        initTab();
    }

    private void initTab() {
        // Both lists are cleared first so a repeated initTab does not add duplicate tabs; titles
        // and fragments are then added in the same order so each index pairs a title with its
        // page.
        listBars.clear();
        listFragments.clear();
        listBars.add("近期公开课");
        listBars.add("往期回放");
        PublicCourseFragment fragment1 = PublicCourseFragment.newInstance("");
        ReplayCourseFragment replayCourseFragment = ReplayCourseFragment.newInstance("");
        listFragments.add(fragment1);
        listFragments.add(replayCourseFragment);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragments, listBars);
        // If the layout lacks either view, the adapter is never set and no tabs appear, instead of
        // a crash.
        if (vp != null && tabLayout != null) {
            vp.setAdapter(adapter);
            tabLayout.setViewPager(vp);
        }
    }
}

/*
 * Builds the area below the AdMediaPlayActivity player in code: a TabLayout over a ViewPager with
 * catalog, intro and related-course fragments. The intro and related fragments get "sid" as an
 * argument through FragmentUtil, and the related one also gets "is_learn" and "is_collect". The
 * catalog fragment gets no arguments; a fragment lifecycle callback fills its list through the
 * inherited bindChapterList each time its view is created. An offscreen limit of 2 keeps all three
 * pages alive while swiping.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.fragment.FreeClassAboutFragment;
import com.torbetro.hpx.fragment.FreeClassChapterFragment;
import com.torbetro.hpx.fragment.FreeClassIndroFragment;
import com.torbetro.hpx.util.FragmentUtil;

/**
 * 免费课程播放："sid"为课程id；下方分目录、简介、相关课程三页
 */
public class FreeClassCCNewActivity extends AdMediaPlayActivity {

    private final String[] tabTitles = new String[]{"目录", "简介", "相关课程"};

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        ViewPager viewPager = new ViewPager(this);
        // The pager's fragments are attached to this id, so the pager needs one; a generated id
        // cannot clash with layout ids.
        viewPager.setId(View.generateViewId());
        layout.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the pager fill all space below the tabs.
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        String sid = getIntent().getStringExtra("sid");
        FreeClassIndroFragment indroFragment = new FreeClassIndroFragment();
        FragmentUtil.putString(indroFragment, "sid", sid);
        FreeClassAboutFragment aboutFragment = FreeClassAboutFragment.create(this);
        FragmentUtil.putString(aboutFragment, "sid", sid, "is_learn", stringExtra("is_learn"), "is_collect", stringExtra("is_collect"));

        // The catalog page is a plain layout; its list is filled here once its view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof FreeClassChapterFragment) {
                    // The fragment's root may be the list itself or may contain it as lv_chapter;
                    // if neither holds, nothing is bound.
                    ListView listView = v instanceof ListView ? (ListView) v : (ListView) v.findViewById(R.id.lv_chapter);
                    if (listView != null) {
                        bindChapterList(listView);
                    }
                }
            }
        }, false);

        BaseFragmentPagerAdapter<Fragment> adapter = new BaseFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),
                new Fragment[]{new FreeClassChapterFragment(), indroFragment, aboutFragment}) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions follow the fragment array order: 0 catalog, 1 intro, 2 related
                // courses.
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        return layout;
    }

    private String stringExtra(String key) {
        // Extras may be stored as numbers or booleans; String.valueOf turns an int 1 into "1", and
        // a missing key stays null rather than "null".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Called before a related paid course opens in place of this one.
     */
    public void turnPayDoSpmething() {
        // Stops playback here so it does not keep running under the paid course screen.
        pausePlay();
    }
}

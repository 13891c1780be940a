/*
 * Builds the "my courses" screen: a TabLayout bound to a ViewPager that holds two
 * FreeClassFragment pages, ordered and typed by whether the current user's is_student is "1".
 * initView sets the layout, wires the title bar and tabs, and only then reads the "tag" extra. The
 * first window-focus change that sees tag "1" shows a full-screen tip image. Tapping the image
 * dismisses it and moves non-students to the second page. setIndicator is posted to run later and
 * resizes the tabs through the TabLayout's private tab strip, reached by reflection.
 */
package com.torbetro.hpx.activity;

import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.FreeClassFragment;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hpx.util.PopWindowLoader;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程界面
 */
public class MyClassNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the "tag" intent extra. The first time onWindowFocusChanged sees "1" it clears this to
     * null, so the tip pops up once per activity instance.
     */
    private String mTag; // 为"1"时弹出提示图
    private TabLayout mTabLayout;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    private ViewPager mViewPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_class_new);

        initTitle();
        initContent();
        mTag = getIntent().getStringExtra("tag");
    }

    private void initTitle() {
        findViewById(R.id.llBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的课程");
        TextView tvRight = (TextView) findViewById(R.id.tv_error_correction);
        tvRight.setText("课表");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
    }

    // 描述：实例化控件
    private void initContent() {

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        FreeClassFragment freeFagment = new FreeClassFragment();
        FreeClassFragment payFragment = new FreeClassFragment();
        mTitles = new ArrayList<>();
        // Students (is_student equal to "1") get the paid tab first and everyone else gets the
        // free tab first. In both cases the title at each index matches the fragment at that
        // index: for a student, index 0 is titled paid with mType 2 and index 1 free with mType 1;
        // for others it is free/1, then paid/2.
        if (!TextUtils.isEmpty(User.getInstance(context).is_student) && "1".equals(User.getInstance(context).is_student)) {
            mTitles.add("付费课程");
            mTitles.add("免费课程");
            freeFagment.mType = 2;
            payFragment.mType = 1;

        } else {
            mTitles.add("免费课程");
            mTitles.add("付费课程");
            freeFagment.mType = 1;
            payFragment.mType = 2;
        }
        mFragments = new ArrayList<>();
        mFragments.add(freeFagment);
        mFragments.add(payFragment);

        // tabLayout
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Posting defers setIndicator until after this method returns. By then the tabs below have
        // been added and setupWithViewPager has run, so the strip has child views to resize.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 30, 30); // 30分别代表左边和右边间距
            }
        });
        // 给TabLayout添加标题
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(1)));

        mViewPager.setAdapter(new CollectionFragmentPaperAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // The adapter is set before this call so setupWithViewPager finds the pages when linking
        // tabs and pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            // The right-hand title text, labelled 课表 in initTitle, logs an analytics event through
            // MobclickAgent and then opens the schedule screen.
            case R.id.tv_error_correction:
                MobclickAgent.onEvent(this, "BTSJ_MYCOU_C_04");
                skip(MyCurriculumScheduleActivity.class, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KLog.e("-------", "-------返回键-----");
        finish();
    }

    /**
     * Reads the TabLayout's private slidingTabIndicator field by reflection. It gives every tab
     * view zero padding, equal width (width 0 with weight 1) and the given left and right margins
     * in dip. If the field is not found it logs the error and returns without changing anything.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and truncates the result. For
        // example, 30 dip gives 60 px at density 2.0 and 45 px at density 1.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The tag is cleared before tipPop runs, so a later focus change, or an exception thrown
        // while showing the popup, does not bring the tip back.
        if (!TextUtils.isEmpty(mTag) && mTag.equals("1")) {
            try {
                mTag = null;
                tipPop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 弹出提示框--图片
    private void tipPop() {

        // Shows a full-screen popup with no shadow; the image it shows depends on is_student, and
        // tapping the image closes it.
        final PopWindowLoader popWindowLoader = new PopWindowLoader(this, R.layout.layout_help_uer_change_pop);
        popWindowLoader.initNoShadow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imgTip = (ImageView) popWindowLoader.findViewById(R.id.imgTip);

        String isStudent = User.getInstance(this).is_student;
        if (!TextUtils.isEmpty(isStudent) && isStudent.equals("1")) {
            imgTip.setImageResource(R.mipmap.icon_pop_3);
        } else {
            imgTip.setImageResource(R.mipmap.icon_pop_4);
        }

        popWindowLoader.bindClickListenerForView(R.id.imgTip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowLoader.dismiss();
                        String isStudent = User.getInstance(MyClassNewActivity.this).is_student;
                        // Non-students start on the free tab, so after the tip they are moved to
                        // index 1, which is their paid tab. Students already have the paid tab at
                        // index 0 and stay where they are.
                        if (TextUtils.isEmpty(isStudent) || !isStudent.equals("1")) {
                            mViewPager.setCurrentItem(1);
                        }
                    }
                });
        popWindowLoader.showAtLocation(this, Gravity.CENTER, 0, 0);
    }
}

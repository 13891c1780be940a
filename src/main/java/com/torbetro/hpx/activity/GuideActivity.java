/*
 * Shows a three-page onboarding pager built from full-screen images; tapping the last image
 * records "is_app_open" as false, opens MainActivity and closes this screen. initView inflates the
 * layout and finds the pager through setUpView, and initData fills the pager, so initData relies
 * on initView having run first. onClick performs the same exit steps as the last page.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.GuideAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager guide_viewpage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setUpView();
    }

    private void setUpView() {
        guide_viewpage= (ViewPager) findViewById(R.id.guide_viewpage);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each page is an ImageView stretched to fill the pager with FIT_XY, so the images are
        // scaled without keeping their aspect ratio.
        List<View> views = new ArrayList<>();
        ImageView image1=new ImageView(this);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        image1.setImageResource(R.mipmap.onboarding_2);
        views.add(image1);
        ImageView image2=new ImageView(this);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        image2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        image2.setImageResource(R.mipmap.onboarding_3);
        views.add(image2);
        ImageView image3=new ImageView(this);
        image3.setScaleType(ImageView.ScaleType.FIT_XY);
        image3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        image3.setImageResource(R.mipmap.onboarding_4);
        // 点击最后一页进入主页
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the screen is left, the same way onClick does it.
                SPUtil.saveBoolean(GuideActivity.this, "is_app_open",false);
                skip(MainActivity.class,false);
                finish();
            }
        });
        views.add(image3);
        // The pages are shown in the order they were added to the list.
        GuideAdapter guideAdapter=new GuideAdapter(views);
        guide_viewpage.setAdapter(guideAdapter);

    }

    @Override
    public void onClick(View v) {
        // Any view that uses this activity as its click listener runs the same save, jump and
        // finish steps as the last page.
        super.onClick(v);
        SPUtil.saveBoolean(GuideActivity.this, "is_app_open",false);
        skip(MainActivity.class,false);
        finish();
    }

    @Override
    protected boolean getIsShowBar() {
        return true;
    }

    @Override
    protected int getStatusBarTintResource() {
        return 0;
    }
}

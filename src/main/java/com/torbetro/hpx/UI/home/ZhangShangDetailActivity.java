/*
 * Plays short videos in a vertically swiping ViewPager2, starting at the item the caller picked.
 * The video list and start index come from the launching intent's extras and go to
 * VideoViewPagerAdapter. The back button is shown only in portrait.
 */
package com.torbetro.hpx.UI.home;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.VideoViewPagerAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.ShortVideoBean;

import java.util.ArrayList;

public class ZhangShangDetailActivity extends BaseNewActivity {

    private int clickItem;
    private ImageView iv_back;
    private ViewPager2 zhangShangVP;
    private VideoViewPagerAdapter adapter;
    private ArrayList<ShortVideoBean> shortVideoList = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity handles itself; otherwise
        // it recreates the activity. iv_back is already bound in initView before any such call.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时显示返回按钮
            iv_back.setVisibility(View.VISIBLE);
        } else {
            // 横屏时隐藏返回按钮
            iv_back.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_shang_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_F9FAFB));
            //状态栏图标变为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    private void initView() {
        zhangShangVP = findViewById(R.id.ZhangShangVP);
        iv_back = findViewById(R.id.iv_back);
        initData();
    }

    private void initData() {
        // The launching intent must carry extras that include a parcelable "ShortVideoList". If
        // "clickItem" is absent, the pager opens at the first video.
        Bundle info = getIntent().getExtras();
        shortVideoList = info.getParcelableArrayList("ShortVideoList");
        clickItem = info.getInt("clickItem", 0);
        adapter = new VideoViewPagerAdapter(this, shortVideoList);
        zhangShangVP.setAdapter(adapter);
        // Passing false jumps straight to the tapped video instead of smooth-scrolling past the
        // earlier pages.
        zhangShangVP.setCurrentItem(clickItem, false);
        // Vertical orientation means each video is reached by swiping up or down.
        zhangShangVP.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        initClick();
    }

    private void initClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

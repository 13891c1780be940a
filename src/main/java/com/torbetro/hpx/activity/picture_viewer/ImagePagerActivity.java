/*
 * Shows a full-screen, swipeable gallery of images built entirely in code. A black FrameLayout
 * holds a ViewPager and a page indicator centered at the bottom. The URL list comes from the
 * intent and is copied once; both the adapter and the indicator read that copy. Each page is a
 * PhotoView loaded through GlideHelper, and a page-change listener keeps the "n/total" label in
 * step with the current page.
 */
package com.torbetro.hpx.activity.picture_viewer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.view.picture_viewer.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览："image_urls"中的图片逐页显示，从"image_index"开始
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Copied from the intent extra; drives both the page count and the indicator text.
     */
    private List<String> urls;
    private TextView tvIndicator;

    @Override
    protected int getStatusBarTintResource() {
        return R.color.black;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Object extra = getIntent().getSerializableExtra("image_urls");
        // A missing extra or a non-List value gives an empty list, so the pager has no pages and
        // the label stays blank.
        urls = extra instanceof List ? new ArrayList<String>((List<String>) extra) : new ArrayList<String>();
        int index = getIntent().getIntExtra("image_index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // Gives the pager a unique id so its state can be saved and restored with the view
        // hierarchy.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvIndicator = new TextView(this);
        tvIndicator.setTextColor(Color.WHITE);
        // Converts 16dp to pixels; at density 3.0 this is 48px, truncated toward zero.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvIndicator.setPadding(padding, padding, padding, padding);
        root.addView(tvIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Only a valid index moves the pager; otherwise it stays on the first page.
        if (index >= 0 && index < urls.size()) {
            viewPager.setCurrentItem(index);
        }
        // Sets the label for the starting page, which also covers index 0, where no page change
        // happens.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Position is zero-based, so the third of five images reads "3/5".
        tvIndicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new PhotoView is created each time a page is instantiated, and destroyItem removes
            // it again, so page views are not reused.
            PhotoView photoView = new PhotoView(ImagePagerActivity.this, null);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GlideHelper.loadNormalImage(ImagePagerActivity.this, urls.get(position), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

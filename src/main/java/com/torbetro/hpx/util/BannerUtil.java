/*
 * Singleton that fills a ConvenientBanner with image URLs. Glide loads each image into a
 * center-cropped ImageView, with the same default picture shown while loading and on error.
 * Looping and auto-turning are switched on only when there is more than one page.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.torbetro.hpx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片轮播
 */
public class BannerUtil {

    /**
     * Created lazily on the first getInstance; later calls ignore their context argument.
     */
    private static BannerUtil instance;
    private final Context mContext;

    private BannerUtil(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static BannerUtil getInstance(Context context) {
        if (instance == null) instance = new BannerUtil(context);
        return instance;
    }

    /**
     * urls 为 null 时清空轮播
     */
    public void setUpBanner(ConvenientBanner banner, List<String> urls) {
        if (banner == null) return;
        // A null list becomes an empty one, which clears the banner.
        List<String> pages = urls == null ? new ArrayList<String>() : urls;
        banner.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, pages).setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // With one page or none, looping is off and the banner never auto-turns.
        banner.setCanLoop(pages.size() > 1);
        // With more than one page, the banner advances every 4000 ms.
        if (pages.size() > 1) banner.startTurning(4000);
    }

    /**
     * The banner calls createView before UpdateUI, and UpdateUI loads into the ImageView created
     * there.
     */
    private static class ImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            Glide.with(context).load(url).placeholder(R.drawable.news_pic_default).error(R.drawable.news_pic_default).into(imageView);
        }
    }
}

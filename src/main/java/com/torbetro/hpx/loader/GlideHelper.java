/*
 * Static helpers that start a Glide request for an ImageView from a URL string, Uri, resource id
 * or Bitmap. Every source passes through GlideUrlReferer.getGlideUrl, and URL strings are first
 * wrapped in MyGlideUrl so its cache-key rule applies. All methods except loadGifImage share the
 * same loading and failure images, turn off animation and use high priority. They differ in
 * scaling and in whether a rounded-corner or circle transformation is applied.
 */
package com.torbetro.hpx.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.torbetro.hpx.loader.transform.RoundTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GlideHelper {

    /**
     * 加载普通图片
     *
     * @param context  context
     * @param url 图片url
     * @param imageView Imageview
     */
    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        // No scaling or transformation option is set here. DiskCacheStrategy.ALL keeps both the
        // fetched data and the decoded result on disk.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(new MyGlideUrl(url)))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }
    /**
     * 加载圆角图片
     *
     * @param context  context
     * @param url 图片url
     * @param imageView Imageview
     * @param radius 圆角大小
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView,int radius) {
        // transform() replaces the earlier centerCrop() setting, so the crop comes from the
        // CenterCrop listed first inside transform. That order crops to the view's size before
        // RoundTransformation rounds the corners, so a later crop cannot cut the rounded corners
        // off.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(new MyGlideUrl(url)))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .centerCrop()/*裁剪*/
                .priority(Priority.HIGH)
                .transform(new CenterCrop(),new RoundTransformation(context,radius))  // 圆角
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 加载圆角图片
     *
     * @param context  context
     * @param imageId 图片Uri
     * @param imageView Imageview
     * @param radius  圆角大小
     */
    public static void loadRoundImage(Context context, Uri imageId, ImageView imageView,int radius) {
        // Same chain as the URL overload, but the Uri goes to GlideUrlReferer.getGlideUrl without
        // being wrapped in MyGlideUrl.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(imageId))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .centerCrop()/*裁剪*/
                .priority(Priority.HIGH)
                .transform(new CenterCrop(),new RoundTransformation(context,radius))  // 圆角
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 加载普通图片（centerInside，不做圆角）
     *
     * @param context  context
     * @param imageId 图片Uri
     * @param imageView Imageview
     * @param radius  未使用
     */
    public static void loadRoundImage2(Context context, Uri imageId, ImageView imageView,int radius) {
        // centerInside scales the image to fit within the view without cropping, so the whole
        // image stays visible, and no corner rounding is applied.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(imageId))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .centerInside()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 加载普通图片（centerInside，不做圆角）
     *
     * @param context  context
     * @param url 图片url
     * @param imageView Imageview
     * @param radius  未使用
     */
    public static void loadRoundImage2(Context context, String url, ImageView imageView,int radius) {
        // String counterpart of the Uri version above; the URL is wrapped in MyGlideUrl first.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(new MyGlideUrl(url)))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .centerInside()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }


    /**
     * 加载圆角图片
     *
     * @param context  context
     * @param imageId R资源文件路径
     * @param imageView Imageview
     * @param radius  圆角大小
     */
    public static void loadRoundImage(Context context, int imageId, ImageView imageView,int radius) {
        // Resource-id variant of the rounded load. As in the other rounded overloads, the
        // CenterCrop inside transform does the cropping, since transform overrides centerCrop.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(imageId))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                    .centerCrop()/*裁剪*/
                .priority(Priority.HIGH)
                .transform(new CenterCrop(),new RoundTransformation(context,radius))  // 圆角
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }



    /**
     * 加载图片为圆形
     *
     * @param context  context
     * @param url 图片url
     * @param imageView Imageview
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // transform() overrides the fitCenter() call, so only CircleTransformation shapes the
        // result. No diskCacheStrategy is set, so circle loads use Glide's default disk caching
        // rather than ALL.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(new MyGlideUrl(url)))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .fitCenter()
                .priority(Priority.HIGH)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * 加载图片为圆形
     *
     * @param context  context
     * @param resourceId 位图
     * @param imageView Imageview
     */
    public static void loadCircleImage(Context context, Bitmap resourceId, ImageView imageView) {
        // The Bitmap source goes through the same getGlideUrl call as the other overloads before
        // loading.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(resourceId))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .fitCenter()
                .priority(Priority.HIGH)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }
    /**
     * 加载图片为圆形
     *
     * @param context  context
     * @param resourceId R.drawable.res
     * @param imageView Imageview
     */
    public static void loadCircleImage(Context context, int resourceId, ImageView imageView) {
        // Resource-id variant of the circle load, with the same default disk caching.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(resourceId))
                .placeholder(R.mipmap.image_in_loading)
                .error(R.mipmap.image_load_fail)
                .dontAnimate()
                .fitCenter()
                .priority(Priority.HIGH)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }



    /**
     * 加载GIF图片
     *
     */
    public static void loadGifImage(int gifId,ImageView imageView) {

        // The context comes from the view itself. asGif makes Glide decode the source only as an
        // animated GIF, so a non-GIF resource fails. This request sets no placeholder, error image
        // or priority.
        Glide.with(imageView.getContext())
                .asGif()
                .load(GlideUrlReferer.getGlideUrl(gifId))
                .fitCenter()
                .into(imageView);
    }

}

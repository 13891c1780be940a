/*
 * Static helpers for a video player screen: they size the ad image and the video surface to fit
 * the display while keeping the aspect ratio, request screen orientations, post toasts onto the UI
 * thread and queue downloads. Orientation comes from the application context's current
 * configuration through isPortrait, and portrait layouts get only two fifths of the display
 * height. Both downloadCurrentVideo overloads follow one flow: build a title key, append "_a" and
 * switch to audio mode for the audio case, look that key up in the download data set, then either
 * toast a notice or insert a new download entry.
 */
package com.torbetro.hpx.cc_video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.cc_video.downloadutil.DownloaderWrapper;
import com.torbetro.hpx.util.ToastUtil;

public class PlayerUtil {
    /**
     * Any orientation other than landscape, including an undefined one, counts as portrait.
     */
    public static boolean isPortrait() {
        return MApplication.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 改变广告视图的大小
     */
    public static void resizeAdView(final Activity activity, WindowManager wm, final ImageView iv, int outerWidth,
                             int outerHeight) {
        // Nothing happens until both outer sizes are non-zero, since they are the divisors of the
        // ratios below.
        if (outerWidth != 0 && outerHeight != 0) {
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // Sets the box the ad must fit in: full width and 2/5 of the height in portrait, 60%
            // of each side in landscape; for example a 1080x1920 portrait display gives 1080x768.
            if (isPortrait()) {
                height = height * 2 / 5;
            } else {
                width = width * 6 / 10;
                height = height * 6 / 10;
            }
            float video_w = outerWidth;
            float video_h = outerHeight;
            float ratio_w = width / video_w;
            float ratio_h = height / video_h;
            // The smaller ratio is applied to both sides, which keeps the aspect ratio; for
            // example a 640x360 ad in a 1080x768 box gives ratio_w 1.6875 and ratio_h 2.13, so
            // width stays 1080 and height becomes 607.
            if (ratio_w > ratio_h) {
                width = (int) (video_w * ratio_h);
            } else {
                height = (int) (video_h * ratio_w);
            }
            final RelativeLayout.LayoutParams ivAdLayoutParams = new RelativeLayout.LayoutParams(width, height);
            ivAdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Layout params are changed on the UI thread, so this method may be called from
            // another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv.setLayoutParams(ivAdLayoutParams);
                }
            });

        }

    }
    // 弹出的提示信息
    public static void toastInfo(final Activity atc,final String info) {
        // Posting lets callers on non-UI threads show a toast.
        atc.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(atc, info);
            }
        });
    }
    /**
     * Scales the player's reported video size by the smaller of the two ratios so it fits inside
     * width x height, then centers it; for example a 1280x720 video in a 1080x768 box uses ratio
     * 0.84375 and gives 1080x607.
     */
    public static RelativeLayout.LayoutParams getSurfaceViewSize(DWIjkMediaPlayer videoView, int width, int height) {
        float ratiow = (float) width / videoView.getVideoWidth();
        float ratioh = (float) height / videoView.getVideoHeight();
        float ratio = Math.min(ratiow, ratioh);
        int surfaceWidth = (int) (videoView.getVideoWidth() * ratio);
        int surfaceHeight = (int) (videoView.getVideoHeight() * ratio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }
    /**
     * Returns the full display in landscape or width x 2/5 height in portrait; when
     * attribute_value has a '%' after its first character, the given video size is fitted into
     * that area instead.
     */
    public static RelativeLayout.LayoutParams getScreenSizeParams(WindowManager wm,String attribute_value, int getWidth, int getHeight) {
        // 进行屏幕适配
        RelativeLayout.LayoutParams params = null;
        int max_width = 0;
        int max_height = 0;
        if (isPortrait()) {
            max_width = wm.getDefaultDisplay().getWidth();
            max_height = wm.getDefaultDisplay().getHeight() * 2 / 5;
        } else {
            max_width = wm.getDefaultDisplay().getWidth();
            max_height = wm.getDefaultDisplay().getHeight();
        }
        // indexOf greater than 0 means a '%' at index 0 does not count.
        if (attribute_value.indexOf("%") > 0) {
            // A zero size falls back to 600x400 so the ratios below have non-zero divisors.
            if (getWidth == 0) {
                getWidth = 600;
            }
            if (getHeight == 0) {
                getHeight = 400;
            }
            double width, height;
            // Both branches give the same fit, scaling by the smaller max/video ratio or by the
            // larger video/max ratio, then rounding up; for example the 600x400 defaults in a
            // 1080x768 area give ratio 1.8 and 1080x720.
            if (getWidth <= max_width && getHeight <= max_height) {
                float video_w = getWidth;
                float video_h = getHeight;
                float ratio_w = max_width / video_w;
                float ratio_h = max_height / video_h;
                float ratio = Math.min(ratio_w, ratio_h);
                width = Math.ceil(video_w * ratio);
                height = Math.ceil(video_h * ratio);

            } else {
                float video_w = getWidth;
                float video_h = getHeight;
                float ratio_w = video_w / max_width;
                float ratio_h = video_h / max_height;
                float ratio = Math.max(ratio_w, ratio_h);
                width = Math.ceil(video_w / ratio);
                height = Math.ceil(video_h / ratio);
            }
            // The fitted size replaces the maximum area as the result.
            max_width = (int) width;
            max_height = (int) height;
        }
        params = new RelativeLayout.LayoutParams(max_width, max_height);
        return params;
    }
    // 横屏设置
    public static void setLandScapeRequestOrientation(WindowManager wm, Activity atc) {
        // 根据系统旋转屏幕
        int angle = wm.getDefaultDisplay().getRotation();
        // Only 90 and 270 degree rotations request a landscape mode; 0 and 180 leave the requested
        // orientation unchanged.
        switch (angle) {
            case Surface.ROTATION_90:
                atc.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                atc.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                break;
        }

    }
    // 竖屏设置
    public static void setPortraitRequestOrientation(Activity atc) {
        atc.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    public static void downloadCurrentVideo(Activity atc, String playurl, boolean isAudioOnly) {
        // The play URL itself is the key checked in the data set.
        String title = playurl;
        MediaMode mode = MediaMode.VIDEO;
        if (isAudioOnly) {
            title += "_a";
            mode = MediaMode.AUDIO;
        }
        // 判断该文件是否存在
        if (DataSet.hasDownloadInfo(title)) {
            toastInfo(atc, "文件已存在");
        } else {
            // The insert runs only when no entry has this title, so repeated calls do not queue
            // the same file twice.
            DownloadController.insertDownloadInfo(playurl,title, 0, mode);

            toastInfo(atc, "文件已加入下载队列");
        }

    }
    // 下载
    public static DownloaderWrapper downloadCurrentVideo(Activity atc, String playurl,String user_id, int definition, boolean ShortVideo,DownloadInfo info) {
        // Here user_id is the key, and the caller's DownloadInfo is given the definition and mode
        // before it is inserted.
        String title = user_id;
        MediaMode mode = MediaMode.VIDEO;
        // ShortVideo true picks audio mode and the "_a" suffix, the same as isAudioOnly in the
        // other overload.
        if (ShortVideo) {
            title += "_a";
            mode = MediaMode.AUDIO;
        }
        // 判断该文件是否存在
        if (DataSet.hasDownloadInfo(title)) {
            toastInfo(atc, "文件已存在");
        } else {
            info.setDefinition(definition);
            info.setDownloadMode(mode.getMode());
            return DownloadController.insertDownloadInfo(info);
        }
        // Null is returned when an entry already exists, so callers get a wrapper only for a newly
        // inserted download.
        return null;
    }
}

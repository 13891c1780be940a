// Stand-in for MobTech ShareSDK (cn.sharesdk.framework): a share target; a share ends as ShareSDK's outcome says (cancelled unless a test sets it) and is told to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, nothing is sent to any app or server. The params and platform name are
     * recorded in ShareSDK for a test to read. The listener gets the outcome read at call time,
     * which is cancel unless a test set another, and a complete result carries an empty map.
     */
    public void share(ShareParams params) {
        ShareSDK.lastShare = params;
        ShareSDK.lastPlatform = name;
        final PlatformActionListener l = listener;
        final int outcome = ShareSDK.outcome;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == ShareSDK.COMPLETE) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else if (outcome == ShareSDK.ERROR) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " share failed"));
                } else {
                    l.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public HashMap<String, Object> toMap() {
            return params;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }
    }
}

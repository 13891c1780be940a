/*
 * GlideUrl whose cache key drops the query string when the url carries a token parameter. The same
 * image fetched with different tokens then shares one cache entry.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.loader;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {

    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // For "h/a.png?token=x" the key is "h/a.png". A url with "&token=" but no "?" falls back
        // to the normal key.
        return checkQnUrl() && !TextUtils.isEmpty(getQNCacheKey()) ? getQNCacheKey() : super.getCacheKey();
    }

    private String getQNCacheKey() {
        int questionIndex = mUrl.indexOf("?");
        return questionIndex != -1 ? mUrl.substring(0, questionIndex) : null;
    }

    public boolean checkQnUrl() {
        if (!TextUtils.isEmpty(mUrl)
                && (mUrl.contains("&token=")
                || mUrl.contains("?token="))) {
            return true;
        }
        return false;
    }

    public String getmUrl() {
        return mUrl;
    }
}

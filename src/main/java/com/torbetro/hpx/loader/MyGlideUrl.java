/*
 * GlideUrl subclass whose cache key drops the query string when the URL carries a token parameter,
 * so the same image fetched with different tokens shares one cache entry.
 */
package com.torbetro.hpx.loader;

import com.torbetro.hpx.util.StringUtil;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * 重写Glide加载图片的url,七牛云自定义把url中的token参数去掉。
 */

public class MyGlideUrl extends GlideUrl {

    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        // Example: "p.jpg?e=1&token=t" gives the key "p.jpg", while a URL with no token parameter
        // keeps GlideUrl's default key.
        if (checkQnUrl() && !StringUtil.isNull(getQNCacheKey())) {
            return getQNCacheKey();
        } else {
            return super.getCacheKey();
        }
    }

    /**
     * 获取七牛云的cachekey：url中"?"之前的部分，没有"?"时返回null
     */
    private String getQNCacheKey() {
        int index = mUrl.indexOf("?");
        if (index != -1) {
            return mUrl.substring(0, index);
        } else {
            return null;
        }
    }

    public boolean checkQnUrl() {
        return !StringUtil.isNull(mUrl) && (mUrl.contains("&token=") || mUrl.contains("?token="));
    }

    public String getmUrl() {
        return mUrl;
    }
}

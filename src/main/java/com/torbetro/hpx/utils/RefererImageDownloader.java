package com.torbetro.hpx.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Description:添加Referer请求部的下载器：UniversalImageLoader原生封装的下载器中没有添加referer参数
 */
public class RefererImageDownloader extends BaseImageDownloader {

    private String mReferer;

    public RefererImageDownloader(Context context, String referer) {
        super(context);
        mReferer = referer;
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        connection.setRequestProperty("Referer", mReferer);
        return connection;
    }
}

/*
 * WebView for XML layouts that turns on JavaScript and DOM storage. It installs a plain
 * WebViewClient, so links and navigations load inside this view instead of being handed to another
 * app.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页：启用 JavaScript 与本地存储，链接在本控件内打开
 */
public class AppWebView extends WebView {

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

/*
 * Hosts a WebView whose content and behaviour come from Intent extras. initView reads the title
 * and flags, configures the WebView and registers the JavaScript bridge. initData then installs
 * the clients and refresh listener and loads either the URL or the HTML. Pull-to-refresh reloads
 * the page, back walks page history first, and onDestroy releases the bridge and the WebView.
 */
package com.torbetro.hpx.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * 网页：打开"web_url"或显示"web_html"，标题取"web_title"；"hide_action_bar"隐藏标题栏，
 * "check_hijack"时只在本页加载http/https链接
 */
public class WebActivity extends BaseActivity {

    private ScrollWebView web_view;
    private WebViewSwipeRefreshLayout srl_web;
    private TextView tv_top_title;
    private BtsjJsInterface jsInterface;
    /**
     * When this extra is set it stays as the title. A page title is shown only when the extra is
     * empty.
     */
    private String webTitle;
    private boolean checkHijack;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        web_view = (ScrollWebView) findViewById(R.id.web_view);
        srl_web = (WebViewSwipeRefreshLayout) findViewById(R.id.srl_web);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webTitle = getIntent().getStringExtra("web_title");
        checkHijack = getIntent().getBooleanExtra("check_hijack", false);
        if (getIntent().getBooleanExtra("hide_action_bar", false)) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        tv_top_title.setText(webTitle);

        WebSettings settings = web_view.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.setViewGroup(srl_web);
        jsInterface = new BtsjJsInterface(this, web_view);
        // Page scripts reach the bridge object under the name bxdd_android.
        web_view.addJavascriptInterface(jsInterface, "bxdd_android");
    }

    @Override
    protected void initData() {
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The refresh spinner stops only when loading reaches 100.
                if (newProgress == 100) {
                    srl_web.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(webTitle)) {
                    tv_top_title.setText(title);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView: returning false lets it load them
                // itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Without the hijack check, links of other apps are handed to the system; with it
                // they are dropped.
                if (!checkHijack) {
                    // startActivity throws when no app handles the Uri; the exception is only
                    // logged.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any other scheme is never loaded in the WebView. Returning true consumes the
                // link whether or not an app took it.
                return true;
            }
        });
        srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_view.reload();
            }
        });
        String webUrl = getIntent().getStringExtra("web_url");
        String webHtml = getIntent().getStringExtra("web_html");
        // A URL takes precedence over HTML. With neither extra, nothing is loaded.
        if (!TextUtils.isEmpty(webUrl)) {
            web_view.loadUrl(webUrl);
        } else if (!TextUtils.isEmpty(webHtml)) {
            // With a null base URL, relative links in the HTML have no base to resolve against.
            web_view.loadDataWithBaseURL(null, webHtml, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes the activity only when none is left.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page asked for a login.
        if (requestCode == 101) {
            web_view.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is released while the WebView it was built with still exists. The WebView is
        // emptied and destroyed before super.onDestroy, and nothing may use it afterwards.
        jsInterface.onDestroy();
        web_view.removeAllViews();
        web_view.destroy();
        super.onDestroy();
    }
}

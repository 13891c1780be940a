/*
 * Base screen for web pages. initView inflates the shared layout, reads the "url" and "title"
 * extras and configures the WebView, and initData attaches the clients and loads the url.
 * Subclasses such as ActionURLActivity reuse the header views and web_view, so they call
 * super.initView before touching them. The chrome client drives the progress bar and sets the
 * title only when the caller gave none, and the view client hands non-http links to other apps.
 * Back steps through the page history before leaving, and onDestroy tears the web view down.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * 网页界面：打开"url"给出的页面，标题取"title"，没有时取网页标题
 */
public class BaseWebViewActivity extends BaseActivity {
    protected String url;
    protected String title;
    protected TextView tv_top_title;
    protected RelativeLayout tv_save_wrapper;
    protected ImageView tv_top_save_img;
    protected ProgressBar prgb;
    protected WebView web_view;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_webview);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_save_wrapper = (RelativeLayout) findViewById(R.id.tv_save_wrapper);
        tv_top_save_img = (ImageView) findViewById(R.id.tv_top_save_img);
        prgb = (ProgressBar) findViewById(R.id.prgb);
        // onProgressChanged reports 0 to 100, so this max maps it straight onto the bar.
        prgb.setMax(100);
        web_view = (WebView) findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(title)) {
            tv_top_title.setText(title);
        }
        WebSettings settings = web_view.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // JavaScript and DOM storage serve the pages' scripts. Wide viewport with overview mode
        // fits the page width to the screen, zoom is off, and LOAD_NO_CACHE fetches every load
        // afresh.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                prgb.setProgress(newProgress);
                // The bar hides at 100 and shows below it; for example 45 shows it 45% full.
                prgb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title given by the caller is kept.
                if (TextUtils.isEmpty(title)) {
                    tv_top_title.setText(pageTitle);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links of other apps go to the system; http and https stay in this page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // A link such as "tel:" becomes an ACTION_VIEW intent. If no app takes it,
                        // the exception is printed and the load is still dropped by returning
                        // true.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // false lets the WebView load http and https links itself.
                return false;
            }
        });
        // An empty or missing url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // web_view is null if initView never ran, and then back simply closes the screen.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            // Child views are removed before destroy so the WebView holds none of them when it is
            // torn down.
            web_view.removeAllViews();
            web_view.destroy();
        }
        super.onDestroy();
    }
}

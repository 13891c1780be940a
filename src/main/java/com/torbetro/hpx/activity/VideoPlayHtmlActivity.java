/*
 * Plays a video page inside a WebView. The page address comes from the "url" intent extra and is
 * loaded in initData after initView has configured the WebView. A progress dialog shown in
 * initView is dismissed when a page finishes loading, while the top progress bar follows load
 * progress and hides at 100. Links stay inside the same WebView, and back navigation walks the
 * WebView history before closing the activity. Turning to landscape hides the title bar and goes
 * fullscreen, and portrait restores both.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.test.BtsjJsInterface;
import com.torbetro.hpx.util.CustomDialogUtil;

public class VideoPlayHtmlActivity extends BaseActivity implements View.OnClickListener {
    private WebView web_view;
    private ProgressBar prgb;
    private FrameLayout fl_title_root;
    /**
     * Title of the most recently finished page; landscape hides the title bar only when this is
     * non-empty.
     */
    private String mTitle;
    /**
     * Keeps the first non-empty page title; later pages do not replace it.
     */
    private String mStartTitle;
    /**
     * The last link address followed through shouldOverrideUrlLoading.
     */
    private String changeUrl;
    private BtsjJsInterface jsInterface;
    private CustomDialogUtil mCustomDialogUtil;
    private TextView tv_top_title;
    String url;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_video_play_html);

        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("视频播放");
        prgb = (ProgressBar) findViewById(R.id.prgb);
        prgb.setMax(100);
        mCustomDialogUtil = new CustomDialogUtil();

        fl_title_root = (FrameLayout) findViewById(R.id.fl_title_root);

        findViewById(R.id.llBack).setOnClickListener(this);

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
        webSettings.setSupportZoom(false); // 不支持缩放
        // With LOAD_NO_CACHE the WebView does not use its cache, so each load fetches the page
        // from the network.
        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        url = getIntent().getStringExtra("url");
        // The dialog stays up until onPageFinished dismisses it; initData starts the actual load.
        mCustomDialogUtil.showDialog(this);
    }

    @Override
    protected void initData() {
        super.initData();
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                prgb.setProgress(newProgress);
                // Once loading reaches 100 the bar is hidden, and nothing here shows it again for
                // later pages.
                if (newProgress == 100) {
                    prgb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this same WebView and returns true, so the link is
                // not handed to another app, then records the address in changeUrl.
                view.loadUrl(url);
                changeUrl = url;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                mTitle = title;

                // Only the first non-empty title is stored here.
                if (TextUtils.isEmpty(mStartTitle)) {
                    mStartTitle = title;
                }

                if (mCustomDialogUtil != null) {
                    mCustomDialogUtil.dismissDialog();
                }
            }
        });

        web_view.loadUrl(url);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the title bar is hidden only once a page title has arrived; without one it
        // stays visible, though the window still goes fullscreen. Portrait restores the base class
        // tint from getStatusBarTintResource, shows the title bar again and clears fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (fl_title_root != null && !TextUtils.isEmpty(mTitle)) {
                if (mTintManager != null) {
                    mTintManager.setStatusBarTintResource(R.color.transparent);
                }
                fl_title_root.setVisibility(View.GONE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mTintManager != null) {
                mTintManager.setStatusBarTintResource(getStatusBarTintResource());
            }
            if (fl_title_root != null) {
                fl_title_root.setVisibility(View.VISIBLE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设定全屏显示
     *
     * @param enabled 是否全屏
     */
    private void fullscreen(boolean enabled) {
        // Sets or clears FLAG_FULLSCREEN on the window attributes and, together with it,
        // FLAG_LAYOUT_NO_LIMITS, which lets the layout extend past the screen decorations.
        if (enabled) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. The back button then steps one page back in the WebView
        // history and closes the activity only when there is no page to return to.
        super.onClick(v);

        if (v.getId() == R.id.llBack) {
            if (!web_view.canGoBack()) {
                finish();
            } else {
                web_view.goBack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the back button: history first, then
        // finish.
        if (!web_view.canGoBack()) {
            finish();
        } else {
            web_view.goBack();
        }
    }

    @Override
    public void onDestroy() {
        // removeAllViews and destroy release the WebView before the activity is torn down.
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens LoginActivity when the user is not logged in and returns true so the caller stops.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request code 101 with a logged-in user, the page is reloaded so it
        // reflects the login.
        if (requestCode == 101 && User.hasLogin(context)) {
            if (web_view != null)
                web_view.reload();
        }
    }

}

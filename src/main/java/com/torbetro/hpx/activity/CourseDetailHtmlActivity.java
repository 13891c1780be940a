/*
 * Shows a web page inside this activity, taking its address from the intent extra "url". initView
 * sets up the title bar and the WebView settings, reads the address and registers the JavaScript
 * bridge. initData then installs the page clients and either loads the address or hands it to
 * SystemUtil and closes. Links the page follows pass through shouldOverrideUrlLoading, and each
 * finished page updates the title and the right-hand icon. The back arrow and the back key walk
 * the web history before closing, and rotating to landscape hides the title bar.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.test.BtsjJsInterface;
import com.torbetro.hpx.util.SystemUtil;

/**
 * 课程详情activity页面(直接承载html页面)
 */
public class CourseDetailHtmlActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_title;

    private WebView web_view;

    private ProgressBar prgb;

    /**
     * First non-empty page title seen; once it is set, later pages never overwrite it.
     */
    private String mStartTitle;
    /**
     * Title of the most recently finished page; onConfigurationChanged hides the title bar only
     * when this is non-empty.
     */
    private String mTitle;
    private ImageView img_right_listener;

    private FrameLayout fl_title_root;
    String url;
    //跳转后的Url地址--未必是同一个域名
    private String changeUrl;

    /**
     * Holds this activity and the WebView so the page's scripts can call back into the app.
     */
    private BtsjJsInterface jsInterface;//用来网页操作回调


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_course_detail_html);

        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("示例学堂");
        prgb = (ProgressBar) findViewById(R.id.prgb);
        prgb.setMax(100);

        fl_title_root = (FrameLayout) findViewById(R.id.fl_title_root);
        findViewById(R.id.llBack).setOnClickListener(this);
        img_right_listener = (ImageView) findViewById(R.id.tv_top_save_img);
        img_right_listener.setImageResource(R.mipmap.right_custom_service);
        img_right_listener.setOnClickListener(this);
        web_view = (WebView) findViewById(R.id.web_view);
        //去掉滚动条
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);//可以执行网页中的js代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持javascript弹窗
        webSettings.setUseWideViewPort(true);//支持双击页任意比例缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        webSettings.setDisplayZoomControls(false);//是否显示缩放按钮
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);// 不允许访问文件数据
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 设置缓存模式：不使用缓存
        web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Only stored here; initData decides whether to load it in the WebView or hand it to
        // SystemUtil.
        url = getIntent().getStringExtra("url");
        initJsHandlerMethod();
    }

    /**
     * Must run after web_view is assigned in initView, because the bridge is built with it and
     * registered on it. Page scripts reach it as the global "bxdd_android".
     */
    private void initJsHandlerMethod() {
        // 初始化JS类
        jsInterface = new BtsjJsInterface(CourseDetailHtmlActivity.this, web_view);
        // 注册JS接口
        web_view.addJavascriptInterface(jsInterface, "bxdd_android");
    }

    @Override
    protected void initData() {
        super.initData();
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden once progress reaches 100, so shouldOverrideUrlLoading shows
                // it again for each new in-page load.
                prgb.setProgress(newProgress);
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
                // Addresses that SystemUtil does not accept as app links open through goToLink
                // instead; returning true stops the WebView from loading them itself.
                if (!SystemUtil.isAppLink(url)) {
                    new SystemUtil(CourseDetailHtmlActivity.this).goToLink(url);
                    return true;
                }
                // App links load in this same WebView, and changeUrl records the latest one.
                view.loadUrl(url);
                changeUrl = url;
                prgb.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                final String title = view.getTitle();
                tv_top_title.setText(title);
                mTitle = title;
                // The title may be empty, so isEmpty guards the check; the right-hand icon shows
                // only for the two listed titles and is hidden on every other page.
                if (!TextUtils.isEmpty(title) && (title.equals("考试图书") || title.equals("精品课程"))) {
                    img_right_listener.setVisibility(View.VISIBLE);
                } else {
                    img_right_listener.setVisibility(View.GONE);
                }
                // 记录初始标题
                if (TextUtils.isEmpty(mStartTitle)) {
                    mStartTitle = title;
                }
            }
        });
        // Example: a non-empty address that is not an app link opens through goToLink, and finish
        // closes this screen so no blank page is left behind. An empty address that is not an app
        // link loads nothing and keeps the activity open.
        if (SystemUtil.isAppLink(url)) {
            web_view.loadUrl(url);
        } else if (!TextUtils.isEmpty(url)) {
            new SystemUtil(this).goToLink(url);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the title bar is hidden only once a page title is known, but the
        // fullscreen flag is added either way. Portrait restores the base tint from
        // getStatusBarTintResource, shows the bar and clears the flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (fl_title_root != null && !TextUtils.isEmpty(mTitle)) {
                if (mTintManager != null)
                    mTintManager.setStatusBarTintResource(R.color.transparent);
                fl_title_root.setVisibility(View.GONE);
            }
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (mTintManager != null)
                mTintManager.setStatusBarTintResource(getStatusBarTintResource());
            if (fl_title_root != null) {
                fl_title_root.setVisibility(View.VISIBLE);
            }
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 全屏
     */
    private void fullscreen(boolean enabled) {
        // Enabling sets FULLSCREEN through the window attributes and adds LAYOUT_NO_LIMITS;
        // disabling undoes both in the same two steps.
        if (enabled) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(lp);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();
        // The back arrow behaves like the back key: it steps back through the web history and
        // closes the activity only from the first page.
        if (viewId == R.id.llBack) {
            if (!web_view.canGoBack()) {
                finish();
            } else {
                web_view.goBack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!web_view.canGoBack()) {
            finish();
        } else {
            web_view.goBack();
        }
    }


    @Override
    public void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy tears down the
        // activity.
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        super.onDestroy();
    }


    /**
     * 判断是否登录
     */
    private boolean mIsLogin() {
        // Returns true when no user is logged in, after starting LoginActivity, so true tells the
        // caller to stop.
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is reloaded only for request code 101 once a user is logged in; resultCode is
        // not checked.
        if (requestCode == 101 && User.hasLogin(context)) {
            if (web_view != null) {
                web_view.reload();
            }
        }
    }

}

/*
 * Shows a web page or an HTML fragment in a WebView, with a progress bar and an optional share
 * button. The "webUrl" extra is loaded directly when it starts with "http"; otherwise it is
 * wrapped in padded HTML and loaded as markup. Load progress goes from the chrome client through a
 * Handler to the progress bar. At 100 the handler hides the bar and shows the share icon only if
 * the "shareUrl" extra is not empty. Tapping the icon shares shareUrl through ShareHelper, and
 * closing the page posts a NotifyRefreshDataEvent on EventBus.
 */
package com.torbetro.hpx.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;

import dodo.module.event.NotifyRefreshDataEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PubilcWebViewActivity extends BaseNewActivity {
    private Toolbar mToolbar;
    private WebView mWebview;
    private String webUrl;
    private ProgressBar mPbWebUrl;
    private String shareUrl;
    private ImageView shareIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pubilc_web_view);
        // A missing extra becomes "", so the startsWith check below never sees null; an empty
        // webUrl takes the HTML branch.
        webUrl = getIntent().getStringExtra("webUrl")!=null?getIntent().getStringExtra("webUrl"):"";
        shareUrl = getIntent().getStringExtra("shareUrl")!=null?getIntent().getStringExtra("shareUrl"):"";
        initViews();
        initWebViewSettings();
        // Cookies are accepted, and from API 21 third-party cookies are also accepted for this
        // WebView.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
        }
        // Anything not starting with "http" (https passes too) is treated as HTML. It is appended
        // after a head with padding style and loaded with a null base URL; "<p>Hi</p>" renders
        // with 24px side and 30px top padding.
        if (!webUrl.startsWith("http")) {
            mWebview.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">" +
                    "body{padding-left: 24px;padding-right: 24px;padding-top: 30px;}" +
                    "</style></head>" + webUrl, "text/html", "utf-8", null);
        } else {
            mWebview.loadUrl(webUrl);
        }
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress from 0 to 100 travels in arg1 to the handler, which updates the bar.
                Message msg = new Message();
                msg.arg1 = newProgress;
                handler.sendMessage(msg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A JS alert appears as a long toast instead of a dialog; cancel() plus returning
                // true tells the WebView the alert is handled.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        mWebview.setWebViewClient(new WebViewClient() {
            // Only the WebResourceRequest overload is overridden, which exists from API 21.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString() == null) {
                    return false;
                }
                try {
                    if (request.getUrl().toString().startsWith("weixin://")) { //如果是微信
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = request.getUrl();
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All other URLs get the default behaviour, loading inside this WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share uses shareUrl as the link with a fixed logo, title and description;
                // "6" is passed to ShareHelper as given.
                ShareInfo shareInfo = new ShareInfo();
                //分享页面时链接地址
                shareInfo.setLinkurl(shareUrl);
                //分享页面时的logo
                shareInfo.setLinklogo("https://cdn.example/data/upload/hyMay/5b0b64233bcdc.png");
                //分享页面时链标题
                shareInfo.setSharetitle("医学移动课堂，免费海量题库，一起来解锁吧");
                shareInfo.setShareinfo("海量精品试题，智能优先历年真题实时刷题，高频考题、章节练习、错题重练");
                ShareHelper.showShare(PubilcWebViewActivity.this, shareInfo, oneKeyShareCallBack, "6");
            }
        });

    }

    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

        }

        @Override
        public void onCancel(Platform platform, int action) {

        }
    };

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar's title is hidden; the home item is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mPbWebUrl = (ProgressBar) findViewById(R.id.pb_web_url);
        // Max 100 matches the progress range that onProgressChanged reports.
        mPbWebUrl.setMax(100);
        mWebview = (WebView) findViewById(R.id.webView);
        shareIv = (ImageView) findViewById(R.id.shareIv);
    }

    private void initWebViewSettings() {
        mWebview.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.getSettings().setJavaScriptEnabled(true);//设置js可用
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认false
        //设置是否启用了本地存储 （注意：如果你需要的应用程序目录下打开数据生成的数据库的WebView网页正常工作，打开“应用程序缓存”和“本地存储”使用WebView的setDomStorageEnabled()和setDatabaseEnabled()方法，如果你设置了它们应该设定一个本地数据库的路径）
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        // 取消缓存
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置缩放
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        mWebview.getSettings().setUseWideViewPort(true);// 设置此属性, 可任意比例缩放
        mWebview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets a secure page load some insecure sub-resources.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the page, and the call still falls through to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Created while the activity fields initialise, so it uses that thread's Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPbWebUrl.setProgress(msg.arg1);
            // At 100 the bar hides and the share icon depends on shareUrl. Any lower value shows
            // the bar again, so each new navigation brings it back.
            if (msg.arg1 == 100) {
                mPbWebUrl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareIv.setVisibility(View.VISIBLE);
                } else {
                    shareIv.setVisibility(View.GONE);
                }
            } else {
                mPbWebUrl.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, so subscribers refresh their data when this page closes.
        EventBus.getDefault().post(new NotifyRefreshDataEvent());
        super.onDestroy();
    }
}

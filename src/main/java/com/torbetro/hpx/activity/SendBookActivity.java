/*
 * Hosts a WebView for the page named by the url extra. Page loading drives the top progress bar,
 * and the page's title replaces the header text. Links whose scheme is not http or https are
 * handed to the system as view intents. Only for one specific campaign page, a share icon opens
 * the share sheet through ShareHelper. The share outcome goes through oneKeyShareCallBack into
 * sharedResultHandler, which shows a toast. On success the handler also sends a local broadcast
 * and closes the screen.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.share.ShareHelper;

import solnovan.HzSDK_ShareInfo;

import java.util.HashMap;

public class SendBookActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    private TextView tv_top_title;//标题
    private RelativeLayout tv_save_wrapper;
    private ImageView tv_top_save_img;
    private ProgressBar prgb;//上部的进度度条
    private WebView web_view;//浏览器
    /**
     * Link sent in the share sheet. It is separate from the page URL loaded in the WebView.
     */
    private String shareUrl = "http://www.edu-portal.example/ztyd/yiyuanqianggou/";


    private LocalBroadcastManager localBroadcastManager;
    /**
     * Message codes that carry each share outcome into sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. Posting the callbacks here puts the toasts and finish() on the UI thread,
     * whatever thread the share library calls from.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    Toast.makeText(SendBookActivity.this, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                    //分享成功后发送本地广播
                    Intent localIntent = new Intent("SHARE_SUCCESS_OPEN_FORM");
                    // The local broadcast carries no extras. Receivers react to the action name
                    // alone.
                    localBroadcastManager.sendBroadcast(localIntent);

                    finish();

                    break;
                case SHARED_ERROR:
                    Toast.makeText(SendBookActivity.this, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_CANCEL:
                    Toast.makeText(SendBookActivity.this, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_webview_send_book);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        url = getIntent().getStringExtra("url");
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_save_wrapper = (RelativeLayout) findViewById(R.id.tv_save_wrapper);
        tv_top_save_img = (ImageView) findViewById(R.id.tv_top_save_img);
        // The share icon and its click handler are enabled only when the page is exactly this one
        // URL. For any other page the wrapper never responds to taps.
        if (url != null && url.equals("http://www.edu-portal.example/ztyd/appqgfx/")) {
            tv_top_save_img.setVisibility(View.VISIBLE);
            tv_top_save_img.setImageResource(R.drawable.share);
            tv_save_wrapper.setOnClickListener(this);
        }
        // Placeholder title. onReceivedTitle replaces it with the page's own title.
        tv_top_title.setText("示例学院");
        //进度条
        prgb = (ProgressBar) findViewById(R.id.prgb);
        prgb.setMax(100);

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");//支持编码
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);    //是否加载JS脚本
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);  //是否启动内置缩放功能,修改后可缩放
        settings.setSupportZoom(true);          //是否支持链接打开页面的缩放功能
        settings.setPluginState(WebSettings.PluginState.ON);//字面意思插件状态
        settings.setDomStorageEnabled(true);    //是否支持DOM内存缓存数据存储
        settings.setDomStorageEnabled(true);
        context.getApplicationContext().getCacheDir().getAbsolutePath();//缓存路径
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        /**
         * 默认view回调,显示标题 + 进度
         */
        web_view.setWebChromeClient(new WebChromeClient() {
            /**
             * 顶部进度条，文字标题由网页拿到
             * @param view 传入参数加载的WebView
             * @param newProgress 传入页面进度，0-100
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //顶部进度条
                prgb.setProgress(newProgress);
                // Once progress reaches 100 the bar is hidden. Nothing here shows it again, so
                // later navigations load without it.
                if (newProgress == 100) {
                    prgb.setVisibility(View.GONE);
                }
            }

            /**
             * 网页标题
             * @param view 传入参数已加载WebView，
             * @param title 传入参数已经加载的web完整标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_top_title.setText(title);
            }
        });

        /**
         * 非http/https链接交给系统Intent处理，用于网页跳转第三方app
         */
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other scheme, such as a custom app link, is opened by the system instead of
                // the WebView.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the system to resolve the target
                        // from the URI, the action and the browsable category alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        //需要捕获下异常，防止闪退现象
                    }
                    // Returning true stops the WebView from loading the non-web URL itself,
                    // whether or not an app accepted it.
                    return true;

                }
                // Web links keep loading inside this WebView.
                return false;
            }
        });
        // Loads the URL read from the intent in initView, so initView must have run first.
        web_view.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView's children are removed and the WebView destroyed before the superclass
        // teardown.
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_wrapper:
                ShareHelper shareHelper = ShareHelper.getInstance();
                // The share content is fixed: the image, the link, the title and the text do not
                // depend on the loaded page.
                HzSDK_ShareInfo shareInfo = new HzSDK_ShareInfo("https://media.edu-portal.example/data/upload/hyMay/5b0b64233bcdc.png",
                        shareUrl, "黄金考点 限时1元免邮", "惊爆活动，全套通关考点+名师精讲视频，1元抢购！");
                // The outcome comes back through oneKeyShareCallBack and is then shown by
                // sharedResultHandler.
                ShareHelper.showShare(SendBookActivity.this, shareInfo.getDefaultInstance(), oneKeyShareCallBack);
                break;
            default:
                break;
        }
    }
}

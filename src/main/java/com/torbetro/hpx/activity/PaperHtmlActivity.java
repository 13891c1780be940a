/*
 * Shows an exam question page in a WebView and, the first time a page load completes, hands the
 * page a locally stored paper JSON by calling its getJsonforApp script function. initView
 * configures the WebView, exposes a JavaScript bridge to the page, reads the paper name and id
 * from the intent, and loads the JSON from storage. initData then installs the progress and
 * navigation clients and loads the page for that id. The back button does not close the screen
 * itself; it asks the page to run its warning() function.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.test.BtsjJsInterface;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.socks.library.KLog;

public class PaperHtmlActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled in initView from JsonUtil.getHistoryJsonFromSD and read only once, inside the first
     * full-load callback in initData.
     */
    private String paperJson;
    private int mPid;

    private WebView mWebview;
    private ProgressBar mPBar;
    private BtsjJsInterface mJsInterface;
    /**
     * Set to false after the first injection and never reset, so the JSON is pushed into at most
     * one page load.
     */
    private boolean isFirst = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_paper_html);
        ((TextView)findViewById(R.id.tv_top_title)).setText("题库标题");

        TextView tvErro = findViewById(R.id.tv_error_correction);
        tvErro.setVisibility(View.VISIBLE);
        tvErro.setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);

        mPBar = findViewById(R.id.prgb);
        mWebview = findViewById(R.id.web_view);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        WebSettings ws = mWebview.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕大小
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        // Every load skips the cache and goes to the network.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setPluginState(WebSettings.PluginState.ON);

        // The page's script reaches this object by the name bxdd_android.
        mJsInterface = new BtsjJsInterface(this, mWebview);
        mWebview.addJavascriptInterface(mJsInterface, "bxdd_android");

        String paperName = (String) getIntent().getSerializableExtra("paper_name");
        // A missing p_id extra gives 0, which is still appended to the page URL.
        mPid = getIntent().getIntExtra("p_id", 0);
        paperJson = JsonUtil.getHistoryJsonFromSD(paperName, false);
    }
    @Override
    protected void initData() {
        super.initData();
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mPBar.setProgress(newProgress);
                // Progress can reach 100 again on later in-page navigations, which is why isFirst
                // gates the injection below.
                if (newProgress==100) {
                    mPBar.setVisibility(View.GONE);
                    if (isFirst) {
                        isFirst = !isFirst;
                        // Posting runs the script call on the UI thread after this progress
                        // callback returns, rather than inside it.
                        mWebview.post(new Runnable() {
                            @Override
                            public void run() {
                                KLog.i("-----","--调用张三的接口--");
                                // The JSON is put between single quotes in the script, so it goes
                                // through JsonUtil.moveSingleQuotes before being formatted in.
                                String script = String.format("javascript:getJsonforApp('%s')", JsonUtil.moveSingleQuotes(paperJson));
                                mWebview.loadUrl(script);
                            }
                        });
                    }
                }
            }
        });

        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView's default navigation never runs: links
                // that are not app links go to SystemUtil.goToLink, and the rest load in place.
                if (!SystemUtil.isAppLink(url)) {
                    new SystemUtil(PaperHtmlActivity.this).goToLink(url);
                    return true;
                }
                view.loadUrl(url);
                // The bar is shown again because onProgressChanged hid it at 100, and it will hide
                // it again when this load finishes.
                mPBar.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mWebview.loadUrl("https://app.example/Exam/question?p_id="+mPid);
    }

    @Override
    public void onClick(View view) {
        // The activity does not finish here; it only calls the page's warning() function.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack: // 返回
                mWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("-----","--调用张三的接口--");
                        mWebview.loadUrl("javascript:warning()");
                    }
                });
                break;

        }

    }

}

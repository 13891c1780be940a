// Stand-in for the HeZi marketing SDK's web page (com.hdhz.hezisdk.b): shows the page in extra "url" in a WebView.
package com.hdhz.hezisdk.b;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class H5 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

/*
 * Fills the "webUrl" extra with the privacy policy page when the caller gave none; super.onCreate
 * then reads the updated intent.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 用户协议与隐私政策
 * 打开"webUrl"给出的页面，没有给出时打开隐私政策页面
 */
public class BaitongProtocolActivity extends PubilcWebViewActivity {

    private static final String PRIVACY_URL = "http://m.protocol-site.example/Appprotocal/info.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("webUrl"))) {
            getIntent().putExtra("webUrl", PRIVACY_URL);
        }
        super.onCreate(savedInstanceState);
    }
}

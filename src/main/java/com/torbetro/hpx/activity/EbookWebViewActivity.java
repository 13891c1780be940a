/*
 * Shows a book page through BaseWebViewActivity, recording the entry time with
 * ShopMallPageCollector. On destroy, it starts UploadInfoService with action "0", shop type "2"
 * and the "book_id" extra as the shop id.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.user_info_collect.collector.ShopMallPageCollector;

public class EbookWebViewActivity extends BaseWebViewActivity {
    private ShopMallPageCollector shopMallPageCollector;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        shopMallPageCollector = ShopMallPageCollector.getInstance();
        shopMallPageCollector.recordEnterTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("0");
        intent.putExtra("shop_type", "2");
        intent.putExtra("shop_id", getIntent().getStringExtra("book_id"));
        startService(intent);
    }
}

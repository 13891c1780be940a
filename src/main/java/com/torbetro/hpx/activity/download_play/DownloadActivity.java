/*
 * Download screen that sets up shared video state and forwards to the download list. initView
 * raises the bokecc HttpUtil log level and calls DataSet.init before inflating the layout, then
 * makes the top-right icon visible. setListener wires the back row and the icon's wrapper, and
 * onClick either finishes or starts DownloadListActivityNewByCZ.
 */
package com.torbetro.hpx.activity.download_play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hpx.SQL.video.DataSet;

/**
 * 下载列表
 */
@Deprecated
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private RelativeLayout tv_save_wrapper;
    private ImageView tv_top_save_img;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // LOG_LEVEL is a static field, so this setting holds for every HttpUtil user in the
        // process, not only for this screen.
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        DataSet.init(this);
        setContentView(R.layout.activity_download_wait);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_save_wrapper = (RelativeLayout) findViewById(R.id.tv_save_wrapper);
        tv_top_save_img = (ImageView) findViewById(R.id.tv_top_save_img);
        tv_top_save_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("下载列表");

        tv_top_save_img.setBackgroundResource(R.drawable.offline_buffer);
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        // Clicks are taken on the wrapper layout, not on the image that initView made visible.
        tv_save_wrapper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_save_wrapper:
                Intent downloadList = new Intent(context, DownloadListActivityNewByCZ.class);
                // openType false is passed as a boolean extra for the list screen to read.
                downloadList.putExtra("openType", false);
                startActivity(downloadList);

                break;
            default:
                break;

        }
    }


}

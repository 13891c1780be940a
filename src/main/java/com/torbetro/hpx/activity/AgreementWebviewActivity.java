/*
 * Shows an agreement page in a full-screen WebView and lets the user share it as one image. The
 * title bar's share button draws the whole rendered document into a bitmap and writes it as a JPEG
 * under external storage. That path is passed to OpenFileUtils.shareViewFile. initSetting chooses
 * the page address: a fixed default, replaced by the url extra when that extra is non-empty.
 */
package com.torbetro.hpx.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.OpenFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AgreementWebviewActivity extends BaseFragmentActivity {
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any WebView is created, so that capturePicture later covers the
        // whole document and not just the visible part.
        WebView.enableSlowWholeDocumentDraw();
        webView=new WebView(this);
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(para);
        setContentView(webView);
        initTitle();
        url = getIntent().getStringExtra("url");
        initSetting();
    }
    /**
     * 初始化标题栏
     */
    private void initTitle() {
        title.setText("协议");
        title.setRightButtonIcon(R.mipmap.icon_title_share);
        title.setRightBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(getImage());
            }
        });
    }
    private String getImage() {
        Picture picture = webView.capturePicture();
        // The bitmap is as large as the full page at 4 bytes per pixel; a 1080 by 5000 page needs
        // about 21.6 MB.
        Bitmap bmp = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);//加长 宽
        Canvas canvas = new Canvas(bmp);
        picture.draw(canvas);
        FileOutputStream fos = null;
        String path="";
        try {
            // 取得sdcard文件路径
            File file = new File(Environment.getExternalStorageDirectory() + "/btsj/images/");
            if(!file.exists()){
                file.mkdirs();
            }
            // The file name is the same every time, so each share overwrites the previous capture.
            path=file.getPath()+"/webview_jietu.jpg";
            fos = new FileOutputStream(path);
            // JPEG quality 70 out of 100 keeps the shared file smaller at some cost in detail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            bmp.recycle();
            fos.close();
        } catch (Exception e) {
            Log.e("BaseFragmentActivity",e.getMessage());
        } finally {
            bmp.recycle();
        }
        return path;
    }
    private void shareImage(String path) {
        try {
            OpenFileUtils.shareViewFile(path,this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void initSetting() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode fits the page to the screen width, while zoom and its
        // controls are turned off below.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Pages are loaded from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        url="http://agreement.example/terms.html";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            url = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }
    /**
     * Nothing in this class calls makeRequest, so there is no response to handle.
     */
    @Override
    public void handleSuccessResponse(String classTag, BaseResponseEntity response) {

    }
}

/*
 * Shows a web page through BaseWebViewActivity and gives its scripts BtsjJsInterface under the
 * name "bxdd_android", so the page can report which article it shows. The article id comes first
 * from the "id" extra and later from the interface's FindArticleShareListener callback. Once the
 * id is non-empty, showShareButton turns the header image into a share button, and a click builds
 * a ShareInfo from the current page. initView fills articleId, tid and cid and wires the button
 * before any click, and onDestroy releases the interface before the base class destroys the web
 * view.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.test.BtsjJsInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动、文章等网页：页面经"bxdd_android"调用BtsjJsInterface；文章页("id")可分享
 */
public class ActionURLActivity extends BaseWebViewActivity implements View.OnClickListener {

    /**
     * 页面里切换到另一篇文章时回调，id为新文章的id
     */
    public interface FindArticleShareListener {
        void FindArticleShareListener(String id, Map<String, Object> params);
    }

    /**
     * A result that comes back with this code makes onActivityResult reload the page.
     */
    private static final int REQUEST_LOGIN = 101;
    private BtsjJsInterface jsInterface;
    private String articleId;
    private String tid;
    private String cid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        articleId = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        cid = getIntent().getStringExtra("cid");
        // The callback replaces articleId, so a later share uses the newest article.
        // showShareButton runs again because the first call may have found no id.
        jsInterface = new BtsjJsInterface(this, web_view, new FindArticleShareListener() {
            @Override
            public void FindArticleShareListener(String id, Map<String, Object> params) {
                articleId = id;
                showShareButton();
            }
        });
        web_view.addJavascriptInterface(jsInterface, "bxdd_android");
        showShareButton();
    }

    /**
     * Only an article can be shared, so the button shows once an article id is known.
     */
    private void showShareButton() {
        if (!TextUtils.isEmpty(articleId)) {
            tv_top_save_img.setVisibility(View.VISIBLE);
            tv_top_save_img.setImageResource(R.drawable.share);
            tv_save_wrapper.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_save_wrapper) {
            ShareInfo shareInfo = new ShareInfo();
            // Falls back to the opened url while the web view reports no url yet.
            shareInfo.setLinkurl(web_view.getUrl() != null ? web_view.getUrl() : url);
            // The page title wins; an empty one falls back to the header text, which the base
            // class set from the "title" extra or the page.
            shareInfo.setSharetitle(TextUtils.isEmpty(web_view.getTitle()) ? tv_top_title.getText().toString() : web_view.getTitle());
            shareInfo.setShareinfo(tv_top_title.getText().toString());
            // Added only when both ids are present; for example tid 11, cid 4 and article 7 give
            // "tid=11&cid=4&id=7".
            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(cid)) {
                shareInfo.setMiniParam("tid=" + tid + "&cid=" + cid + "&id=" + articleId);
            }
            ShareHelper.showShare(this, shareInfo, shareListener, "6");
        }
    }

    /**
     * The share result is not acted on; all three callbacks are empty.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page asked for a login; it is loaded again to show the logged-in state.
        if (requestCode == REQUEST_LOGIN) {
            web_view.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // jsInterface is null only when initView never ran.
        if (jsInterface != null) {
            jsInterface.onDestroy();
        }
        super.onDestroy();
    }
}

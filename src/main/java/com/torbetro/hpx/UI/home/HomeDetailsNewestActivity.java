/*
 * Shows one article page in a WebView and unlocks its full content only after the user shares it.
 * onCreate reads the page and share URLs and the article id from the Intent, reads tid, cid and
 * the user id, and loads the page with isopen=0. The page calls back through the JavaScript bridge
 * "bxdd_android": a share event stores the article and asks the server whether it was already
 * shared, and an article switch reports a read. A successful share through the share sheet reports
 * the share and reloads the page with isopen=1. Links tapped in the page are treated as documents,
 * which are opened from local storage or sent to a download screen.
 */
package com.torbetro.hpx.UI.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.pdf.PdfDownloadActivity;
import com.torbetro.hpx.activity.pdf.PdfShowActivity;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.test.BtsjJsInterface;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.SPUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fields here are shared between the WebView callbacks, the bridge callbacks and the Retrofit
 * callbacks, so their current values decide what every reload URL and share link contains.
 */
public class HomeDetailsNewestActivity extends BaseNewActivity {

    private WebView webView;
    private String url;
    private ProgressBar pb_web_url;
    /**
     * tid and cid come from SPUtil with defaults "11" and "4", and uid comes from the current
     * User; all three go into every page URL and share link.
     */
    String cid,tid;
    String uid;
    private Toolbar toolbar;
    /**
     * id starts as the Intent's "id" extra and is overwritten by both bridge callbacks, so later
     * reloads and share links follow the article the page last reported.
     */
    private String id,share_url, newTitle;
    /**
     * Holds the last "is_share" value from the server; "1" means the page is reloaded with full
     * content instead of showing the share prompt.
     */
    String is_share = "0";
    /**
     * Created lazily on the first share prompt and reused by later prompts; onDestroy cancels it
     * if it is still showing.
     */
    CustomDialogUitl customDialogUitl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_details_newest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        url = getIntent().getStringExtra("url");
        share_url = getIntent().getStringExtra("share_url");
        id = getIntent().getStringExtra("id");
        newTitle = getIntent().getStringExtra("title");

        pb_web_url = findViewById(R.id.pb_web_url);

        pb_web_url.setMax(100);
        webView = findViewById(R.id.webView);

        // Cookies, including third-party ones on Lollipop and later, are accepted so the page
        // keeps its session across the reloads this screen triggers.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(webView, true);
        }

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("id", id);

        // These defaults apply only when nothing has been saved under "tid" or "cid".
        tid = SPUtil.getString(this, "tid", "11");
        cid = SPUtil.getString(this, "cid", "4");
        uid = User.getInstance(this).getU_id();

        initWebViewSettings();

        // Each progress update is posted to the handler as a Message whose arg1 is the percentage
        // (0 to 100).
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Message message = new Message();
                message.arg1 = newProgress;
                handler.sendMessage(message);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // An empty alert message shows no toast, but the alert is still cancelled below.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
                // Cancelling the JsResult and returning true stops the WebView from showing its
                // own alert dialog, so the message appears only as a toast.
                result.cancel();
                return true;// true 代表拦截h5设置的alert 标签
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The bridge passes JSON strings from the page into these two callbacks.
        BtsjJsInterface bji = new BtsjJsInterface(this, webView, new ShareListener() {
            @Override
            public void ShareListener(String data) {
                //分享事件
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // If either key is missing, getString throws, the fields keep their earlier
                    // values (null before the first share event), and the request below still runs
                    // with that earlier article_id.
                    article_id = jsonObject.getString("article_id");
                    article_name = jsonObject.getString("article_name");

                    // Copying the article id into id makes the following reload URL and share link
                    // point at the shared article.
                    id = article_id;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Asks the server whether this article was already shared; the answer either
                // reloads the page unlocked or shows the share prompt.
                exampointsIsShare(article_id);
            }

            @Override
            public void articleTurnListener(String data) {

                //切换文章事件
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing "id" key throws here, so no read is reported and id keeps its
                    // earlier value.
                    id = jsonObject.getString("id");

                    exampointsRead(id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Page scripts reach the bridge object under the name bxdd_android.
        webView.addJavascriptInterface(bji, "bxdd_android");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation the page asks for is handled as a document link. The local file
                // name is the URL's hashCode, so the same URL always maps to the same file; for
                // ".../a.pdf" the suffix is "pdf" and the file is docs/<hash>.pdf, where the hash
                // may be negative.
                String fileUrl = request.getUrl().toString();
                List<String> planToRequestPermissions = Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE");
                String fileName = "" + fileUrl.hashCode();
                if (XXPermissions.isGranted(HomeDetailsNewestActivity.this, planToRequestPermissions)) {
                    //权限验证通过
                    if (!fileUrl.isEmpty()) {
                        //加载文件
                        String suffixName = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
                        // Files live in the app's external files directory under "docs"; a file
                        // found there is opened directly instead of downloaded again.
                        File localFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", fileName + "." + suffixName);
                        if (localFile.exists()) {
                            //文件已下载，直接打开
                            if (suffixName.equals("pdf")) {
                                Intent intent = new Intent(HomeDetailsNewestActivity.this, PdfShowActivity.class);
                                intent.putExtra("title", fileName);
                                startActivity(intent);
                            } else {
                                OpenFileUtils.openAndroidFile(localFile.getPath(), HomeDetailsNewestActivity.this);
                            }
                        } else {
                            //跳转到download界面
                            Intent intent = new Intent(HomeDetailsNewestActivity.this, PdfDownloadActivity.class);
                            intent.putExtra("bookId", "0");
                            intent.putExtra("title", fileName);
                            intent.putExtra("downloadUrl", fileUrl);
                            startActivity(intent);
                        }
                    } else {
                        //提示文件不存在
                        Toast.makeText(HomeDetailsNewestActivity.this, "资料不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //权限验证未通过
                    CustomDialogUitl dialog = new CustomDialogUitl(HomeDetailsNewestActivity.this);
                    dialog.setTitleText("权限申请");
                    dialog.setMessage("阅读PDF需要以下权限：\n " + "读取本地sd卡权限" + " \n ");
                    TextView tv_cancel = dialog.findViewById(R.id.leftTextView);
                    TextView tv_update = dialog.findViewById(R.id.rightTextView);
                    tv_cancel.setText("取消");
                    tv_update.setText("开始申请");
                    tv_update.setTextColor(getResources().getColor(R.color.ff1c7));
                    tv_cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tv_update.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            XXPermissions.with(HomeDetailsNewestActivity.this)
                                    .permission(planToRequestPermissions)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            // When every requested permission is granted, the same
                                            // open-or-download branch as above runs; otherwise
                                            // nothing happens and the link is not opened.
                                            if (allGranted) {
                                                if (!fileUrl.isEmpty()) {
                                                    //加载文件
                                                    String suffixName = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
                                                    File localFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", fileName + "." + suffixName);
                                                    if (localFile.exists()) {
                                                        //文件已下载，直接打开
                                                        if (suffixName.equals("pdf")) {
                                                            Intent intent = new Intent(HomeDetailsNewestActivity.this, PdfShowActivity.class);
                                                            intent.putExtra("title", fileName);
                                                            startActivity(intent);
                                                        } else {
                                                            OpenFileUtils.openAndroidFile(localFile.getPath(), HomeDetailsNewestActivity.this);
                                                        }
                                                    } else {
                                                        //跳转到download界面
                                                        Intent intent = new Intent(HomeDetailsNewestActivity.this, PdfDownloadActivity.class);
                                                        intent.putExtra("bookId", "0");
                                                        intent.putExtra("title", fileName);
                                                        intent.putExtra("downloadUrl", fileUrl);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    //提示文件不存在
                                                    Toast.makeText(HomeDetailsNewestActivity.this, "资料不存在", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                    dialog.show();
                    // Width and height of -1 equal MATCH_PARENT, so the dialog window fills the
                    // screen.
                    dialog.getWindow().setLayout(-1, -1);
                }
                // Returning false lets the WebView go on loading the URL itself, in addition to
                // the file handling above.
                return false;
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

        // The initial article is reported as read before the page first loads. The page always
        // starts with isopen=0; only the share-status check and share() reload it with another
        // value.
        exampointsRead(id);
        webView.loadUrl(url + "?tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id + "&isopen=" + "0");

    }

    /**
     * Built during construction on the main thread, so messages from onProgressChanged update the
     * ProgressBar on that thread. The bar is hidden only when progress reaches exactly 100 and
     * shown for every other value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pb_web_url.setProgress(msg.arg1);
            if (msg.arg1 == 100) {
                pb_web_url.setVisibility(View.GONE);
            } else {
                pb_web_url.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * JavaScript and DOM storage are enabled because the page drives the bridge. LOAD_NO_CACHE
     * makes each isopen reload fetch the page again. Pages loaded from file URLs cannot read other
     * files or other origins.
     */
    private void initWebViewSettings() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Sends {"id": id} through SendData, with a blocking progress dialog that both callbacks
     * dismiss. The reply is read as body string, then JSON, then its "data" string parsed as JSON
     * again, then "is_share". Any failure along the way, such as a missing key or a null body on
     * an error response, is caught and printed, so neither the reload nor the prompt happens.
     */
    private void exampointsIsShare(final String id) {
        showProgressDialog("", "", false);
        Map<String, Object> object = new HashMap<>();
        //请求体的参数
        object.put("id", id);

        String sendData = SendData.getSendData(object, HomeDetailsNewestActivity.this);
        Call<ResponseBody> call = Api.getDefault().exampointsIsShare(sendData);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                try {
                    String s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    String data = json.getString("data");
                    JSONObject dataObject = new JSONObject(data);

                    is_share = dataObject.getString("is_share");
                    if (is_share.equals("1")) {
                        // Uses the id parameter; it equals the field id when the call comes from
                        // the bridge's share event.
                        webView.loadUrl(url + "?tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id + "&isopen=" + is_share);
                    } else {
                        //弹窗 分享查阅全部内容
                        if (customDialogUitl == null) {
                            customDialogUitl = new CustomDialogUitl(HomeDetailsNewestActivity.this);
                        }

                        // The dialog is reconfigured on every prompt: centred HTML message, no
                        // title and a single "share" button.
                        customDialogUitl.setCenterMessShow();
                        TextView tv_message = customDialogUitl.findViewById(R.id.center_message);
                        tv_message.setText(Html
                                .fromHtml("<strong>分享<font color='#1c7faf'>医学微信群</font>可查看全部内容</strong>"));
                        TextView message_title = customDialogUitl.findViewById(R.id.title);
                        message_title.setVisibility(View.GONE);
                        TextView tv_cancel = customDialogUitl.findViewById(R.id.leftTextView);
                        tv_cancel.setVisibility(View.GONE);
                        final TextView tv_update = customDialogUitl.findViewById(R.id.rightTextView);
                        tv_update.setText("去分享");
                        tv_update.setTextColor(getResources().getColor(R.color.ff1c7));
                        tv_update.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
                                // The share link and mini-program parameters are built from the
                                // field id, not this method's parameter, along with tid, cid and
                                // uid.
                                shareInfo.setLinkurl(share_url + "?tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id);
                                shareInfo.setMiniParam("tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id);
                                shareInfo.setShareinfo("医学移动课堂，免费海量题库，精品课程，通过率90%，精准辅导，轻松备考");
                                shareInfo.setSharetitle(article_name);
                                // The result of the share sheet arrives in mOneKeyShareCallBack,
                                // which is what unlocks the content.
                                ShareHelper.showShare(HomeDetailsNewestActivity.this, shareInfo, mOneKeyShareCallBack, "6");

                                // The prompt closes as soon as the share sheet is launched,
                                // whatever the share's outcome.
                                customDialogUitl.dismiss();

                            }
                        });
                        // Showing only when not already visible keeps a repeated check from
                        // stacking show calls on the reused dialog.
                        if (!customDialogUitl.isShowing()) {
                            customDialogUitl.show();
                            customDialogUitl.getWindow().setLayout(-1, -1);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reports that the article was read. Both callbacks are empty, so the reply and any failure
     * are ignored and the page is not affected.
     */
    private void exampointsRead(final String id) {
        Map<String, Object> object = new HashMap<>();
        //请求体的参数
        object.put("id", id);

        String sendData = SendData.getSendData(object, HomeDetailsNewestActivity.this);
        Call<ResponseBody> call = Api.getDefault().exampointsRead(sendData);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a completed share of article_id, then reloads with isopen=1 whether the request
     * succeeds or fails, so the content unlocks even when the report does not reach the server.
     */
    private void share() {
        showProgressDialog("", "", false);
        Map<String, Object> object = new HashMap<>();
        //请求体的参数
        object.put("id", article_id);

        String sendData = SendData.getSendData(object, HomeDetailsNewestActivity.this);
        Call<ResponseBody> call = Api.getDefault().exampointsShare(sendData);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                webView.loadUrl(url + "?tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id + "&isopen=" + "1");

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                webView.loadUrl(url + "?tid=" + tid + "&cid=" + cid + "&u_id=" + uid + "&id=" + id + "&isopen=" + "1");
            }
        });
    }

    /**
     * Only onComplete calls share(); onError and onCancel just show a toast, so the page stays
     * locked until a later share completes.
     */
    private PlatformActionListener mOneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(getApplicationContext(), "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
            share();
        }


        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // 失败，重新分享
            Toast.makeText(getApplicationContext(), "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 取消分享，重新分享
            Toast.makeText(getApplicationContext(), "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Implemented in onCreate and given to BtsjJsInterface. ShareListener reads the "article_id"
     * and "article_name" keys from its JSON, and articleTurnListener reads "id".
     */
    public interface ShareListener {
        /**
         * 分享的数据
         */
        public void ShareListener(String data);

        public void articleTurnListener(String data);
    }

    /**
     * Set only by the bridge's share callback and null before the first one; share() sends
     * article_id and the share title uses article_name.
     */
    private String article_id, article_name;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen; the event is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing stops its window from outliving the destroyed
        // activity.
        if (customDialogUitl != null && customDialogUitl.isShowing()) {
            customDialogUitl.cancel();
        }
    }
}

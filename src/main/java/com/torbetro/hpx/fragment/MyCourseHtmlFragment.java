/*
 * Shows a course page in a WebView wrapped in a pull-to-refresh layout, with a title bar, a
 * message badge and a no-network panel. On view creation the fragment wires its views, configures
 * the WebView, registers local broadcast receivers and loads a page whose query carries an
 * EncryptionHelper-encoded JSON of user and device fields, plus the tid and cid of the profession
 * cached under "TAB_HOMEPAGE". The isError flag is cleared by title checks or load errors and read
 * in onPageFinished to choose between the empty panel and the refresh layout. Profession-change
 * broadcasts and pull-to-refresh both go through mHandler. A login change seen in doOnResume
 * rebuilds the URL, and links tapped in the page open in CourseDetailHtmlActivity.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailHtmlActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyMessageActivity;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.test.BtsjJsInterface;
import com.torbetro.hpx.test.MyTestWebview;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.socks.library.KLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyCourseHtmlFragment extends BaseFragmentByCZ implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message codes for mHandler: UPDATE_TITLE carries a ProfessionBean and rebuilds the URL,
     * while UPDATE_DATA only reloads the current page.
     */
    private static final int UPDATE_TITLE = 0;
    private static final int UPDATE_DATA = 1;
    private TextView tv_top_title;
    private ImageView img_right;
    private MyTestWebview web_view;
    private ProgressBar prgb;
    private RelativeLayout rl_empty;
    private TextView tv_empty_text;
    private ImageView img_marked;
    private TextView tv_message_num;
    /**
     * Login state recorded at the last init or rebuild. It is static, so all instances share it,
     * and doOnResume compares it with the live state to detect a login or logout.
     */
    private static boolean isLogin;
    /**
     * Set from each UPDATE_TITLE message; being public static, it is readable without an instance
     * of this fragment.
     */
    public static SubjectBean.ProfessionBean homePageChoosedClassBean;
    /**
     * initData appends the query to the base value set in initViewsAndEvents, while refeshData
     * resets the base first so parameters never pile up.
     */
    String url;
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView tv_profession;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver titleUpdateReceiver;
    private BroadcastReceiver mMessageUpdateReceiver;
    /**
     * Appended to the app's files directory for the WebView database path and for cache clearing.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private BtsjJsInterface jsInterface;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment, which lets them touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case UPDATE_TITLE:
                    // msg.obj must be a ProfessionBean, or the cast fails.
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    String cname = homePageChoosedClassBean.cname;
                    tv_profession.setText(cname);
                    // The static share title and content are rewritten on every profession change,
                    // so later shares use the new cname.
                    ShareInfo.STABLE_TITLE = "优学" + cname + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + cname + "视频课件、题库全免费，400+课时，10000+试题全在优学app!";
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    // web_view is null after onDestroyView, so a message handled later skips
                    // loading instead of crashing.
                    if (web_view != null) {
                        refeshData();
                    }
                    break;
                case UPDATE_DATA:
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    if (web_view != null) {
                        prgb.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                        // reload repeats the current URL, so the sign and time parameters stay as
                        // they were last built.
                        web_view.reload();
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the full URL from the base. Logged out, the JSON holds only u_id "0", device_id,
     * cKey and time. With no cached profession, the query reads "?sign=<encoded>&tid=0&cid=0".
     */
    private void refeshData() {
        url = "https://api.coursehub.example/MyCourseNew/indexNew";
        Map jsonObjectText = new HashMap();
        if (User.hasLogin(mContext)) {
            jsonObjectText.put("u_id", User.getInstance(MApplication.context).getU_id());
            jsonObjectText.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            jsonObjectText.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            jsonObjectText.put("u_id", "0");
        }
        jsonObjectText.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        jsonObjectText.put("cKey", "CLIENT_KEY_PLACEHOLDER");
        jsonObjectText.put("time", DateUtil.getCurrentLongString());
        JSONObject jsonObject = new JSONObject(jsonObjectText);
        String jsonStr = jsonObject.toString();
        // getBytes uses the platform default charset.
        byte[] bytes = jsonStr.getBytes();
        String stringEr = EncryptionHelper.encodeString(bytes);
        String tid = "0";
        String cid = "0";
        //判断是否有记录
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(getActivity()).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession != null) {
            tid = lastProfession.tid;
            cid = lastProfession.cid;
        }
        try {
            // Encoding keeps query-reserved characters inside the sign value. If this throws, the
            // trace is printed and the unencoded string is used.
            stringEr = URLEncoder.encode(stringEr,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = "?sign=" + stringEr + "&tid=" + tid + "&cid=" + cid;
        url += params;
        // The progress bar is shown here and hidden by onProgressChanged once progress reaches
        // 100.
        prgb.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        web_view.loadUrl(url);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_my_course_fragment;
    }

    /**
     * true means no error so far. onReceivedTitle or onReceivedError sets it false, and
     * onPageFinished reads it and resets it to true.
     */
    boolean isError = true;
    @Override
    protected void initViewsAndEvents(View view) {
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        tv_top_title.setText("课程");
        tv_message_num = (TextView) view.findViewById(R.id.tv_message_num);
        tv_message_num.setVisibility(View.GONE);
        if (MApplication.mMsgCount == 0){
            tv_message_num.setVisibility(View.GONE);
        }else {
            tv_message_num.setText(MApplication.mMsgCount+"");
            tv_message_num.setVisibility(View.VISIBLE);
        }

        rl_empty = (RelativeLayout) view.findViewById(R.id.tv_empty);
        tv_empty_text = (TextView) view.findViewById(R.id.tv_empty_txt);
        img_marked = (ImageView) view.findViewById(R.id.img_marked);
        tv_empty_text.setText(getString(R.string.marked_words_no_net));
        img_marked.setImageResource(R.mipmap.marked_nonet);
        tv_empty_text.setOnClickListener(this);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this);
        // The refresh gesture starts only when this returns false, that is, when scrollY is
        // zero and isTop() is true.
        swipe_refresh_layout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return web_view.getScrollY() != 0 || !web_view.isTop();
            }

        });
        // 设置下拉刷新进度条的颜色
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        prgb = (ProgressBar) view.findViewById(R.id.prgb);
        // Matches the 0–100 range that onProgressChanged reports.
        prgb.setMax(100);


        img_right = (ImageView) view.findViewById(R.id.tv_top_save_img);
        img_right.setImageResource(R.mipmap.news);
        img_right.setVisibility(View.VISIBLE);
        img_right.setOnClickListener(this);


        View llBack = view.findViewById(R.id.llBack);
        llBack.setOnClickListener(this);


        View ivArrow = view.findViewById(R.id.ivArrow);
        ivArrow.setVisibility(View.GONE);

        tv_profession = (TextView) view.findViewById(R.id.tv_choose_profession);
        tv_profession.setVisibility(View.VISIBLE);

        web_view = (MyTestWebview) view.findViewById(R.id.web_view);
        web_view.setHorizontalScrollBarEnabled(false);//水平不显示
        web_view.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings settings = web_view.getSettings();
        // 设置默认文本编码
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);// 关闭内置缩放按钮
        settings.setSupportZoom(false); // 不支持缩放
        // With LOAD_NO_CACHE, every load, including refreshes, goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        web_view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Base URL only; initData appends the query to it.
        url = "https://api.coursehub.example/MyCourseNew/indexNew";
        // mContext is cast to BaseActivity, so the host must be one. Page scripts reach the
        // interface under the name "bxdd_android".
        jsInterface = new BtsjJsInterface((BaseActivity)mContext,web_view);
        web_view.addJavascriptInterface(jsInterface,"bxdd_android");

        // An UPDATE_TITLE posted by setReceiver runs only after this method returns. By then
        // initData has installed the clients and started a load, and refeshData then loads again
        // with a rebuilt URL.
        setReceiver();

        initData();
        // Recorded after the first load so doOnResume can detect a later login change.
        isLogin = User.hasLogin(MApplication.context);
    }

    /**
     * Builds the same user fields as refeshData and hands them to the page's userInfochange
     * function instead of reloading. Here sign travels inside a JSON string rather than being
     * URL-encoded. The work is posted to the WebView so it runs on the UI thread.
     */
    public void sendInfoToJs(){
        web_view.post(new Runnable() {
            @Override
            public void run() {
                Map hashMap =  new HashMap();
                Map jsonObjectText = new HashMap();
                if (User.hasLogin(mContext)) {
                    jsonObjectText.put("u_id", User.getInstance(MApplication.context).getU_id());
                    jsonObjectText.put("u_unique", User.getInstance(MApplication.context).getU_unique());
                    jsonObjectText.put("token", User.getInstance(MApplication.context).getToken());
                } else {
                    jsonObjectText.put("u_id", "0");
                }
                jsonObjectText.put("device_id", JsonUtil.getDeviceId(MApplication.context));
                jsonObjectText.put("cKey", "CLIENT_KEY_PLACEHOLDER");
                jsonObjectText.put("time", DateUtil.getCurrentLongString());
                JSONObject jsonObject = new JSONObject(jsonObjectText);
                String jsonStr = jsonObject.toString();
                byte[] bytes = jsonStr.getBytes();
                String stringEr = EncryptionHelper.encodeString(bytes);
                String tid = "0";
                String cid = "0";
                //判断是否有记录
                SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(getActivity()).getLastProfession("TAB_HOMEPAGE");
                if (lastProfession != null) {
                    tid = lastProfession.tid;
                    cid = lastProfession.cid;
                }
                hashMap.put("sign",stringEr);
                hashMap.put("tid",tid);
                hashMap.put("cid",cid);
                JSONObject jsonObject1 = new JSONObject(hashMap);
                // The JSON is wrapped in single quotes inside a javascript: URL, so it first
                // passes through moveSingleQuotes.
                String fn = String.format("javascript:userInfochange('%s')",JsonUtil.moveSingleQuotes(jsonObject1.toString()));
                web_view.loadUrl(fn);
            }
        });
    }

    private void initData() {
        web_view.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress comes in as 0–100, and the bar is hidden at 100.
                prgb.setProgress(newProgress);

                if (newProgress == 100) {
                    prgb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                //  判断标题 title 中是否包含有“error”字段，如果包含有，则说明系统加载的网页出现了错误
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error")) {
                        isError = false;
                    }
                    // A second exact title also marks the load as failed.
                    if (title.equals("找不到网页")) {
                        isError = false;
                    }
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                skip("url", url, CourseDetailHtmlActivity.class, false);

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // request is not checked for the main frame, so a failed subresource also marks
                // the whole page as failed.
                isError = false;
                //网页文件缺失，或者网络无法连接网站。
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isError) {
                    rl_empty.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                    isError = true;
                } else {
                    rl_empty.setVisibility(View.GONE);
                    swipe_refresh_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same fields as refeshData, but the query is appended to url without resetting it, so
        // this relies on url still holding the base.
        Map jsonObjectText = new HashMap();
        if (User.hasLogin(mContext)) {
            jsonObjectText.put("u_id", User.getInstance(MApplication.context).getU_id());
            jsonObjectText.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            jsonObjectText.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            jsonObjectText.put("u_id", "0");
        }
        jsonObjectText.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        jsonObjectText.put("cKey", "CLIENT_KEY_PLACEHOLDER");
        jsonObjectText.put("time", DateUtil.getCurrentLongString());
        JSONObject jsonObject = new JSONObject(jsonObjectText);
        String jsonStr = jsonObject.toString();
        byte[] bytes = jsonStr.getBytes();
        String stringEr = EncryptionHelper.encodeString(bytes);
        String tid = "0";
        String cid = "0";
        //判断是否有记录
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(getActivity()).getLastProfession("TAB_HOMEPAGE");
        if (lastProfession != null) {
            tid = lastProfession.tid;
            cid = lastProfession.cid;
        }
        try {
            stringEr = URLEncoder.encode(stringEr,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = "?sign=" + stringEr + "&tid=" + tid + "&cid=" + cid;
        url += params;

        web_view.loadUrl(url);
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for positive values: 10dp at density 2.0 gives 20.5,
     * which truncates to 20.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager.unregisterReceiver drops every filter the receiver was registered
        // with, so the two filters on titleUpdateReceiver go in one call.
        localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
        localBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
        // onDestroyView normally nulls web_view first, so this branch runs only if that teardown
        // did not.
        if (web_view != null) {
            web_view.clearHistory();
            web_view.clearCache(true);
            web_view.removeAllViews();
            web_view.destroy();
            try {
                // getActivity() can return null once the fragment is detached, and the catch
                // absorbs the resulting exception.
                getActivity().deleteDatabase("webview.db");
                getActivity().deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry hides the empty panel and reloads. The refresh layout reappears only when
            // onPageFinished sees a successful load.
            case R.id.tv_empty_txt:
                rl_empty.setVisibility(View.GONE);
                if (web_view != null) {
                    prgb.setVisibility(View.VISIBLE);
                    web_view.reload();
                }
                break;
            case R.id.llBack:
                // Opens the profession picker tagged "TAB_HOMEPAGE", the same key the cache
                // lookups use.
                skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
                break;
            case R.id.tv_top_save_img:

                // When logged out, mIsMustLogin has already opened LoginActivity, so the message
                // screen is skipped.
                if (mIsMustLogin()) {
                    return;
                }
                skip(MyMessageActivity.class, false);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onRefresh() {
        // Goes through mHandler so the spinner is stopped and the reload runs in one place, shared
        // with UPDATE_TITLE.
        mHandler.sendEmptyMessage(UPDATE_DATA);
    }

    /**
     * Both receivers are registered on the local manager and unregistered in onDestroy.
     */
    private void setReceiver() {
        //接收相应广播
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        titleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String title = intent.getAction();
                String[] titles = intent.getStringArrayExtra("title");
                // The intent's contents are not used; the receiver re-reads the cached profession
                // and posts it only when one exists.
                SubjectBean.ProfessionBean lastProfession =
                        CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (lastProfession != null) {
                    mHandler.obtainMessage(UPDATE_TITLE, lastProfession).sendToTarget();
                }
            }
        };
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        // The same receiver listens for choices made on both the home page and the study page.
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));
        SubjectBean.ProfessionBean lastProfession =
                CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        // Posts the cached profession right away so the title shows without waiting for a
        // broadcast.
        if (lastProfession != null) {
            mHandler.obtainMessage(UPDATE_TITLE, lastProfession).sendToTarget();
        }
        mMessageUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refreshes the badge from the shared MApplication.mMsgCount whenever
                // "message_update_action" is broadcast.
                if (MApplication.mMsgCount == 0) {
                    tv_message_num.setVisibility(View.GONE);
                } else {
                    tv_message_num.setText(MApplication.mMsgCount + "");
                    tv_message_num.setVisibility(View.VISIBLE);
                }
            }
        };
        localBroadcastManager.registerReceiver(mMessageUpdateReceiver, new IntentFilter("message_update_action"));

    }

    private void initWebView() {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //判断网络状态
        boolean netState = NetWorkStatusUtil.checkNetState(getActivity());
        // With a network, pages use normal caching; without one, cached content is preferred.
        if (netState) {
            //正常网络服务
            web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //无网络时
            web_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        // The database path is the same directory that clearWebViewCache removes.
        web_view.getSettings().setDatabasePath(cacheDirPath);

    }

    /**
     * Deletes both WebView databases and then two cache directories. Each directory is removed
     * only if it exists.
     */
    public void clearWebViewCache() {

        //清理Webview缓存数据库
        try {
            getActivity().deleteDatabase("webview.db");
            getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getActivity().getCacheDir().getAbsolutePath() + "/webviewCache");

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {
        // Children are deleted depth-first, so a directory is empty by the time it is deleted. For
        // a plain file, the second delete finds nothing and returns false.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        // Rebuilds only when the login state differs from the last record and the view still
        // exists, so the page gets the new credentials. isLogin is then updated so the rebuild
        // happens once per change.
        if (isLogin != User.hasLogin(MApplication.context)&&web_view!= null) {
            refeshData();
            isLogin = User.hasLogin(MApplication.context);
        }
        // tv_message_num is null until the view is built, so the badge is refreshed only after
        // that.
        if (tv_message_num != null) {
            if (MApplication.mMsgCount == 0) {
                tv_message_num.setVisibility(View.GONE);
            } else {
                tv_message_num.setText(MApplication.mMsgCount + "");
                tv_message_num.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (web_view != null) {
            web_view.clearHistory();
            web_view.clearCache(true);
            web_view.removeAllViews();
            web_view.destroy();
            try {
                getActivity().deleteDatabase("webview.db");
                getActivity().deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the field makes later handler messages, doOnResume and onDestroy skip the
            // destroyed WebView.
            web_view = null;
            KLog.i("-------", "---onDestroyView--web_view--");
        }
    }

    /**
     * Returns true, after starting LoginActivity, when the user is not logged in. Returns false
     * when the caller may proceed.
     */
    private boolean mIsMustLogin() {
        boolean hasLogin = User.hasLogin(mContext);
        if (!hasLogin) {
            readyGo(LoginActivity.class);
            return true;
        } else {
            return false;
        }
    }

}

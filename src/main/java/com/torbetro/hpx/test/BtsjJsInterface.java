/*
 * Bridges a WebView page to native Android code. The page calls the @JavascriptInterface methods,
 * and most of them post their work to the WebView's UI thread. From there they read login and
 * profession state, start activities, show dialogs or send requests, and answer by loading a
 * "javascript:fn('...')" URL back into the same WebView. Network replies arrive through
 * CacheManager.SingleBeanResultObserver callbacks and are usually forwarded as Messages to
 * mHandler, whose switch turns them into toasts, screen launches or further JavaScript calls.
 * Share outcomes from oneKeyShareCallBack follow the same handler route to the page's shareResult
 * function. A static map keyed by activity holds the page's event-to-callback registrations, which
 * a not-exported broadcast receiver fires and onDestroy cleans up.
 */
package com.torbetro.hpx.test;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.HomeDetailsNewestActivity;
import com.torbetro.hpx.activity.ActionURLActivity;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.activity.CourseDetailHtmlActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PublicClassLiveBean;
import com.torbetro.hpx.bean.PublicPlaybckBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.DESMaster;
import com.torbetro.hpx.common.request.FindAttentionMaster;
import com.torbetro.hpx.common.request.FindContentMaster;
import com.torbetro.hpx.common.request.FindDetailMaster;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab1_home.StartTestActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.TimerButton;
import com.socks.library.KLog;

import solnovan.CustomPlatformActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*定义Js的交互类*/
public class BtsjJsInterface {
    /**
     * Target of every posted Runnable and every javascript: URL this class loads. Bridge methods
     * are invoked on a WebView background thread, so posting to this view is how work reaches the
     * UI thread before touching views, dialogs or the page.
     */
    private WebView mWebView;
    /**
     * Set only by the Context constructor; getUserInfo, getLoginUserInfo, parserData and mIsLogin
     * read it for user and device data.
     */
    private Context context;
    /**
     * Marker returned by getPackageNameFromPlatform for the "all" key in place of a package name,
     * meaning no single package is named.
     */
    public static final String APP_DO_NOT_NEED_CHECK = "do not need check";
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Built with Arrays.asList, so the list has a fixed size of one entry; add or remove calls on
     * it throw UnsupportedOperationException.
     */
    private List<String> planToRequestPermissions = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    );
    private List<String> notPassedPermissions = new ArrayList<>();
    /**
     * Set only by the Context constructor; articleTurn forwards the raw article JSON to it and
     * articleDetails calls it directly with the page's string.
     */
    private HomeDetailsNewestActivity.ShareListener shareListener;

    /**
     * mHandler what codes for share outcomes; oneKeyShareCallBack sends one of these three with
     * the platform name as obj. They share one int space with the MSG_TYPE_ values 3 to 7 and 100
     * to 101, so every code handled by mHandler stays distinct.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    /**
     * Name a logged-in user confirms before joining a live class; reset to null at the start of
     * openLiveClassPage and updated by the edit dialog's text callback.
     */
    private String tempUserName;
    /**
     * Name a guest types before joining a live class; starts empty, is reset to null by each
     * openLiveClassPage call and is kept current by the guest dialog's text callback.
     */
    private String userLiveNickName = "";
    /**
     * What codes: 3 carries a verification-code reply, 4 a guest reservation reply, 5 error text
     * for a toast, 6 a list of live-class items, 7 playback info.
     */
    private final int MSG_TYPE_MESSAGE = 3;
    private final int MSG_TYPE_ORDER = 4;
    private final int MSG_TYPE_ERROR_DATA = 5;
    private final int MSG_TYPE_PUBLIC_DATA = 6;
    private final int MSG_TYPE_PUBLIC_PLAYBACK = 7;
    /**
     * Cleared just before the reservation share sheet is shown.
     */
    private String vdieoId = null;
    /**
     * live_history_id of the latest videoPlayBack call; the playback handler passes it to the
     * player as shareId, so a second call before the first reply arrives overwrites it.
     */
    private String playBackVideId;
    /**
     * Progress dialog shown while a request is in flight; the BaseActivity constructors give it a
     * dismiss listener that empties mHandler's queue.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Paper requester used by sendPaperRequest when no stored copy of the paper can be read.
     */
    private QuestionNetMaster mQuestionNetMaster;
    private AlertDialog dialog;
    /**
     * Views from the most recent orderNow dialog, held in fields so the MSG_TYPE_MESSAGE case can
     * start or unlock the countdown and focus the code box; a later orderNow call replaces them.
     */
    private TimerButton timerButton;
    private EditText etCodeInput;
    /**
     * Set only by the three-argument BaseActivity constructor; articleTurn passes it the article
     * id and the analytics parameters.
     */
    private ActionURLActivity.FindArticleShareListener mFindArticleShareListener;
    /**
     * Host for dialogs, toasts, startActivity and finish; set by the two BaseActivity
     * constructors.
     */
    private BaseActivity mActivity;

    @JavascriptInterface
    public void getheight(float height) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * 点击网络重新刷新
     */
    @JavascriptInterface
    public void notNetClick() {
        // WebView.reload must run on the UI thread, so it is posted instead of being called from
        // the bridge thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        });

    }

    /**
     * Answers the page by calling the JavaScript function named callback with one string argument.
     * When logged in, the JSON holds u_id, u_unique, token, device id, client key and time; a
     * guest gets only device id and client key. tid, cid and cname come from the last profession
     * cached for the home tab, and without one tid and cid default to "0" and cname is left out.
     * The callback name is placed into the URL as given, so it must be a plain function name.
     */
    @JavascriptInterface
    public void getUserInfo(final String callback) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Login is checked against mActivity, while the field values are read through
                // context.
                if (User.hasLogin(mActivity)) {
                    map.put("u_id", User.getInstance(context).getU_id());
                    map.put("u_unique", User.getInstance(context).getU_unique());
                    map.put("token", User.getInstance(context).getToken());
                    map.put("device_id", JsonUtil.getDeviceId(context));
                    map.put("cKey", "BTSJ-ANDROID");
                    map.put("time", DateUtil.getCurrentLongString());

                } else {
                    map.put("device_id", JsonUtil.getDeviceId(context));
                    map.put("cKey", "BTSJ-ANDROID");
                }

                // The same cached profession lookup is used by articleTurn and getLoginUserInfo,
                // always under the TAB_HOMEPAGE key.
                SubjectBean.ProfessionBean mProfession = CacheManager.getInstance(mActivity).getLastProfession("TAB_HOMEPAGE");

                if (mProfession != null) {
                    map.put("tid", mProfession.tid);
                    map.put("cid", mProfession.cid);
                    map.put("cname", mProfession.cname);
                } else {
                    map.put("tid", "0");
                    map.put("cid", "0");
                }


                JSONObject jsonObject = new JSONObject(map);
                // The payload sits inside single quotes in the URL, so the page receives a string
                // it must parse; with callback onUser the URL reads javascript:onUser('{...}').
                String jsStr = String.format("javascript:%s('%s')", callback, JsonUtil.strToJsonObj(map));
                // the user data holds the login token, so only the callback name is logged
                Log.i("JsInterface", "js2======callback:" + callback);
                // Runs inside the posted Runnable, so the page is called back on the UI thread.
                mWebView.loadUrl(jsStr);

            }
        });
    }

    /**
     * 文章跳转
     * @param json
     */
    @JavascriptInterface
    public void articleTurn(final String json) {
        // Handles a tap on an article, described by JSON that must contain id. A guest tap count
        // is kept in shared preferences: while the stored count is 0, 1 or 2 the article may open,
        // and once it exceeds 2 the login prompt appears and the page is told not to open it. The
        // page's articleTurnBack is always called at the end with ret.
        Log.e("-----", "---文章跳转---" + json);
        mWebView.post(new Runnable() {
            @Override
            public void run() {

                int ret = 0;//0为跳转，1为不跳转
                if (!User.hasLogin(mActivity)) {
                    int count = SPUtil.getShareIntData("NOLOGIN_READ_FIND_NEW");
                    // Compares the count read before this tap; a guest's first three taps pass,
                    // the fourth sees 3 and is blocked.
                    if (count > 2) {
                        //提示登陆
                        loginTip();
                        ret = 1;
                    }
                    // Incremented on every guest tap, blocked or not, so once over the threshold
                    // every later guest tap shows the prompt.
                    SPUtil.setShareIntData("NOLOGIN_READ_FIND_NEW", ++count);
                }
                if (ret == 0) {
                    Map<String, Object> params = JSONUtils.getMap(json);
                    // A null map (unparsable JSON) or one without id ends in the parameter-error
                    // toast; articleTurnBack still receives 0 in that case.
                    if (params != null && params.containsKey("id")) {
                        String id = Utils.parseString(params.get("id"));
                        // Records the click on the server before the analytics event is built.
                        new FindContentMaster(mActivity).findArticleClick(id);//文章点击
                        SubjectBean.ProfessionBean mProfession = CacheManager.getInstance(mActivity).getLastProfession("TAB_HOMEPAGE");
                        if (mProfession != null) {
                            params.put("BTSJ-project-name", mProfession.tname);//项目名称
                            params.put("BTSJ-professional-name", mProfession.cname);//专业名称
                        }
                        params.remove("id");//去掉文章id
                        // params now holds the page's other fields plus project and profession
                        // names when a profession is cached; this same map, already without id, is
                        // handed to the find-article listener below.
                        MobCountUtils.mobCountObject(User.mContext, "findartcle", params);
                        if (mFindArticleShareListener != null) {
                            mFindArticleShareListener.FindArticleShareListener(id, params);
                        }
                        if (shareListener != null) {
                            // Receives the original JSON string, which still contains id.
                            shareListener.articleTurnListener(json);
                        }
                    } else {
                        ToastUtil.showLong(mActivity, "参数错误");
                    }
                }
                // ret is formatted with %s, so the page's articleTurnBack receives '0' or '1' as a
                // string.
                String jsStr = String.format("javascript:%s('%s')", "articleTurnBack", ret);
                mWebView.loadUrl(jsStr);
            }
        });
    }

    /**
     * 登录窗
     */
    private void loginTip() {
        // Builds the guest prompt through DialogFactory; the "not now" button has no listener,
        // while the login button opens LoginActivity without asking for a result.
        new DialogFactory.TipDialogBuilder(mActivity)
                .message("登录查看全部内容")
                .positiveButton("暂不登录", null)
                .negativeButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    }
                }).build().create();

    }

    /**
     * 关注
     * @param json
     */
    @JavascriptInterface
    public void articleAttention(String json) {
        // Follows or unfollows an article, unlike most bridge methods without posting to the
        // WebView first. A guest is sent to LoginActivity and nothing else happens. The JSON must
        // contain id and follow; both are taken out of params. The server reply becomes a JSON
        // object with type, result and message that articleBack hands to the page.
        Log.e("-----", "----关注----" + json);
        if (!User.hasLogin(mActivity)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        Map<String, Object> params = JSONUtils.getMap(json);
        if (params != null && params.containsKey("id") && params.containsKey("follow")) {
            String id = Utils.parseString(params.get("id"));
            // Utils.parseInteger turns the page's follow value into an int; only the value 1 skips
            // the analytics event below.
            int follow = Utils.parseInteger(params.get("follow"));
            params.remove("id");
            params.remove("follow");
            // The analytics event carries just the BTSJ-belongs-article value, stored under a
            // button-name key, and is sent for every follow value except 1.
            if (follow != 1) {
                Map<String, Object> params1 = new HashMap<>();
                params1.put("BTSJ-button-name", params.get("BTSJ-belongs-article"));
                MobCountUtils.mobCountObject(mActivity, "focus-on", params1);
            }
            // The dialog is closed by articleBack once either observer callback reports.
            mCustomDialogUtil.showDialog(mActivity);
            new FindAttentionMaster(mActivity).attention(follow, id, new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object obj) {
                    // Sets the IS_REFRESH_FIND_ATTENTION preference before reporting success, so
                    // code reading that flag sees the attention list has changed.
                    SPUtil.setShareBooleanData("IS_REFRESH_FIND_ATTENTION", true);
                    Map<String, String> params = new HashMap<>();
                    // type 0 marks a follow reply (articleLike sends 1); result 0 means success
                    // and 1 failure, with the server text in message.
                    params.put("type", 0 + "");
                    params.put("result", 0 + "");
                    params.put("message", "");
                    articleBack(new JSONObject(params).toString());
                }

                @Override
                public void error(String message) {
                    super.error(message);
                    Map<String, String> params = new HashMap<>();
                    params.put("type", 0 + "");
                    params.put("result", 1 + "");
                    params.put("message", message);
                    articleBack(new JSONObject(params).toString());
                }
            });
        } else {
            ToastUtil.showLong(mActivity, "参数错误");
        }
    }

    /**
     * 点赞
     * @param json
     */
    @JavascriptInterface
    public void articleLike(String json) {
        // Likes an article: the same flow as articleAttention, but only id is required, the
        // remaining params are always sent to analytics under praise, and replies carry type 1.
        Log.e("------", "---点赞--" + json);
        if (!User.hasLogin(mActivity)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        Map<String, Object> params = JSONUtils.getMap(json);
        if (params != null && params.containsKey("id")) {
            String id = Utils.parseString(params.get("id"));
            params.remove("id");
            MobCountUtils.mobCountObject(mActivity, "praise", params);
            mCustomDialogUtil.showDialog(mActivity);
            // Both callbacks build the same three-key reply, differing only in result and message,
            // and pass it to articleBack.
            new FindDetailMaster(mActivity).articleLike(id, new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object obj) {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", 1 + "");
                    params.put("result", 0 + "");
                    params.put("message", "");
                    articleBack(new JSONObject(params).toString());
                }

                @Override
                public void error(String message) {
                    super.error(message);
                    Map<String, String> params = new HashMap<>();
                    params.put("type", 1 + "");
                    params.put("result", 1 + "");
                    params.put("message", message);
                    articleBack(new JSONObject(params).toString());
                }
            });
        } else {
            ToastUtil.showLong(mActivity, "参数错误");
        }
    }

    /**
     * 关注文章或点赞结果回调
     */
    private void articleBack(final String json) {
        // Posting keeps the dialog and WebView calls on the UI thread whichever thread the request
        // observer calls from. Dismissing the dialog also empties mHandler's queue through the
        // listener set in the constructors, then the page's articleBack receives the JSON in
        // single quotes.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("------", "---回调---" + json);
                mCustomDialogUtil.dismissDialog();
                String jsStr = String.format("javascript:articleBack('%s')", json);
                mWebView.loadUrl(jsStr);
            }
        });
    }

    /**
     * Receives the login result from the page as a user JSON string and applies it on the UI
     * thread through parserData.
     */
    @JavascriptInterface
    public void loginMessage(final String message) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                parserData(message);
            }
        });
    }

    /**
     * Stores the raw user JSON, then parses it with fastjson into the current User. A parse
     * failure is only printed, and the login flag, last account and the two post-login syncs still
     * run. Empty or null input only writes a log line.
     */
    private void parserData(String data) {
        if (!TextUtils.isEmpty(data)) {
            User.setUserDataAll(context, data);
            try {
                User user = JSON.parseObject(data, User.class);
                // setUser runs only when parsing succeeds; the raw string has already been stored
                // above either way.
                User.setUser(user);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            // 保存已经登录的状态
            SPUtil.saveBoolean(context, "isLogin", true);
            User.setIsAction(false);
            // getMobile is read after setUser, so it reflects the newly parsed user when parsing
            // succeeded.
            User.setLastLoginAccount(User.getInstance().getMobile());

            // Both sync helpers start only after the login flag is saved.
            new AsynAfterLoginMaster(context).ayncUserNorData();
            new AsynAfterLoginMaster(context).updateProfession();
        } else {
            KLog.i("用户list为空");
        }
    }

    @JavascriptInterface
    public void openPageCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Only "p1" has an effect: it opens LoginActivity with request code 101, the same code
            // appointmentClass and openAppPageWithPageNo use.
            if (code.equals("p1")) {
                mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 101);
            } else {
                if (code.equals("p2")) {

                }
            }
        }
    }


    /**
     * 考试须知
     *
     * @param jsonString
     */

    @JavascriptInterface
    public void openStartTestActivityPage(final String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(jsonString)) {
                    // The page's JSON string is passed unchanged as the paper extra; empty or null
                    // input starts nothing.
                    Intent intent = new Intent(mActivity, StartTestActivity.class);
                    intent.putExtra("paper", jsonString);
                    mActivity.startActivity(intent);
                }

            }
        });
    }

    /**
     * Parses live-class JSON and asks for a display name before fetching play info for liveid. A
     * guest chooses between logging in and declining, and declining opens an edit dialog for a
     * real name. A logged-in user confirms a prefilled name. Either confirm button refuses an
     * empty name with a snackbar and otherwise closes the dialog and calls getLivePlayInfo.
     * Invalid JSON is only printed.
     */
    @JavascriptInterface
    public void openLiveClassPage(final String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Both name fields start cleared on each call, so a name typed for an earlier
                // class does not carry over.
                tempUserName = userLiveNickName = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // optString and optInt return "" and 0 for missing keys, so a JSON without
                        // liveid still reaches the request with an empty id.
                        final String invite_code = jsonObject.optString("invite_code");
                        final String livename = jsonObject.optString("livename");
                        final String liveid = jsonObject.optString("liveid");
                        final String livepass = jsonObject.optString("livepass");
                        final String bid = jsonObject.optString("id");
                        final int is_bjy = jsonObject.optInt("is_bjy");

                        // Login state is read through User.mContext here rather than mActivity.
                        if (!User.hasLogin(User.mContext)) {//如果未登录，提示登录弹窗
                            new DialogFactory.TipDialogBuilder(mActivity)
                                    .message("登录后观看效果更佳")
                                    .showCloseIcon(true)
                                    .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            new DialogFactory.EditDialogBuilder(mActivity)
                                                    .title("输入信息,观看直播")
                                                    .etHint("输入真实姓名")
                                                    .txt(userLiveNickName)
                                                    .txtCallBack(new DialogFactory.TxtCallBack() {
                                                        @Override
                                                        public void text(String txt) {
                                                            // Keeps the field in step with the edit box, so the
                                                            // confirm button checks the latest text.
                                                            userLiveNickName = txt;
                                                        }
                                                    }).showCloseIcon(true)
                                                    .negativeButton("取消", null)
                                                    .positiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The check uses the field filled by the text
                                                            // callback, not the dialog's view.
                                                            if (TextUtils.isEmpty(userLiveNickName)) {
                                                                ToastUtil.snakeBarToast(mActivity, "请输入真实姓名");
                                                                return;
                                                            }
                                                            dialog.dismiss();
                                                            getLivePlayInfo(liveid);
                                                        }
                                                    })
                                                    .build()
                                                    .create();
                                        }
                                    })
                                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                                        }
                                    })
                                    .build()
                                    .create();
                        } else {//已经登录的情况
                            // The user's nickname is preferred; without one, an anonymous label is
                            // built from the mobile. A mobile ending in 1234 gives the anonymous
                            // prefix followed by 1234, and a mobile of four or fewer characters
                            // gives the prefix alone.
                            if (!TextUtils.isEmpty(User.getInstance(User.mContext).user_nickname)) {
                                tempUserName = User.getInstance(User.mContext).user_nickname;
                            } else {
                                //显示用户昵称
                                String mobile = User.getInstance(User.mContext).getMobile();
                                if (!TextUtils.isEmpty(mobile) && mobile.length() > 4) {
                                    tempUserName = "匿名" + mobile.substring(mobile.length() - 4, mobile.length());
                                } else {
                                    tempUserName = "匿名";
                                }
                            }
                            new DialogFactory.EditDialogBuilder(mActivity)
                                    .txt(tempUserName)
                                    .txtCallBack(new DialogFactory.TxtCallBack() {
                                        @Override
                                        public void text(String txt) {
                                            // Edits replace the prefilled name, and the confirm
                                            // button reads this field.
                                            tempUserName = txt;
                                        }
                                    })
                                    .message("请确认您的用户名").showCloseIcon(true)
                                    .positiveButton("进入直播", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (TextUtils.isEmpty(tempUserName)) {
                                                ToastUtil.snakeBarToast(mActivity, "请输入真实姓名");
                                                return;
                                            }
                                            dialog.dismiss();
                                            getLivePlayInfo(liveid);
                                        }
                                    })
                                    .build()
                                    .create();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * 获取视频播放信息
     *
     * @param liveid
     */
    private void getLivePlayInfo(String liveid) {
        // Shows the progress dialog and posts {live_id} through DESMaster. A reply with code 200
        // has its data array parsed into PublicClassLiveBean items, sent as MSG_TYPE_PUBLIC_DATA.
        // Any other code, an empty body or bad JSON sends MSG_TYPE_ERROR_DATA with the server
        // message, a format-error text or a generic retry text, in that order of preference.
        mCustomDialogUtil.showDialog(mActivity);
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveid);
        KLog.i("-----", "----直播列表---" + new JSONObject(map).toString());
        new DESMaster(MApplication.getContext()).sendDataByPost("http://v5api.eduapp.example/PublicCourse/getLivePlayInfo",
                new JSONObject(map).toString(),
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String obj) {
                        KLog.i("------", "---直播列表获取的数据--" + obj);
                        boolean code_bool = false;
                        String message = null;
                        if (!TextUtils.isEmpty(obj)) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj);
                                // optInt returns 0 when code is missing, which counts as failure.
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    code_bool = true;
                                    List<PublicClassLiveBean> list = com.alibaba.fastjson.JSON.parseArray(jsonObject.optString("data"), PublicClassLiveBean.class);
                                    Message messageTemp = mHandler.obtainMessage(MSG_TYPE_PUBLIC_DATA);
                                    messageTemp.obj = list;
                                    mHandler.sendMessage(messageTemp);
                                } else {
                                    message = jsonObject.optString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message = "数据格式异常";
                            }
                        }
                        // code_bool is set only on the 200 path, so a 200 reply sends just the
                        // data message and every other reply sends just the error message.
                        if (!code_bool) {
                            String tempMsg;
                            if (TextUtils.isEmpty(message)) {
                                tempMsg = "请求数据失败，请重试";
                            } else {
                                tempMsg = message;
                            }
                            Message errorMsg = mHandler.obtainMessage(MSG_TYPE_ERROR_DATA);
                            errorMsg.obj = tempMsg;
                            mHandler.sendMessage(errorMsg);
                        }
                    }

                    @Override
                    public void error() {
                        super.error();
                        // A failed request sends MSG_TYPE_MESSAGE with no obj. That case treats it
                        // like a network error: it unlocks timerButton if one exists and shows the
                        // network-error snackbar.
                        mHandler.sendEmptyMessage(MSG_TYPE_MESSAGE);
                    }
                });
    }

    //支付
    @JavascriptInterface
    public void turnToPay(final String jsonString) {
        // Builds the payment screen's extras from two parallel arrays, where strings[i] names the
        // extra holding serializables[i]. pay_url is fixed, tag is the Integer 1 and
        // activity_title is fixed text; the rest come from the page JSON, with optString giving ""
        // for missing keys. If the JSON fails to parse, every value slot stays null, skip adds no
        // extras and the screen still opens.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("----", "--支付·--" + jsonString);
                String[] strings = {"pay_url", "d_id",
                        "d_title", "d_price",
                        "order_sn", "d_thumb",
                        "more_params", "professional",
                        "user_id_crm", "tag",
                        "activity_title"};

                // Length 11 matches the key array; skip indexes both arrays up to the key array's
                // length.
                Serializable[] serializables = new Serializable[11];
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    serializables[0] = "http://v5api.eduapp.example/IOrder/charge";
                    serializables[1] = jsonObject.optString("d_id");
                    serializables[2] = jsonObject.optString("d_title");
                    serializables[3] = jsonObject.optString("d_price");
                    serializables[4] = jsonObject.optString("order_sn");
                    serializables[5] = jsonObject.optString("d_thumb");
                    serializables[6] = jsonObject.optString("more_params");
                    serializables[7] = jsonObject.optString("professional");
                    serializables[8] = jsonObject.optString("user_id_crm");
                    serializables[9] = 1;
                    serializables[10] = "支付";

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whether or not parsing succeeded.
                skip(strings, serializables, Best_SellerCustom_DetailsActivity.class);
            }
        });
    }

    //分享
    @JavascriptInterface
    public void turnToShare(final String data) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Empty or null data, or invalid JSON, opens no share sheet.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        KLog.i("----", "---fenxiang1----" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        String linkurl = jsonObject.optString("linkurl");//分享地址
                        String linklogo = jsonObject.optString("linklogo");//图片
                        String sharetitle = jsonObject.optString("sharetitle");//标题
                        String shareinfo = jsonObject.optString("shareinfo");//文字内容
                        ShareInfo shareInfo = new ShareInfo(linkurl, linklogo, sharetitle, shareinfo);
                        // Share type "6" is passed here (the reservation prompt uses "4"); the
                        // outcome reaches the page through oneKeyShareCallBack and shareResult.
                        ShareHelper.showShare(mActivity, shareInfo.getDefaultInstance(), oneKeyShareCallBack, "6");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void uMCount(final String id) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Only logs the id; nothing is counted or sent.
                KLog.i("----", "---统计--" + id);
            }
        });
    }

    //预约
    @JavascriptInterface
    public void appointmentClass(final String id) {
        // Reserves the live class with this id. A guest chooses between reserving by phone through
        // orderNow's verification-code dialog and logging in with request code 101. A logged-in
        // user reserves at once with the stored mobile and no dialog holder.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("----", "----预约---" + id);
                if (!User.hasLogin(mActivity)) {
                    new DialogFactory.TipDialogBuilder(mActivity)
                            .message("请选择预约方式")
                            .negativeButton("手机号预约", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    orderNow(id);
                                }
                            })
                            .positiveButton("登录后预约", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 101);
                                }
                            })
                            .build()
                            .create();

                } else {
                    // The null holder means there is no dialog to close when the reply succeeds.
                    orderLive(id, User.getInstance(mActivity).getMobile(), null);
                }

            }
        });
    }

    /**
     * Returns true when the user is not logged in, after starting LoginActivity; false means
     * logged in and nothing is started.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    //考试须知退出回调--这里结束考试须知页面
    @JavascriptInterface
    public void getPaperAnswerState(final String state) {
        // Finishes the host activity whatever state value the page sends.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("-----", "--答题情况----" + state);
                mActivity.finish();
            }
        });
    }


    /**
     * Starts clazz with extras from parallel arrays. A pair with an empty key or a null value is
     * skipped, so absent data adds no extra at all. valueObject must be at least as long as
     * keyStrings, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    private void skip(String[] keyStrings, Serializable[] valueObject, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(mActivity, clazz);
        for (int i = 0; i < keyStrings.length; i++) {
            String key = keyStrings[i];
            Serializable value = valueObject[i];
            if (!TextUtils.isEmpty(key) && value != null) {
                intent.putExtra(key, value);
            }
        }
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void getLoginUserInfo(final String callback) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // isLogin is computed once and reused both to choose the branch and as the login
                // value.
                boolean isLogin = User.hasLogin(mActivity);
                Map<String, Object> map = new HashMap<>();
                if (isLogin) {
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("u_id", User.getInstance(context).getU_id());
                    map1.put("u_unique", User.getInstance(context).getU_unique());
                    map1.put("token", User.getInstance(context).getToken());
                    map1.put("device_id", JsonUtil.getDeviceId(context));
                    map1.put("cKey", "BTSJ-ANDROID");
                    map1.put("time", DateUtil.getCurrentLongString());
                    // The identity map is serialised and passed through
                    // EncryptionHelper.encodeString; getBytes uses the default charset, which is
                    // UTF-8 on Android.
                    map.put("param", EncryptionHelper.encodeString(new JSONObject(map1).toString().getBytes()));
                    // Beyond getUserInfo's fields, a logged-in user also gets is_student and
                    // user_name; cname is never included here.
                    map.put("login", isLogin);
                    map.put("is_student", User.getInstance(context).is_student);
                    map.put("user_name", User.getInstance(context).user_nicename);
                } else {
                    map.put("login", false);
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("device_id", JsonUtil.getDeviceId(context));
                    map1.put("cKey", "BTSJ-ANDROID");
                    map1.put("time", DateUtil.getCurrentLongString());
                    // A guest's encoded param holds device id, client key and time, without user
                    // ids or token.
                    map.put("param", EncryptionHelper.encodeString(new JSONObject(map1).toString().getBytes()));
                }
                SubjectBean.ProfessionBean mProfession = CacheManager.getInstance(mActivity).getLastProfession("TAB_HOMEPAGE");
                if (mProfession != null) {
                    map.put("tid", mProfession.tid);
                    map.put("cid", mProfession.cid);
                } else {
                    map.put("tid", "0");
                    map.put("cid", "0");
                }
                JSONObject jsonObject = new JSONObject(map);
                // moveSingleQuotes is applied to the JSON before it is embedded inside single
                // quotes in the URL.
                String jsStr = String.format("javascript:%s('%s')", callback,
                        JsonUtil.moveSingleQuotes(jsonObject.toString()));
                mWebView.loadUrl(jsStr);
            }
        });
    }


    /**
     * 立即预约
     */
    public void orderNow(final String bid) {
        // Shows the phone reservation dialog for a guest. The submit button is enabled only while
        // both the phone and code boxes are non-empty, and its state before any edit comes from
        // the layout. Tapping the timer button requests a verification code; the reply goes to
        // MSG_TYPE_MESSAGE, which starts the countdown on code 200 and unlocks the button
        // otherwise. Submit calls the four-argument orderLive, which closes this dialog first.
        final DialogFactory.ViewHolder holder = DialogFactory.createDialog(mActivity, R.layout.layout_dialog_live_course_order);
        // Stored in fields so mHandler can reach this dialog's button and code box.
        timerButton = (TimerButton) holder.contentView.findViewById(R.id.btn_get_code);
        final EditText etPhone = (EditText) holder.contentView.findViewById(R.id.et_phone);
        etCodeInput = (EditText) holder.contentView.findViewById(R.id.et_code_input);
        final View btn_submit = holder.contentView.findViewById(R.id.btn_submit);
        View btn_close = holder.contentView.findViewById(R.id.btn_close);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both boxes are read rather than s, so either watcher reaches the same result:
                // phone filled and code empty leaves submit disabled, and both filled enables it.
                String string_phone = etPhone.getText().toString();
                String string_code = etCodeInput.getText().toString();
                if (!TextUtils.isEmpty(string_phone) && !TextUtils.isEmpty(string_code)) {
                    btn_submit.setClickable(true);
                    btn_submit.setBackgroundResource(R.drawable.selector_login_register_button);
                } else {
                    btn_submit.setClickable(false);
                    btn_submit.setBackgroundResource(R.drawable.shape_5_button_unable);
                }
            }
        });

        etCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the phone watcher, so a change in either box updates the submit
                // button.
                String string_phone = etPhone.getText().toString();
                String string_code = etCodeInput.getText().toString();
                if (!TextUtils.isEmpty(string_phone) && !TextUtils.isEmpty(string_code)) {
                    btn_submit.setClickable(true);
                    btn_submit.setBackgroundResource(R.drawable.selector_login_register_button);
                } else {
                    btn_submit.setClickable(false);
                    btn_submit.setBackgroundResource(R.drawable.shape_5_button_unable);
                }
            }
        });

        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is dismissed in the MSG_TYPE_MESSAGE case.
                mCustomDialogUtil.showDialog(mActivity);
                Map<String, Object> map = new HashMap<>();
                String phoneString = etPhone.getText().toString();
                // Sends whatever phone text is present, even if empty.
                map.put("mobile", phoneString);
                map.put("device_id", JsonUtil.getDeviceId(User.mContext));
                new DESMaster(MApplication.getContext()).sendDataByPost(
                        "http://v5api.eduapp.example/PublicCourse/sendCheckLiveVCode",
                        new JSONObject(map).toString(),
                        new CacheManager.SingleBeanResultObserver<String>() {
                            @Override
                            public void result(String obj) {
                                Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                                message.obj = obj;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void error() {
                                super.error();
                                Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                                // "-2" marks a failed request, so MSG_TYPE_MESSAGE shows the
                                // network error and unlocks the button instead of parsing JSON.
                                message.obj = "-2";
                                mHandler.sendMessage(message);
                            }
                        });
            }
        });

        timerButton.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void onTimeCountFinish() {
            }

            @Override
            public void run(int timerCount) {
            }
        });

        // Submit sends the raw phone and code texts with the class id; its enabled state follows
        // the two text watchers.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone_string = etPhone.getText().toString();
                String code_string = etCodeInput.getText().toString();
                //提交手机号，验证码，课程id
                orderLive(bid, phone_string, code_string, holder);

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; a code request already sent still posts its
                // reply to mHandler.
                holder.dialog.dismiss();
            }
        });
    }

    //未登录状态的预约
    private void orderLive(final String bid, String phone, String code, DialogFactory.ViewHolder holder) {
        // Guest reservation: the phone dialog is dismissed up front, then mobile, vcode, live id,
        // device id and an alias are posted. On a reply with code "200" the page's
        // appointmentClassSuccess is called with the class id. Every reply, empty ones included,
        // is also sent as MSG_TYPE_ORDER, which shows the result toast and, on success, the share
        // prompt. A failed request sends MSG_TYPE_ORDER with no obj, shown as a reservation-failed
        // toast.
        if (holder != null) {
            holder.dialog.dismiss();
        }
        mCustomDialogUtil.showDialog(mActivity);
        String deviceId = AndroidUtils.getDeviceId(MApplication.getContext());
        // The alias is 02_ followed by the device id from AndroidUtils, so device id abc gives
        // 02_abc; the device_id field below comes from JsonUtil instead.
        String alias = String.format("02_%s", deviceId);//标记01_u_id(已登录)，02_设备id(未登录)

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("device_id", JsonUtil.getDeviceId(User.mContext));
        map.put("vcode", code);
        map.put("alias", alias);
        map.put("live_id", bid);
        KLog.i("-----", "---未登录预约发送的数据----" + new JSONObject(map).toString());
        new DESMaster(MApplication.getContext()).sendDataByPost(
                "http://v5api.eduapp.example/PublicCourse/reserveLivePublicPhone",
                new JSONObject(map).toString(),
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String obj) {
                        KLog.i("-----", "----未登录预约----" + obj);
                        if (!TextUtils.isEmpty(obj)) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj);
                                // code is read as a string here and compared with "200".
                                String code = jsonObject.optString("code");
                                if (!TextUtils.isEmpty(code)) {
                                    if (code.equals("200")) {
                                        // Posted so the page call runs on the UI thread regardless
                                        // of the observer's thread.
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String jsStr = String.format("javascript:appointmentClassSuccess('%s')", JsonUtil.moveSingleQuotes(bid));
                                                mWebView.loadUrl(jsStr);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent after the page call is posted, so the page and the native toast
                        // both learn of a success.
                        Message message = mHandler.obtainMessage(MSG_TYPE_ORDER);
                        message.obj = obj;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error() {
                        super.error();
                        mHandler.sendEmptyMessage(MSG_TYPE_ORDER);
                    }
                });
    }

    //登录状态的预约
    private void orderLive(final String bid, final String phone, final DialogFactory.ViewHolder holder) {
        // Logged-in reservation, sending the alias 01_ plus u_id, the live id and u_id. The reply
        // is handled inline on the UI thread rather than through mHandler. On code 200 it closes
        // holder if given, saves the phone under user_order_live_course_phone, calls the page's
        // appointmentClassSuccess and shows the share prompt. Otherwise it toasts the server
        // message, a format-error text or the default failure text.
        mCustomDialogUtil.showDialog(mActivity);
        String alias = String.format("01_%s", User.getInstance(User.mContext).getU_id());//标记01_u_id(已登录)
        Map<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        map.put("live_id", bid);
        map.put("u_id", User.getInstance(User.mContext).getU_id());

        KLog.i("-----", "---已登录预约---" + new JSONObject(map).toString());
        new DESMaster(MApplication.getContext()).sendDataByPost(
                "http://v5api.eduapp.example/PublicCourse/reserveLivePublicLogin",
                new JSONObject(map).toString(),
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String data) {
                        KLog.i("----", "---一登陆预约---" + data);
                        // The dialog and toast calls below need the UI thread, so the whole reply
                        // is handled in this posted Runnable.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                String message = null;
                                boolean codeBool = false;
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // optInt gives 0 for a missing code, which falls to the
                                        // failure branch.
                                        int code = jsonObject.optInt("code");
                                        if (code == 200) {
                                            codeBool = true;
                                            if (holder != null) {
                                                holder.dialog.dismiss();
                                            }
                                            SPUtil.saveString(mActivity, "user_order_live_course_phone", phone);

                                            //预约成功后回调h5的预约成功接口
                                            mWebView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String jsStr = String.format("javascript:appointmentClassSuccess('%s')", JsonUtil.moveSingleQuotes(bid));
                                                    mWebView.loadUrl(jsStr);
                                                }
                                            });
                                            showRemindTipDialog();
                                        } else {
                                            message = jsonObject.optString("message");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        message = "数据格式异常";
                                    }
                                }
                                // codeBool is set only on the 200 path, so exactly one of the
                                // success actions or the failure toast runs for each reply.
                                if (!codeBool) {
                                    String msg;
                                    if (TextUtils.isEmpty(message)) {
                                        msg = "预约失败";
                                    } else {
                                        msg = message;
                                    }
                                    ToastUtil.showToast(mActivity, msg, R.mipmap.cuo, 1000);
                                }
                            }
                        });

                    }

                    @Override
                    public void error() {
                        super.error();
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                // A failed request only closes the progress dialog and shows the
                                // network toast; the page is not called.
                                ToastUtil.showToast(mActivity, "网络异常，请稍候重试", R.mipmap.cuo, 1000);
                            }
                        });
                    }
                });
    }

    //预约成功弹窗
    private void showRemindTipDialog() {
        //预约成功弹窗，分享
        new DialogFactory.TipDialogBuilder(mActivity)
                .message("恭喜你预约成功！点击下方分享按钮，即可100%获取听课资格!")
                .negativeButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Fetches share info for the reservation. On failure it sends SHARED_ERROR
                        // with no obj, which getShareType turns into "-1", so the page gets
                        // shareResult with state 0 and channel "-1".
                        ShareHelper.getInstance().getLiveCourseOrderSuccessShareInfo(mActivity, new ParseListener<ShareInfo>() {
                            @Override
                            public void onError() {
                                mHandler.obtainMessage(SHARED_ERROR).sendToTarget();
                            }

                            @Override
                            public void onSuccess(ShareInfo info) {
                                // On success the sheet opens with share type "4", and its outcome
                                // reaches the page through oneKeyShareCallBack.
                                vdieoId = null;
                                ShareHelper.showShare(mActivity, info.getDefaultInstance(), oneKeyShareCallBack, "4");
                            }
                        });
                    }
                })
                .showCloseIcon(true)
                .build()
                .create();
    }

    @JavascriptInterface
    public void turnToCourse() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Opens the course detail page with no extras.
                mActivity.startActivity(new Intent(mActivity, CourseDetailHtmlActivity.class));
            }
        });
    }

    @JavascriptInterface
    public void crossScreen(final String code) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("----", "----是否可以横屏--" + code);
                // Only "0" changes anything, locking the activity to portrait; any other value
                // leaves orientation as it is, and this method never unlocks it.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("0")) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });
    }

    /**
     * Playback happens in two steps. This call fetches the history record for live_history_id, and
     * MSG_TYPE_PUBLIC_PLAYBACK then opens the player or shows an error. A missing id becomes ""
     * through optString and is still sent.
     */
    @JavascriptInterface
    public void videoPlayBack(final String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(jsonString)) {

                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String playid = jsonObject.optString("live_history_id");

                        mCustomDialogUtil.showDialog(mActivity);
                        Map<String, String> map = new HashMap<>();
                        map.put("live_history_id", playid);
                        //第一步获取cc视频id，再根据id获取播放信息
                        playBackVideId = playid;
                        URLNewBaseUtil urlNewBaseUtil = new URLNewBaseUtil(User.mContext);
                        // URLNewBaseUtil parses the reply into a PublicPlaybckBean; success and
                        // failure both reach mHandler, where the progress dialog is closed.
                        urlNewBaseUtil.requestReturnData(map, "http://v5api.eduapp.example/Video/getPublicHistoryInfo", PublicPlaybckBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
                            @Override
                            public void result(Object obj) {
                                Message message = mHandler.obtainMessage(MSG_TYPE_PUBLIC_PLAYBACK);
                                message.obj = obj;
                                mHandler.sendMessage(message);

                            }

                            @Override
                            public void error(String message) {
                                super.error(message);
                                Message messageError = mHandler.obtainMessage(MSG_TYPE_ERROR_DATA);
                                messageError.obj = message;
                                mHandler.sendMessage(messageError);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Opens the exam intro for paper p_id, preferring a copy kept on storage under the MD5 of
     * p_id. If that copy parses into a PaperBean, the exam screen starts at once and the host
     * finishes. Otherwise the paper is fetched, and MSG_TYPE_GETPAPER performs the same launch
     * while MSG_TYPE_GETPAPER_ERROR shows the service-error snackbar.
     */
    @JavascriptInterface
    public void sendPaperRequest(final String p_id) {
        /**
         * 参数 [p_id=》试题id]
         */
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                KLog.i("------", "---sendPaperRequest---" + p_id);
                //先去检查本地是否存在
                String mHistoryString = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(p_id), false);
                PaperBean paperBean = null;
                // An empty read or a fastjson parse error leaves paperBean null and falls through
                // to the network request.
                if (!TextUtils.isEmpty(mHistoryString)) {
                    try {
                        paperBean = com.alibaba.fastjson.JSON.parseObject(mHistoryString, PaperBean.class);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (paperBean != null) {
                    Intent intent = new Intent(mActivity, StartTestActivity.class);
                    // paper_name is the MD5 of the paper's own p_id, matching the storage key used
                    // above when that id equals the requested one.
                    intent.putExtra("paper_name", MD5Encoder.getMD5Test("" + paperBean.p_id));
                    intent.putExtra("p_score", paperBean.p_score);
                    intent.putExtra("p_time", paperBean.p_time);
                    intent.putExtra("p_total_question", paperBean.p_total_question);
                    intent.putExtra("type", 1);
                    intent.putExtra("p_title", paperBean.p_title);
                    mActivity.startActivity(intent);
                    // Finishing right after startActivity replaces this page with the exam screen.
                    mActivity.finish();
                } else {
                    mCustomDialogUtil.showDialog(mActivity);
                    mQuestionNetMaster.getPaper(p_id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
                        @Override
                        public void result(PaperBean obj) {
                            // A null result is still sent, and the handler shows a no-data toast
                            // for it.
                            Message message = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                            message.obj = obj;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void error() {
                            super.error();
                            mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
                        }
                    });
                }
            }
        });
    }

    /**
     * Paper codes sit at 100 and 101, well apart from the share and other message codes.
     */
    private static final int MSG_TYPE_GETPAPER = 100;
    private static final int MSG_TYPE_GETPAPER_ERROR = 101;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this object and all cases below run there. Messages still queued when the
     * progress dialog is dismissed are removed by the constructors' dismiss listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success sends state 1; error and cancel both send state 0, and all three send
                // the channel code from getShareType.
                case SHARED_SUCCESS: {
                    String message = (String) msg.obj;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("state", 1);
                    params.put("channel", getShareType(message));
                    final String jsonStrS = new JSONObject(params).toString();
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // A completed share whose platform name maps to "2" loads shareResult
                            // with a JSON string holding state 1 and channel "2".
                            String jsStr = String.format("javascript:shareResult('%s')", jsonStrS);
                            mWebView.loadUrl(jsStr);
                        }
                    });
                    break;
                }
                case SHARED_ERROR: {
                    String message = (String) msg.obj;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("state", 0);
                    params.put("channel", getShareType(message));
                    final String jsonStrE = new JSONObject(params).toString();
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            String jsStr = String.format("javascript:shareResult('%s')", jsonStrE);
                            mWebView.loadUrl(jsStr);
                        }
                    });
                    break;
                }
                case SHARED_CANCEL: {
                    String message = (String) msg.obj;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("state", 0);
                    params.put("channel", getShareType(message));
                    final String jsonStrC = new JSONObject(params).toString();
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            String jsStr = String.format("javascript:shareResult('%s')", jsonStrC);
                            mWebView.loadUrl(jsStr);
                        }
                    });
                    break;
                }
                // Verification-code reply. Empty text or "-2" means the request failed, so the
                // button is unlocked and a network snackbar shown. A JSON reply with code 200
                // starts the countdown and focuses the code box; any other code unlocks the button
                // and shows the server message or a default. Malformed JSON is only printed and
                // leaves the button as it is.
                case MSG_TYPE_MESSAGE: {
                    mCustomDialogUtil.dismissDialog();
                    String message = (String) msg.obj;
                    if (TextUtils.isEmpty(message) || message.equals("-2")) {
                        //服务器异常，请稍后尝试
                        if (timerButton != null) {
                            timerButton.unLock();
                        }
                        ToastUtil.snakeBarToast(mActivity, "网络错误,请稍后再试");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                //验证码发送成功
                                ToastUtil.showToast(mActivity, "已发送", R.mipmap.dui, 1000);
                                //倒计时开始计算
                                timerButton.run();
                                // Focus moves to the code box only after a successful send.
                                etCodeInput.setFocusable(true);
                                etCodeInput.setFocusableInTouchMode(true);
                                etCodeInput.requestFocus();

                            } else {
                                timerButton.unLock();
                                String messageString = jsonObject.optString("message");
                                String messageTemp;
                                if (TextUtils.isEmpty(messageString)) {
                                    messageTemp = "发送失败";
                                } else {
                                    messageTemp = messageString;
                                }
                                ToastUtil.showToast(mActivity, messageTemp, R.mipmap.cuo, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Guest reservation reply. getString throws when code or message is missing, so
                // such a reply lands in the catch and shows the failure toast, unlike the
                // optString reads elsewhere.
                case MSG_TYPE_ORDER: {
                    mCustomDialogUtil.dismissDialog();
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            String code = jsonObject.getString("code");
                            if ("200".equals(code)) {
                                ToastUtil.showToast(mActivity, "预约成功", R.mipmap.dui, 1000);
                                // The share prompt follows the success toast, matching the
                                // logged-in reservation path.
                                showRemindTipDialog();
                            } else {
                                String messageTemp = jsonObject.getString("message");
                                String messageGet;
                                if (TextUtils.isEmpty(messageTemp)) {
                                    messageGet = "预约失败";
                                } else {
                                    messageGet = messageTemp;
                                }
                                ToastUtil.showToast(mActivity, messageGet, R.mipmap.cuo, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(mActivity, "预约失败", R.mipmap.cuo, 1000);
                        }
                    } else {
                        ToastUtil.showToast(mActivity, "预约失败", R.mipmap.cuo, 1000);
                    }
                    break;
                }
                // obj is the text to show; the progress dialog is dismissed first.
                case MSG_TYPE_ERROR_DATA: {
                    String data = (String) msg.obj;
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mActivity, data, R.mipmap.cuo, 1000);
                    break;
                }
                // A non-empty list gets the live-only notice toast; an empty or null list gets the
                // data-error toast.
                case MSG_TYPE_PUBLIC_DATA: {
                    mCustomDialogUtil.dismissDialog();
                    List<PublicClassLiveBean> list = (List<PublicClassLiveBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        PublicClassLiveBean publicClassLiveBean = list.get(0);
                        ToastUtil.showToast(mActivity, "公开课仅支持展示直播了", R.mipmap.cuo, 1000);
                    } else {
                        ToastUtil.showToast(mActivity, "公开课数据错误", R.mipmap.cuo, 1000);
                    }
                    break;
                }
                // Only the first live_info entry is used. type_video "0" opens
                // SpeedIjkMediaPlayActivity with cc_videoid as both videoId and chid and the
                // stored playBackVideId as shareId. "2" shows an error toast, and any other value
                // does nothing beyond closing the progress dialog.
                case MSG_TYPE_PUBLIC_PLAYBACK: {
                    mCustomDialogUtil.dismissDialog();
                    PublicPlaybckBean publicPlaybckBean = (PublicPlaybckBean) msg.obj;
                    if (publicPlaybckBean != null && publicPlaybckBean.live_info != null && publicPlaybckBean.live_info.size() > 0) {
                        PublicPlaybckBean.Playback playBack = publicPlaybckBean.live_info.get(0);
                        if (!TextUtils.isEmpty(playBack.type_video) && playBack.type_video.equals("0")) {//cc视频
                            //跳转播放
                            Intent intent = new Intent(mActivity, SpeedIjkMediaPlayActivity.class);
                            intent.putExtra("videoId", playBack.cc_videoid);
                            intent.putExtra("isLocalPlay", false);
                            intent.putExtra("whereOpenMeTag", 1);
                            intent.putExtra("chid", playBack.cc_videoid);
                            intent.putExtra("videoName", publicPlaybckBean.live_name);
                            intent.putExtra("shareId", playBackVideId);
                            mActivity.startActivity(intent);
                        } else if (!TextUtils.isEmpty(playBack.type_video) && playBack.type_video.equals("2")) {
                            ToastUtil.showToast(mActivity, "公开课回放数据错误", R.mipmap.cuo, 1000);
                        }

                    } else {
                        ToastUtil.showToast(mActivity, "公开课回放数据错误", R.mipmap.cuo, 1000);
                    }
                    break;
                }
                case MSG_TYPE_GETPAPER: {
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    // A null PaperBean means the request gave nothing usable; otherwise the launch
                    // matches the stored-copy path in sendPaperRequest.
                    if (paperBean == null) {
                        ToastUtil.showToast(mActivity, "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000);
                    } else {
                        Intent intent = new Intent(mActivity, StartTestActivity.class);
                        intent.putExtra("paper_name", MD5Encoder.getMD5Test("" + paperBean.p_id));
                        intent.putExtra("p_score", paperBean.p_score);
                        intent.putExtra("p_time", paperBean.p_time);
                        intent.putExtra("p_total_question", paperBean.p_total_question);
                        intent.putExtra("type", 1);
                        intent.putExtra("p_title", paperBean.p_title);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                    break;
                }
                case MSG_TYPE_GETPAPER_ERROR: {
                    mCustomDialogUtil.dismissDialog();
                    // The message text comes from the service_request_exception string resource.
                    ToastUtil.snakeBarToast(mActivity, mActivity.getResources().getString(R.string.service_request_exception));
                    break;
                }
            }
        }

    };

    /**
     * Turns each share outcome into a SHARED_ message with the platform's name as obj, so the
     * result reaches the page through mHandler and shareResult. onFinal adds nothing.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            super.onComplete(platform, action, hashMap);
            Message message = mHandler.obtainMessage(SHARED_SUCCESS);
            message.obj = platform.getName();
            mHandler.sendMessage(message);
        }

        public void onError(Platform platform, int action, Throwable t) {
            super.onError(platform, action, t);
            Message message = mHandler.obtainMessage(SHARED_ERROR);
            message.obj = platform.getName();
            mHandler.sendMessage(message);
        }

        public void onCancel(Platform platform, int action) {
            super.onCancel(platform, action);
            Message message = mHandler.obtainMessage(SHARED_CANCEL);
            message.obj = platform.getName();
            mHandler.sendMessage(message);
        }

        @Override
        public void onFinal(Platform platform, int action) {
        }
    };

    /**
     * Maps the four recognised platform names to channel codes "0" to "3" by exact, case-sensitive
     * match. An empty or null name gives "-1", and any other name is returned unchanged, so the
     * page may receive a raw platform name as its channel.
     */
    private String getShareType(String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return "-1";
        }
        if (platformName.equals("QQ")) {
            platformName = "0";
        } else if (platformName.equals("QZone")) {
            platformName = "3";
        } else if (platformName.equals("Wechat")) {
            platformName = "2";
        } else if (platformName.equals("WechatMoments")) {
            platformName = "1";
        }
        return platformName;
    }

    /**
     * Stores the page's event-to-callback pair for the host activity and makes sure the broadcast
     * receiver exists. The receiver is registered before parsing, so it stays registered even when
     * the JSON is invalid and nothing is stored.
     */
    @JavascriptInterface
    public void registerEventCallback(final String jsonString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                registerBrodcast();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String event = JsonUtil.getValue(jsonObject, "event");
                    String callback = JsonUtil.getValue(jsonObject, "callback");
                    // Registering the same event again replaces its earlier callback.
                    putEvent(event, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 通知续费条件改变
     * @param jsonString
     */

    @JavascriptInterface
    public void notifyRenewChanged(final String jsonString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String cuid = jsonObject.getString("cuid");
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Debug dump of every activity's registrations, logged under EVENT_OBSERVER_ plus the caller's
     * label.
     */
    private void printEvent(String tag) {
        if (mEvents != null) {
            Iterator<Map.Entry<Activity, Map<String, String>>> activityIterator = mEvents.entrySet().iterator();
            while (activityIterator.hasNext()) {
                Map.Entry<Activity, Map<String, String>> entry = activityIterator.next();
                Activity activity = entry.getKey();
                Map<String, String> eventMap = entry.getValue();
                Log.d("EVENT_OBSERVER_" + tag, "-------------" + activity + "------------");
                if (eventMap != null) {
                    Iterator<Map.Entry<String, String>> entryIterator = eventMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, String> entry1 = entryIterator.next();
                        String event = entry1.getKey();
                        String callback = entry1.getValue();
                        Log.d("EVENT_OBSERVER", "event = " + event + ",callback = " + callback + "\n\n\n");
                    }
                }
            }
        }
    }

    /**
     * Shared by every instance: the key is the activity that registered, the value maps event
     * names to JavaScript function names. putEvent creates it lazily with initial capacity 1. An
     * activity's entry lives until removeEvent empties it or onDestroy drops it.
     */
    public static Map<Activity, Map<String, String>> mEvents;

    /**
     * Creates the inner map when the activity has none, then stores it back; keys come from
     * mActivity, so registrations are grouped per host activity.
     */
    private void putEvent(String event, String callback) {
        if (mEvents == null) {
            mEvents = new HashMap<Activity, Map<String, String>>(1);
        }
        Map<String, String> eventMap = mEvents.get(mActivity);
        if (eventMap == null) {
            eventMap = new HashMap<String, String>();
        }
        eventMap.put(event, callback);
        mEvents.put(mActivity, eventMap);
    }

    /**
     * Returns null when nothing is registered, the event name is empty, or the activity has no
     * map; otherwise the stored function name, which may be null for an unknown event.
     */
    private String getEvent(String event) {
        if (mEvents == null || TextUtils.isEmpty(event)) {
            return null;
        }
        Map<String, String> eventMap = mEvents.get(mActivity);
        if (eventMap == null) {
            return null;
        }
        return eventMap.get(event);
    }

    /**
     * Returns true when the caller should unregister the receiver. With registrations for events a
     * and b, removing a returns false and keeps the map; removing b then returns true and drops
     * the activity's entry. A null map, no entry for the activity, or an event name not in the map
     * also returns true without changing anything.
     */
    private boolean removeEvent(String event) {
        if (mEvents == null) {
            return true;
        }
        Map<String, String> eventMap = mEvents.get(mActivity);
        if (eventMap == null) {
            return true;
        }
        if (eventMap.containsKey(event)) {
            eventMap.remove(event);
            boolean isEmpty = eventMap.isEmpty();
            if (isEmpty) {
                mEvents.remove(mActivity);
            } else {
                mEvents.put(mActivity, eventMap);
            }
            return isEmpty;
        }
        return true;
    }

    /**
     * Non-null only while this instance has a registered receiver; set back to null after each
     * unregistration.
     */
    private RegisterEventReceiver mRegisterEventReceiver;

    /**
     * Registers at most once per instance and not while the activity is finishing;
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    private void registerBrodcast() {
        if (mRegisterEventReceiver == null && mActivity != null && !mActivity.isFinishing()) {
            mRegisterEventReceiver = new RegisterEventReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(RegisterEventReceiver.ACTION_TRIGGER_EVENT);
            mActivity.registerReceiver(mRegisterEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Removes one event and, when removeEvent returns true, unregisters the receiver and clears
     * the field, so a later registration creates a new receiver.
     */
    @JavascriptInterface
    public void unregisterEventCallback(final String jsonString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String event = JsonUtil.getValue(jsonObject, "event");
                    if (removeEvent(event)) {
                        unRegisterReceiver(mRegisterEventReceiver);
                        mRegisterEventReceiver = null;
                    }

                    printEvent("unRegister");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void triggerEvent(String jsonString) {
    }

    /**
     * Exceptions are caught and printed, so unregistering a receiver that is no longer registered
     * only logs a stack trace.
     */
    private void unRegisterReceiver(BroadcastReceiver receiver) {
        try {
            Log.d("EVENT_OBSERVER_unReg", "mActivity = " + mActivity);
            if (receiver != null && mActivity != null) {
                mActivity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach mWebView and the current activity's callbacks. On the trigger
     * action it looks up the function for data_event and calls it with no argument, or with
     * data_params as one JSON-quoted string literal. A receiver registered without a handler gets
     * onReceive on the main thread, so loadUrl is called directly.
     */
    private class RegisterEventReceiver extends BroadcastReceiver {
        public static final String ACTION_TRIGGER_EVENT = "cn.maibaoxian17.maibaoxian.Action.TRIGGER_EVENT";
        public static final String DATA_EVENT = "data_event";
        public static final String DATA_PARAMS = "data_params";
        public static final String DATA_CALLBACK = "callback";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(ACTION_TRIGGER_EVENT)) {
                String event = intent.getStringExtra(DATA_EVENT);
                String params = intent.getStringExtra(DATA_PARAMS);
                // Looks up the event for this instance's mActivity, so only callbacks registered
                // from this activity fire.
                String callback = getEvent(event);
                Log.d("EVENT_OBSERVER_RECEIVER", "activity = " + mActivity + "\n" + "event = " + event + ",callback = " + callback + "\n" + params);
                if (!TextUtils.isEmpty(callback)) {
                    String js;
                    if (TextUtils.isEmpty(params)) {
                        js = String.format("javascript:%s()", callback);
                    } else {
                        // JSONObject.quote wraps params in double quotes and escapes inner quotes:
                        // params {"a":1} becomes callback("{\"a\":1}"), so the page receives a
                        // string, not an object.
                        js = String.format("javascript:%s(%s)", callback, JSONObject.quote(params));
                    }
                    mWebView.loadUrl(js);
                }
            }
        }
    }

    /**
     * Same as posting to mWebView; the task is queued, not run at once, even when the caller is
     * already on the UI thread.
     */
    protected void runOnUiThread(Runnable runnable) {
        mWebView.post(runnable);
    }

    /**
     * Shows a non-empty message as a snackbar; empty or null text is ignored.
     */
    public void t(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.snakeBarToast(mActivity, message, null);
        }
    }

    public void v(String message) {
    }

    /**
     * 直接打开HTML页面
     * {'title':'页面标题','html':'html代码'}
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void openHTMLPage(final String jsonString) {
        // Opens WebActivity with the raw HTML and title from the JSON, the action bar shown and
        // check_hijack set; invalid JSON is only printed.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String title = JsonUtil.getValue(jsonObject, "title");
                    String html = JsonUtil.getValue(jsonObject, "html");
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("web_html", html);
                    intent.putExtra("web_title", title);
                    intent.putExtra("hide_action_bar", false);
                    intent.putExtra("check_hijack", true);

                    mActivity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches on code. p1 opens login with request code 101. p2 opens the ad media player only
     * when is_cc equals "cc", passing sid, tag 2 and isFromHomePage true. p3 opens course details
     * with d_id and the two counts, which optInt turns into 0 when absent. Unknown codes, empty
     * input and invalid JSON do nothing.
     */
    @JavascriptInterface
    public void openAppPageWithPageNo(final String op) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(op)) {
                    try {
                        JSONObject jsonObject = new JSONObject(op);
                        String code = jsonObject.optString("code");

                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("p1")) {//用户登录页面
                                // The instanceof test is false only when mActivity is null.
                                if (mActivity instanceof Activity) {
                                    mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 101);
                                }
                            } else if (code.equals("p2")) {//课程播放界面

                                if (jsonObject.optString("is_cc").equals("cc")) {//cc视频
                                    skip(new String[]{
                                            "sid", "whereOpenMeTag", "isFromHomePage"
                                    }, new Serializable[]{
                                            jsonObject.optString("sid"), 2, true
                                    }, AdMediaPlayActivity.class);
                                }
                            } else if (code.equals("p3")) {//课程详情界面
                                Intent intent = new Intent();
                                intent.putExtra("d_id", jsonObject.optString("d_id"));
                                intent.putExtra("bk_count", jsonObject.optInt("bk_count"));
                                intent.putExtra("total_count", jsonObject.optInt("total_count"));
                                intent.setClass(mActivity, CourseDetailActivity.class);
                                mActivity.startActivity(intent);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showDialog(String jsonString) {
    }

    @JavascriptInterface
    public void sendRequest(String jsonString) {
    }

    /**
     * Both overloads ignore any argument and dismiss the request dialog created by the
     * BaseActivity constructors.
     */
    @JavascriptInterface
    public void hideAnimation() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mRequestDialog.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void hideAnimation(String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mRequestDialog.dismiss();
            }
        });
    }

    /**
     * Expects an object with a content key; getString throws when it is missing and the exception
     * is only printed, so no snackbar appears.
     */
    @JavascriptInterface
    public void showMessage(final String str) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String content = jsonObject.getString("content");
                    t(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When content is missing or the JSON is invalid, content stays empty and the dialog is shown
     * with its current message; otherwise the text is set first.
     */
    @JavascriptInterface
    public void showAnimation(final String str) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {

                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    content = jsonObject.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(content)) {
                    mRequestDialog.show();
                } else {
                    mRequestDialog.setMsg(content);
                    mRequestDialog.show();
                }
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final String str) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The raw string becomes the activity title as given, without JSON parsing.
                mActivity.setTitle(str);
            }
        });
    }

    /**
     * Replies through the function named in the JSON's callback key with a JSON string holding the
     * device ID and a type fixed at 1.
     */
    @JavascriptInterface
    public void getDeviceId(final String str) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String callback = JsonUtil.getValue(jsonObject, "callback");
                    JSONObject jsonObjectDeviceId = new JSONObject();
                    jsonObjectDeviceId.put("ID", AndroidUtils.getDeviceId(mActivity));
                    jsonObjectDeviceId.put("type", 1);
                    String jsStr = String.format("javascript:%s('%s')", callback, JsonUtil.moveSingleQuotes(jsonObjectDeviceId.toString()));
                    mWebView.loadUrl(jsStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void articleDetails(String jsonString) {
        // Called directly on the bridge thread with the raw JSON, without posting to the WebView.
        shareListener.ShareListener(jsonString);
    }

    @JavascriptInterface
    public void share(final String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parse is posted so it runs on the UI thread; a JSONException is only
                    // printed.
                    parseJson2Share(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void checkVersion() {
    }

    @JavascriptInterface
    public void getLocationAuthorizationStatus(final String jsonString) {
    }

    @JavascriptInterface
    public void getAuthUrl(String jsonString) {
    }

    @JavascriptInterface
    public void showDatePicker(final String jsonString) {
    }

    @JavascriptInterface
    public void checkAvailable(final String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    parseJson2Check(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void notifyPolicyChanged(String jsonString) {
    }

    /**
     * The inner url variable shadows the parameter: the parameter holds the JSON, and the local
     * holds its url field. Opens WebActivity with that url, the title and the hideNavigationBar
     * flag, and with check_hijack set.
     */
    @JavascriptInterface
    public void getDetail(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(url);

                        String title = JsonUtil.getValue(jsonObject, "title");
                        String url = JsonUtil.getValue(jsonObject, "url");
                        boolean hideNavigationBar = JsonUtil.getBoolean(jsonObject, "hideNavigationBar");
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("web_url", url);
                        intent.putExtra("web_title", title);
                        intent.putExtra("hide_action_bar", hideNavigationBar);
                        intent.putExtra("check_hijack", true);

                        mActivity.startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @JavascriptInterface
    public void closePage() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Both closePage overloads finish the host activity; the argument of the second is
                // ignored.
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void closePage(String jsonString) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void closePages(String op) {

    }

    /**
     * Loading dialog shown by showAnimation and dismissed by hideAnimation; created only by the
     * BaseActivity constructors.
     */
    private BtsjRequestDialog mRequestDialog;

    /**
     * Maps a lower-case platform key to the package of the app that handles it. Both wechat keys
     * share one package, "all" returns APP_DO_NOT_NEED_CHECK, and any other key returns null.
     */
    private String getPackageNameFromPlatform(String platform) {
        String packageName = null;
        if ("qq".equals(platform)) {
            packageName = "com.tencent.mobileqq";
        } else if ("qzone".equals(platform)) {
            packageName = "com.qzone";
        } else if ("wechat".equals(platform)
                || "wechatTimeline".equals(platform)) {
            packageName = "com.tencent.mm";
        } else if ("weibo".equals(platform)) {
            packageName = "com.sina.weibo";
        } else if ("all".equals(platform)) {
            packageName = APP_DO_NOT_NEED_CHECK;
        }
        return packageName;
    }

    private void parseJson2Share(String jsonString) throws JSONException {

    }

    private void parseJson2Check(String jsonString) throws JSONException {


    }

    /**
     * Sets only the WebView, context and share listener; mActivity, both dialogs and the paper
     * requester are left unset.
     */
    public BtsjJsInterface(Context context, WebView mWebView, HomeDetailsNewestActivity.ShareListener shareListener) {
        this.mWebView = mWebView;
        this.context = context;
        this.shareListener = shareListener;
    }

    /**
     * Sets up the activity, loading dialog, paper requester and progress dialog. The dismiss
     * listener empties mHandler's queue, so any reply still queued when the progress dialog closes
     * is discarded.
     */
    public BtsjJsInterface(BaseActivity mActivity, WebView mWebView) {
        this.mWebView = mWebView;
        this.mActivity = mActivity;
        mRequestDialog = new BtsjRequestDialog(mActivity);
        mQuestionNetMaster = new QuestionNetMaster(mActivity);
        mCustomDialogUtil = new CustomDialogUtil();
        mCustomDialogUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Same setup as the two-argument constructor, plus the article listener that articleTurn
     * notifies.
     */
    public BtsjJsInterface(BaseActivity mActivity, WebView mWebView, ActionURLActivity.FindArticleShareListener mFindArticleShareListener) {

        this.mWebView = mWebView;
        this.mActivity = mActivity;
        mRequestDialog = new BtsjRequestDialog(mActivity);
        mQuestionNetMaster = new QuestionNetMaster(mActivity);
        mCustomDialogUtil = new CustomDialogUtil();
        mCustomDialogUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        this.mFindArticleShareListener = mFindArticleShareListener;
    }

    /**
     * Call from the host's teardown: drops this activity's event registrations from the shared map
     * and unregisters the receiver if this instance registered one.
     */
    public void onDestroy() {
        if (mActivity != null) {
            if (mEvents != null) {
                mEvents.remove(mActivity);
            }

        }
        // Clearing the field after unregistering lets registerBrodcast create a fresh receiver if
        // the interface is used again.
        if (mRegisterEventReceiver != null) {
            unRegisterReceiver(mRegisterEventReceiver);
            mRegisterEventReceiver = null;
        }
    }

}

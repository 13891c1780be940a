/*
 * Runs password login and WeChat-id login for a login screen and turns the server reply into UI
 * actions. Once init(activity) has built the requester, setmBinding ties the username and password
 * fields to validators and makes the login button call realLogin while the agreement checkbox is
 * ticked. Both realLogin and wechatLogin show a waiting dialog and send the request through
 * UserRequester. Their callbacks post the raw reply, or "-2" on error, to mHandler as
 * MSG_TYPE_LONGIN, and the handler branches on the reply code. On code 200, parserData stores the
 * user, starts the post-login syncs and finishes the activity.
 */
package com.torbetro.hpx.bean.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.LoginErrorActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.RegisterActivityNew;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.EnterStudyTestRequest;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.databinding.ActivityLoginNewBinding;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.et_bind.EmptyValidator;
import com.torbetro.hpx.util.et_bind.PasswordValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.nineoldandroids.animation.ValueAnimator;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逻辑处理类
 */

public abstract class LoginHandler_Module extends BaseHandlerModule {

    private final static String TAG = "LoginHandler_Module";

    private ActivityLoginNewBinding mBinding;
    private CheckBox checkbox;
    /**
     * Message what for a finished login request; both request paths post their reply under this
     * value.
     */
    private static final int MSG_TYPE_LONGIN = 200;
    private static final String NO_AUTHENTICATION = "account_login";

    /**
     * Message codes for showing and hiding the LoadingDialog; unlike MSG_TYPE_LONGIN, these are
     * public instance fields.
     */
    public final int MSG_TYPE_SHOW_PROGRESS = 100;
    public final int MSG_TYPE_HIDE_PROGRESS = 101;

    /**
     * 是否绑定手机
     */
    private boolean isBinding = false;
    private LoginParams_Module loginParams_Module;

    private ValueAnimator shakeAnimator;

    /**
     * 微信联合登录id
     */
    private String unionid = "";

    /**
     * Account typed at the last realLogin, kept so the 201/202 tip dialog can pass it on. It is
     * static, so every instance shares it, and wechatLogin does not change it.
     */
    private static String mPhone;

    private LocalBroadcastManager localBroadcastManager;

    private UserRequester userRequester;

    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    /**
     * Must run before setmBinding or any login call, because the requester and helpers are built
     * here from attachedActivity after super.init has run.
     */
    @Override
    public void init(Activity activity) {
        super.init(activity);
        localBroadcastManager = LocalBroadcastManager.getInstance(attachedActivity);
        userRequester = new UserRequester(attachedActivity);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(attachedActivity);
    }

    /**
     * Stores the views and login flags, then binds both fields to validators and binds the login
     * button. Its onNext callback checks the agreement checkbox first, so realLogin runs only
     * while the box is ticked.
     */
    public void setmBinding(ActivityLoginNewBinding mBinding, CheckBox checkbox, boolean isBinding, String unionid) {
        this.mBinding = mBinding;
        this.checkbox = checkbox;
        this.isBinding = isBinding;
        this.unionid = unionid;
        new EditInputBinder(attachedActivity)
                .et(mBinding.etUserName, new EmptyValidator())
                .et(mBinding.etPassword, new PasswordValidator())
                .bt(mBinding.btnLogin, new IButtonCallBack() {
                    @Override
                    public void onNext(View btn, TextView[] tvs, String[] vs) {
                        if (!checkbox.isChecked()) {
                            snakeBarToast("请先勾选并阅读服务协议");
                            return;
                        }
                        realLogin();
                    }

                    @Override
                    public void onButtonLocked(View btn) {

                    }

                    @Override
                    public void onButtonUnLocked(View btn) {

                    }
                });
    }


    /**
     * Waiting dialog shown before each login request and dismissed as the first step of
     * MSG_TYPE_LONGIN handling, whatever the result.
     */
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object. The request callbacks post here so that toasts, dialogs and activity
     * starts run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_LONGIN:
                    customDialogUtil.dismissDialog();
                    String result = (String) msg.obj;
                    // An empty reply counts as failure; "-2" is the marker the error() callbacks
                    // put in, not a server reply.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showToast(attachedActivity, "登录失败", R.mipmap.cuo, 1000);
                        return;
                    } else if (result.equals("-2")) {
                        ToastUtil.snakeBarToast(attachedActivity, "网络错误,请稍后再试");
                        return;
                    }

                    JSONObject resultJson;

                    try {
                        resultJson = new JSONObject(result);
                        String code = resultJson.optString("code");
                        String msgTip = resultJson.optString("message");
                        // Response codes are checked when the message or the code field is non-empty.
                        if (!TextUtils.isEmpty(msgTip) || !TextUtils.isEmpty(code)) {
                            // Codes are compared as strings; optString also turns a numeric code
                            // such as 200 in the JSON into "200", so both forms match.
                            if (code != null && code.equals("201")) {
                                showTipDialog(mPhone, "密码错误，是否进行验证码登录", "201");
                            } else if (code != null && code.equals("202")) {
                                showTipDialog(mPhone, "账号不存在，是否使用验证码方式注册登录", "202");
                            } else if (code != null && code.equals("301")) {
                                // Code 301 reopens LoginActivity with is_bind_phone=1 and the
                                // current unionid, so the next screen receives the WeChat id.
                                Intent intent = new Intent(attachedActivity, LoginActivity.class);
                                intent.putExtra("is_bind_phone", 1);
                                intent.putExtra("unionid", unionid);
                                attachedActivity.startActivity(intent);
                            } else if (code != null && code.equals("200")) {
                                ToastUtil.showToast(attachedActivity, "登录成功", R.mipmap.dui, 1000);
                                // Only code 200 reaches parserData; the user record is taken from
                                // the data field as a string.
                                parserData(resultJson.optString("data"));
                            } else {
                                ToastUtil.showToast(attachedActivity, "登录失败", R.mipmap.cuo, 1000);
                            }
                        } else {
                            // Reached only when both message and code are empty or missing.
                            ToastUtil.showToast(attachedActivity, msgTip, R.mipmap.cuo, 1000);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported as an ordinary login failure.
                        e.printStackTrace();
                        ToastUtil.showToast(attachedActivity, "登录失败", R.mipmap.cuo, 1000);
                    }

                    break;
                case MSG_TYPE_SHOW_PROGRESS:
                    LoadingDialog.showProgress(attachedActivity, "登录中...", true);
                    break;
                case MSG_TYPE_HIDE_PROGRESS:
                    LoadingDialog.dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * Finishes every activity tracked by ActivityCollector, not just the login screen.
     */
    public void giveUpLogin(View v) {
        ActivityCollector.finishAll();
    }

    /**
     * 微信登录
     */
    public void wechatLogin(String unionid) {
        // The id is stored before the network check, so a later password login or code 301
        // redirect carries it even when this request is not sent.
        this.unionid = unionid;
        if (!NetWorkStatusUtil.isNetworkAvailable(attachedActivity)) {
            ToastUtil.snakeBarToast(attachedActivity, R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(attachedActivity);
        // Sends an empty account and password with the device id and unionid. The reply takes the
        // same MSG_TYPE_LONGIN path as a password login, but mPhone keeps its earlier value.
        userRequester.login("", "",
                JsonUtil.getDeviceId(attachedActivity), isBinding, unionid,
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String user) {
                        Message obtain = mHandler.obtainMessage(MSG_TYPE_LONGIN);
                        obtain.obj = user;
                        mHandler.sendMessage(obtain);
                    }

                    @Override
                    public void error() {
                        Message obtain = mHandler.obtainMessage(MSG_TYPE_LONGIN);
                        obtain.obj = "-2";
                        mHandler.sendMessage(obtain);
                    }
                });
    }

    /**
     * 点击登录发出请求，结果交给mHandler处理
     */
    private void realLogin() {
        // loginParams_Module must already be set through setLoginParams_Module, because toString
        // is called on it here before anything else.
        Log.i(TAG, "handleLogin: " + loginParams_Module.toString());
        if (!NetWorkStatusUtil.isNetworkAvailable(attachedActivity)) {
            ToastUtil.snakeBarToast(attachedActivity, R.string.no_net_tip);
            return;
        }
        // Values are read from the binding's root by view id and trimmed, so "  abc  " is sent as
        // "abc" and whitespace-only input counts as empty.
        String account = ((EditText) mBinding.getRoot().findViewById(R.id.et_user_name)).getText().toString().trim();
        String password = ((EditText) mBinding.getRoot().findViewById(R.id.et_password)).getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.snakeBarToast(attachedActivity, "用户名或密码不能为空");
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(attachedActivity)) {
            ToastUtil.showShort(attachedActivity, R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(attachedActivity);
        // Saved only after all checks pass, so mPhone holds the account of the request actually
        // sent.
        mPhone = account;
        userRequester.login(account, password,
                JsonUtil.getDeviceId(attachedActivity), isBinding, unionid,
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String user) {
                        Message obtain = mHandler.obtainMessage(MSG_TYPE_LONGIN);
                        obtain.obj = user;
                        mHandler.sendMessage(obtain);
                    }

                    @Override
                    public void error() {
                        // Any request error is folded into the "-2" marker, which the handler
                        // shows as a network error.
                        Message obtain = mHandler.obtainMessage(MSG_TYPE_LONGIN);
                        obtain.obj = "-2";
                        mHandler.sendMessage(obtain);
                    }
                });
    }

    /**
     * 进入注册页面
     */
    public void goToRegisterPage(View v) {
        // Passes the isMyFragment flag from the intent that opened this screen on to
        // RegisterActivityNew, using false when the flag is absent.
        skip("isMyFragment", attachedActivity.getIntent()
                .getBooleanExtra("isMyFragment", false), RegisterActivityNew.class, true);
    }

    /**
     * Subclasses supply the switch to verification-code login; showTipDialog calls it when the
     * user confirms any tip other than code 201.
     */
    public abstract void cutCodeLogin();

    public LoginParams_Module getLoginParams_Module() {
        return loginParams_Module;
    }

    public void setLoginParams_Module(LoginParams_Module loginParams_Module) {
        this.loginParams_Module = loginParams_Module;
    }


    /**
     * An empty data string only logs and leaves the screen open. Otherwise the raw string is saved
     * first, and a fastjson parse failure is caught and logged while the remaining login steps
     * still run.
     */
    private void parserData(String data) {
        Log.e("----", "---用户信息--" + data);
        if (!TextUtils.isEmpty(data)) {
            User.setUserDataAll(attachedActivity, data);
            try {
                User.setUser(JSON.parseObject(data, User.class));
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            // 已经登录
            SPUtil.saveBoolean(attachedActivity, "isLogin", true);
            // 关闭正在显示的登录提示框
            if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()) {
                MApplication.mOutLoginDialog.dismiss();
            }
            // 设置已经登录
            User.setIsAction(true);
            // 设置最后一次登录帐号
            User.setLastLoginAccount(User.getInstance().getMobile());
            // 登录成功，同步用户缓存
            new AsynAfterLoginMaster(attachedActivity).ayncUserNorData();
            //更新推送设置
            new AsynAfterLoginMaster(attachedActivity).syncAxtivityPush();
            // 登录成功后行业分类(专业)更新
            new AsynAfterLoginMaster(attachedActivity).updateProfession();

            //获取入学测试试卷
            new EnterStudyTestRequest(attachedActivity).getEnterStudyPaper();
            // Global flag set to 1 on every successful login, before the syncs finish and before
            // the activity closes.
            MApplication.mMainActivityType = 1;
            //存储用户当前专业
            User user = User.getInstance();
            // The profession is cached under "TAB_HOMEPAGE" only when major, classid and typeid
            // are all non-empty. It maps classid to cid, typeid to tid and major to cname; if any
            // of them is empty, nothing is saved.
            if (!TextUtils.isEmpty(user.major) && !TextUtils.isEmpty(user.classid) && !TextUtils.isEmpty(user.typeid)) {
                SubjectBean.ProfessionBean bean = new SubjectBean.ProfessionBean();
                bean.cid = user.classid;
                bean.tid = user.typeid;
                bean.cname = user.major;
                CacheManager.getInstance(User.mContext).saveProfession(bean, "TAB_HOMEPAGE");
            }
            //关闭登录页
            attachedActivity.finish();

        } else {
            KLog.i("用户list为空");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued login results and progress messages, so a reply that arrives after destroy
        // is not handled.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示提示对话框
     */
    private void showTipDialog(String phone, String msg, final String errorCode) {

        // Both buttons dismiss the dialog first. The confirm button then branches on the error
        // code: "201" opens LoginErrorActivity with the phone, and any other code, such as "202",
        // calls cutCodeLogin.
        new DialogFactory.TipDialogBuilder(attachedActivity)
                .message(msg)
                .showCloseIcon(true)
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("201".equals(errorCode)) {
                            skip("phone", phone, LoginErrorActivity.class, true);
                        } else {
                            cutCodeLogin();
                        }
                    }
                })
                .build().create();
    }
}

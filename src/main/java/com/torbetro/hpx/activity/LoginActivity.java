/*
 * Drives a login screen with three routes: password login inside the data-bound
 * LoginHandler_Module, SMS-code login, and WeChat authorisation. The same screen also has a bind
 * mode, where a nonzero is_bind_phone together with a unionid from onNewIntent turns it into a
 * bind-phone-and-login form. Network observers never touch views directly. They post Messages to
 * mHandler, which updates the UI for SMS sending, the image-captcha fallback and the login result.
 * A successful login goes through parserData, which persists the user, starts post-login syncs and
 * finishes. The isSms flag records which panel is visible; onWindowFocusChanged reads it to
 * measure the login button, and the keyboard callbacks use that measure to slide ll_root upward.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.module.LoginHandler_Module;
import com.torbetro.hpx.bean.module.LoginParams_Module;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.EnterStudyTestRequest;
import com.torbetro.hpx.common.request.SMSNewMaster;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.databinding.ActivityLoginNewBinding;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.et_bind.PhoneValidator;
import com.torbetro.hpx.util.et_bind.SmsValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.torbetro.hpx.view.TimerButton;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.ValueAnimator;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dodo.module.event.NotifyRefreshDataEvent;

import im.helper.IMManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TimerButton.OnTimerLisenter, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    private static final String NO_AUTHENTICATION = "quick_login";
    private WithDelEditText et_verification_phone;
    private WithDelEditText et_verification;
    /**
     * Zero means ordinary login. Any nonzero value shows the bind-phone layout and hides the title
     * and WeChat entry; in onNewIntent it also relabels both buttons and puts the handler module
     * in bind mode.
     */
    private int is_bind_phone;
    /**
     * Assigned only in onNewIntent, so it stays null for a fresh launch. verificationAndLogin
     * forwards it to messageLogin either way.
     */
    private String unionid;
    private UserRequester userRequester;
    private CheckBox checkbox;
    private Button btn_login_verification;
    private TimerButton timer_button;
    private TextView tv_login_sms, tv_login_password, et_study_code;
    private SMSNewMaster smsMaster;
    /**
     * Holds the phone number read from the SMS panel at the moment the login is submitted.
     */
    private String register_phone;
    private TextView tv_register, tv_protocol;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver autoLoginSuccessReceiver;
    private String is_from_personal_page;

    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    ActivityLoginNewBinding binding;

    private LoginHandler_Module loginHandler_module;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras are read before setContentView. The visibility switches below depend on
        // is_bind_phone, so it must be set first.
        Intent intent = getIntent();
        is_bind_phone = intent.getIntExtra("is_bind_phone", 0);
        is_from_personal_page = intent.getStringExtra("is_from_personal_page");
        localBroadcastManager = LocalBroadcastManager.getInstance(LoginActivity.this);
        userRequester = new UserRequester(LoginActivity.this);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_new);
        // Falls back to an empty string when no name has been saved. The LoginParams model always
        // starts with an empty password.
        String userName = SPUtil.getString(context, "loginUserName", "");

        LoginParams_Module loginParams = new LoginParams_Module(userName, "");
        checkbox = (CheckBox) binding.getRoot().findViewById(R.id.checkbox);
        // The cutCodeLogin override switches from the password panel (lin_login_view1) to the SMS
        // panel (lin_login_view2) and carries the typed account over. It reads
        // et_verification_phone, which is assigned later in mLoginTabCodeMethod, so it is only
        // safe to call after initView has finished.
        loginHandler_module = new LoginHandler_Module() {
            @Override
            public void cutCodeLogin() {
                binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.VISIBLE);
                WithDelEditText account = binding.getRoot().findViewById(R.id.et_user_name);
                et_verification_phone.setText(account.getText());
                isSms = true;
            }
        };
        loginHandler_module.init(this);

        // Passing false and an empty unionid configures the module for plain login. onNewIntent
        // re-creates the module with the bind flag and the real unionid.
        loginHandler_module.setmBinding(binding, checkbox, false, "");
        loginHandler_module.setLoginParams_Module(loginParams);
        binding.setLoginParamsModule(loginParams);
        binding.setLoginHandlerModule(loginHandler_module);

        // All three views are keyed on the same flag: the bind layout is shown exactly when the
        // title and the WeChat row are hidden.
        binding.bindPhoneLayout.setVisibility(is_bind_phone == 0 ? View.GONE : View.VISIBLE);
        binding.loginTitleLayout.setVisibility(is_bind_phone == 0 ? View.VISIBLE : View.GONE);
        binding.wechatLoginLl.setVisibility(is_bind_phone == 0 ? View.VISIBLE : View.GONE);

        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Watches the root view for keyboard show and hide. The callbacks below move ll_root; the
        // listener is removed in onDestroy.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rlv_rootView));
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        tv_register = binding.getRoot().findViewById(R.id.tv_register);
        tv_protocol = binding.getRoot().findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(BaitongProtocolActivity.class, false);

            }
        });
        tv_login_sms = binding.getRoot().findViewById(R.id.tv_login_sms);
        tv_login_password = binding.getRoot().findViewById(R.id.tv_login_password);
        et_study_code = binding.getRoot().findViewById(R.id.et_study_code);
        ImageView img_close = binding.getRoot().findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_register.setText("注册");
        tv_register.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginHandler_module.goToRegisterPage(v);
                    }
                }
        );
        binding.getRoot().findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(ForgetPasswordActivity.class, true);
            }
        });
        binding.etUserName.setText(userName);
        // When a saved account name was prefilled, focus jumps straight to the password field.
        if (!binding.etUserName.getText().toString().isEmpty()) {
            binding.etPassword.requestFocus();
        }
        // A local broadcast of ACTION_AUTO_LOGIN_SUCCESS closes this screen through myFinish, so
        // the caller receives result code 0.
        autoLoginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                myFinish();
            }
        };
        localBroadcastManager.registerReceiver(autoLoginSuccessReceiver, new IntentFilter("ACTION_AUTO_LOGIN_SUCCESS"));

        // The order matters. mLoginTabCodeMethod looks up et_verification_phone, timer_button,
        // et_verification and btn_login_verification, and initFormBind hands those fields to
        // EditInputBinder. Swapping the two calls would pass null views.
        mLoginTabCodeMethod();
        initFormBind();
    }

    private void initFormBind() {
        // The first binder ties the countdown button to a valid phone number. Its onNext requests
        // an SMS code through getV.
        new EditInputBinder(this)
                .et(et_verification_phone, new PhoneValidator())
                .bt(timer_button, new IButtonCallBack() {
                    @Override
                    public void onNext(View v, TextView[] texts, String[] pwds) {
                        getV();
                    }

                    @Override
                    public void onButtonLocked(View v) {

                    }

                    @Override
                    public void onButtonUnLocked(View v) {

                    }
                });
        // The second binder requires both the phone validator and the SMS-code validator before
        // the login button proceeds. The phone field is registered with both binders so each
        // button reacts to it.
        new EditInputBinder(this)
                .et(et_verification_phone, new PhoneValidator())
                .et(et_verification, new SmsValidator())
                .bt(btn_login_verification, new IButtonCallBack() {
                    @Override
                    public void onNext(View v, TextView[] texts, String[] pwds) {
                        // The agreement checkbox is checked only at submit time. An unchecked box
                        // shows a prompt and sends nothing.
                        if (!checkbox.isChecked()) {
                            snakeBarToast("请先勾选并阅读服务协议");
                            return;
                        }
                        verificationAndLogin();
                    }

                    @Override
                    public void onButtonLocked(View v) {

                    }

                    @Override
                    public void onButtonUnLocked(View v) {

                    }
                });
    }

    /**
     * Wires the switch between the password and SMS panels and looks up the SMS-panel views. It
     * also opens straight onto the SMS panel when the launching intent carries a phone number.
     */
    private void mLoginTabCodeMethod() {
        //验证码登陆
        WithDelEditText account = binding.getRoot().findViewById(R.id.et_user_name);
        // A non-empty "phone" extra forces the SMS panel, changes its title and prefills the
        // number. The et_verification_phone field is not assigned yet at this point, so the view
        // is looked up directly.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.GONE);
            binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.VISIBLE);
            ((TextView) binding.getRoot().findViewById(R.id.tv_login_title)).setText("短信验证码登录");
            ((WithDelEditText) binding.getRoot().findViewById(R.id.et_verification_phone)).setText(getIntent().getStringExtra("phone"));
            isSms = true;
        }


        // Each tab switch copies the number between the account field and the SMS phone field so
        // the user does not retype it. It also flips isSms, which onWindowFocusChanged uses to
        // pick the button it measures.
        tv_login_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.VISIBLE);
                et_verification_phone.setText(account.getText());
                isSms = true;
            }
        });
        tv_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.VISIBLE);
                binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.GONE);
                account.setText(et_verification_phone.getText());
                isSms = false;
            }
        });
        // These lookups run after the listeners are registered. That is fine because the listeners
        // read the fields only when clicked.
        et_verification_phone = binding.getRoot().findViewById(R.id.et_verification_phone);
        timer_button = binding.getRoot().findViewById(R.id.timer_button);
        et_verification = binding.getRoot().findViewById(R.id.et_verification);
        btn_login_verification = binding.getRoot().findViewById(R.id.btn_login_verification);
        // A single SMSNewMaster is shared by getV, verificationAndLogin, getPictureV and the
        // image-captcha dialog.
        smsMaster = new SMSNewMaster(LoginActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        is_bind_phone = intent.getIntExtra("is_bind_phone", 0);
        is_from_personal_page = intent.getStringExtra("is_from_personal_page");
        unionid = intent.getStringExtra("unionid");

        String userName = SPUtil.getString(context, "loginUserName", "");

        LoginParams_Module loginParams = new LoginParams_Module(userName, "");

        loginHandler_module = new LoginHandler_Module() {
            @Override
            public void cutCodeLogin() {
                binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.VISIBLE);
                WithDelEditText account = binding.getRoot().findViewById(R.id.et_user_name);
                et_verification_phone.setText(account.getText());
                isSms = true;
            }
        };
        loginHandler_module.init(this);
        loginHandler_module.setmBinding(binding, checkbox, is_bind_phone != 0, unionid);
        loginHandler_module.setLoginParams_Module(loginParams);
        binding.setLoginParamsModule(loginParams);
        binding.setLoginHandlerModule(loginHandler_module);

        binding.bindPhoneLayout.setVisibility(is_bind_phone == 0 ? View.GONE : View.VISIBLE);
        binding.loginTitleLayout.setVisibility(is_bind_phone == 0 ? View.VISIBLE : View.GONE);
        binding.wechatLoginLl.setVisibility(is_bind_phone == 0 ? View.VISIBLE : View.GONE);


        btn_login_verification.setText(is_bind_phone == 0 ? "登录" : "绑定并登录");
        Button btn_login = binding.getRoot().findViewById(R.id.btn_login);
        btn_login.setText(is_bind_phone == 0 ? "登录" : "绑定并登录");
        // Clearing the checkbox makes the user accept the agreement again before binding.
        checkbox.setChecked(false);
        // Bind flows always land on the SMS panel, copying whatever is in the account field into
        // the phone field.
        binding.getRoot().findViewById(R.id.lin_login_view1).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.lin_login_view2).setVisibility(View.VISIBLE);
        WithDelEditText account = binding.getRoot().findViewById(R.id.et_user_name);
        et_verification_phone.setText(account.getText());
        isSms = true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, myFinish sets result code 0 with an empty intent for
        // the caller.
        super.onBackPressed();
        myFinish();
    }

    @Override
    public void onTimeCountFinish() {

    }

    @Override
    public void run(int i) {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Depends on timer_button having been looked up in mLoginTabCodeMethod.
        timer_button.setOnTimerLisenter(this);

        // Creates the WeChat API client and registers the app id. The refresh broadcast below
        // repeats the registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The same receiver object is registered under two filters. The single unregisterReceiver
        // call in onDestroy removes both registrations, because Android drops every filter of a
        // receiver in one call.
        registerReceiver(receiver, intentFilter);
        //wx_auth广播
        IntentFilter authFilter = new IntentFilter("wx_receive_flag");
        // RECEIVER_NOT_EXPORTED limits the auth-code broadcast to senders inside this app.
        registerReceiver(receiver, authFilter, Context.RECEIVER_NOT_EXPORTED);
        binding.wechatLoginIv.setOnClickListener(view -> {
            // The WeChat entry shares the agreement-checkbox guard with SMS login.
            if (!checkbox.isChecked()) {
                snakeBarToast("请先勾选并阅读服务协议");
                return;
            }
            // The SDK can only send the auth request when the WeChat app is present; otherwise a
            // prompt is shown instead. The auth code comes back through the wx_receive_flag
            // broadcast handled by receiver.
            if (api.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            } else {
                snakeBarToast("抱歉，您尚未安装微信或微信版本过低");
            }
        });
    }

    private IWXAPI api;

    /**
     * @param code 微信获取授权码
     */
    private void getOpenId(String code) {
        // Exchanges the WeChat auth code at the OAuth access_token endpoint, reads "unionid" from
        // the JSON reply and hands it to loginHandler_module.wechatLogin. If the reply has no
        // unionid key, getString throws JSONException, which is only logged, so no login happens
        // and no message is shown.
        RequestParams params2 = new RequestParams();
        params2.addQueryStringParameter("appid", "YOUR_WECHAT_APP_ID");
        params2.addQueryStringParameter("secret", "YOUR_WECHAT_APP_SECRET");
        params2.addQueryStringParameter("code", code);
        params2.addQueryStringParameter("grant_type", "authorization_code");
        requestData(HttpRequest.HttpMethod.GET, "https://api.weixin.qq.com/sns/oauth2/access_token", params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String unionid = json.getString("unionid");
                    loginHandler_module.wechatLogin(unionid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showShort(context, "网络错误,请稍后再试");
            }
        });
    }

    private void myFinish() {
        // Result code 0 with an empty intent is what callers see when this screen closes through
        // back or auto-login.
        Intent returnIntent = new Intent();
        setResult(0, returnIntent);
        finish();
    }

    private void verificationAndLogin() {
        // Reads the phone number and the SMS code, shows the progress dialog and calls
        // messageLogin with the device id and unionid. The handler dismisses the dialog when the
        // result arrives.
        register_phone = et_verification_phone.getText().toString();
        String pwd = et_verification.getText().toString();
        customDialogUtil.showDialog(context);
        smsMaster.messageLogin(register_phone, pwd, JsonUtil.getDeviceId(this), unionid, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("------", "--验证码登录---" + data);
                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE_LOGIN);
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE_LOGIN);
                msg.obj = "-2";
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers and drops queued handler messages before the views go away.
        // Messages posted by callbacks that arrive later are not covered by this.
        localBroadcastManager.unregisterReceiver(autoLoginSuccessReceiver);
        unregisterReceiver(receiver);
        mHandler.removeCallbacksAndMessages(null);
        loginHandler_module.onDestroy();

        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private ValueAnimator shakeAnimator;
    private LinearLayout ll_root;
    /**
     * Distance in pixels from the top of the visible login button to the bottom of the display. It
     * is computed in onWindowFocusChanged and used for the keyboard offset.
     */
    private int height;
    /**
     * A single LayoutParams instance is reused for every keyboard change; only its topMargin is
     * changed.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * The what codes understood by mHandler. Each network callback picks one, and handleMessage
     * switches on it.
     */
    public final int MSG_TYPE_SHOW_PROGRESS = 100;
    public final int MSG_TYPE_HIDE_PROGRESS = 101;
    public final int MSG_TYPE_MESSAGE = 102;
    public final int MSG_TYPE_MESSAGE_LOGIN = 103;
    public final int MSG_TYPE_IMAGE_CODE = 104;
    public final int MSG_TYPE_IMAGE_CODE_ERROR = 105;
    private boolean isOpenPage = false;
    /**
     * Shown before each SMS, captcha or login request and dismissed in the matching handler
     * branch.
     */
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity. That
     * is why observer callbacks post Messages here instead of touching views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = null;
            switch (msg.what) {
                case MSG_TYPE_SHOW_PROGRESS:
                    LoadingDialog.showProgress(context, "登录中...", true);
                    break;
                case MSG_TYPE_HIDE_PROGRESS:
                    LoadingDialog.dismissProgressDialog();
                    break;
                // Result of an SMS send from getV or from the captcha dialog. Code "200" starts
                // the countdown. Code "300" unlocks the button and fetches an image captcha for
                // mPhone. Any other code shows the server message, or a fallback text when there
                // is none. For example, {"code":"300"} leads to getPictureV, then
                // MSG_TYPE_IMAGE_CODE, then the captcha dialog.
                case MSG_TYPE_MESSAGE:
                    customDialogUtil.dismissDialog();
                    String ret = (String) msg.obj;
                    // Empty text and "-2" both mean the request itself failed, so the button is
                    // unlocked for a retry.
                    if (TextUtils.isEmpty(ret)
                            || ret.equals("-2")) {
                        timer_button.unLock();
                        ToastUtil.snakeBarToast(context, "网络错误,请稍后再试");
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(ret);
                        String code = json.optString("code");
                        if (TextUtils.isEmpty(code)) {
                            timer_button.unLock();
                            ToastUtil.showToast(context, "发送失败", R.mipmap.cuo, 1000L);
                            return;
                        } else if (code.equals("200")) {
                            ToastUtil.showToast(context, "已发送", R.mipmap.dui, 1000L);
                            timer_button.run();
                            // Focus moves to the countdown button.
                            timer_button.setFocusable(true);
                            timer_button.setFocusableInTouchMode(true);
                            timer_button.requestFocus();
                        } else if (code.equals("300")) {
                            timer_button.unLock();
                            message = json.optString("message");
                            getPictureV(mPhone);
                        } else {
                            timer_button.unLock();
                            message = json.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "发送失败";
                            }
                            ToastUtil.showToast(context, message, R.mipmap.cuo, 1000L);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_TYPE_MESSAGE_LOGIN:
                    customDialogUtil.dismissDialog();
                    boolean isOk = false;
                    String retlogin = (String) msg.obj;
                    // Any reply other than "-2" is parsed. Only code "200" counts as success: it
                    // runs parserData, logs in to IM and closes the logged-out dialog. For
                    // example, {"code":"401","message":"X"} shows X, while "-2" or unparseable
                    // JSON falls through to the generic failure text.
                    if (!retlogin.equals("-2")) {
                        try {
                            JSONObject json = new JSONObject(retlogin);
                            String code = json.optString("code");
                            if (code != null && code.equals("200")) {
                                ToastUtil.showToast(LoginActivity.this, "登录成功", R.mipmap.dui, 1000L);
                                parserData(json.optString("data"));
                                //im登录
                                IMManagerHelper.loginInIM(LoginActivity.this);
                                // 退出登录弹框关闭
                                if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()) {
                                    try {
                                        MApplication.mOutLoginDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                isOk = true;
                            } else {
                                message = json.optString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isOk) {
                        if (TextUtils.isEmpty(message)) {
                            message = "登录失败,请稍后重试!";
                        }
                        ToastUtil.showToast(LoginActivity.this, message, R.mipmap.cuo, 1000L);
                    }
                    break;
                // A null bitmap means BitmapFactory could not decode the downloaded bytes.
                case MSG_TYPE_IMAGE_CODE:
                    customDialogUtil.dismissDialog();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        imageCodeDialog(bitmap);
                    } else {
                        ToastUtil.showToast(LoginActivity.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000L);
                    }
                    break;
                case MSG_TYPE_IMAGE_CODE_ERROR:
                    ToastUtil.showToast(LoginActivity.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000L);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 微信登陆
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles the two actions registered in setListener: it forwards an auth code to
        // getOpenId, or re-registers the app on the refresh action.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wx_receive_flag".equals(intent.getAction())) {
                boolean auth = intent.getBooleanExtra("wx_auth", false);
                String auth_code = intent.getStringExtra("wx_auth_code");
                getOpenId(auth_code);
            } else if ("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP".equals(intent.getAction())) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    private void getPictureV(String mPhone) {
        // Downloads the captcha image for the given phone and decodes it off the UI thread. The
        // Bitmap, or null, reaches imageCodeDialog through mHandler; an observer error is reported
        // through MSG_TYPE_IMAGE_CODE_ERROR.
        smsMaster.getImageCode(mPhone, new CacheManager.SingleBeanResultObserver<byte[]>() {
            @Override
            public void result(byte[] data) {
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                Message msg = mHandler.obtainMessage(MSG_TYPE_IMAGE_CODE);
                msg.obj = bmp;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_IMAGE_CODE_ERROR);
            }
        });
    }
    /**
     * The number last accepted by getV. Captcha fetches and getSmsImage reuse it, so a captcha
     * stays tied to that number even if the field is edited afterwards.
     */
    private String mPhone;

    /**
     * 解析登录数据
     *
     * @param json
     */
    private void parserData(String json) {
        // An empty data string only logs, so the screen stays open even though the login toast was
        // already shown.
        if (!TextUtils.isEmpty(json)) {
            //保存用户信息
            User.setUserDataAll(context, json);

            try {
                User.setUser(JSON.parseObject(json,
                        User.class));
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            /**
             * 更改登录状态
             */
            SPUtil.saveBoolean(context, "isLogin", true);

            // 退出登录弹框关闭
            if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()
                    && MApplication.mOutLoginDialog.getWindow() != null && MApplication.mOutLoginDialog.getWindow().isActive()) {
                // The dismiss is posted through MApplication.runOnUiThread. It runs only if that
                // dialog is showing and its window is active.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MApplication.mOutLoginDialog.dismiss();
                    }
                });
            }
            User.setIsAction(true);
            //添加至最后一次登录的账号
            User.setLastLoginAccount(User.getInstance().getMobile());

            // Fires the post-login sync requests (user data, activity push, profession and the
            // study paper) without waiting for them.
            new AsynAfterLoginMaster(context).ayncUserNorData();
            new AsynAfterLoginMaster(context).syncAxtivityPush();
            new AsynAfterLoginMaster(context).updateProfession();
            new EnterStudyTestRequest(context).getEnterStudyPaper();
            MApplication.mMainActivityType = 1;
            User userInfo = User.getInstance();
            // A profession is cached only when major, classid and typeid are all present; a
            // partial set leaves the saved profession untouched.
            if (!TextUtils.isEmpty(userInfo.major) && !TextUtils.isEmpty(userInfo.classid) && !TextUtils.isEmpty(userInfo.typeid)) {
                SubjectBean.ProfessionBean professionBean = new SubjectBean.ProfessionBean();
                professionBean.cid = userInfo.classid;
                professionBean.tid = userInfo.typeid;
                professionBean.cname = userInfo.major;

                CacheManager.getInstance(User.mContext).saveProfession(professionBean, "TAB_HOMEPAGE");
                SPUtil.saveString(this, "tName", professionBean.tname);
                SPUtil.saveString(this, "cname", professionBean.cname);
                SPUtil.saveString(this, "tid", professionBean.tid);
                SPUtil.saveString(this, "cid", professionBean.cid);
            }
            // Other screens are told to refresh before this one finishes.
            EventBus.getDefault().post(new NotifyRefreshDataEvent());
            finish();
        } else {
            KLog.i("用户list为空");
        }
    }

    private void getV() {
        // Checks the phone format, then the network, and only then locks the countdown button. A
        // failed check therefore leaves the button usable.
        String phone = et_verification_phone.getText().toString();
        if (!SMSNewMaster.checkPhone(phone)) {
            ToastUtil.snakeBarToast(context, "手机号格式不正确!");
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            return;
        }
        timer_button.lock();
        // mPhone is recorded here so that a code "300" reply can fetch a captcha for the same
        // number.
        mPhone = phone;
        customDialogUtil.showDialog(this);
        smsMaster.getSmsCheck(phone, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                msg.obj = "-2";
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int location[] = new int[2];
        if (isSms) {
            binding.getRoot().findViewById(R.id.btn_login_verification).getLocationOnScreen(location);
        } else {
            binding.getRoot().findViewById(R.id.btn_login).getLocationOnScreen(location);
        }
        int y = location[1];
        height = getWindowManager().getDefaultDisplay().getHeight() - y;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The root is shifted up by the part of the keyboard that would cover the button, plus a
        // 42dp gap. For example, with a keyboard of 800, a height of 420 and dp2px giving 126 for
        // 42dp, topMargin = -(800 - 420 + 126) = -506. A keyboard shorter than height minus the
        // gap gives a positive margin.
        params.topMargin = -(keyboardHeight - height + DensityUtil.dp2px(this, 42));
        ll_root.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Resetting the margin to 0 restores the layout when the keyboard closes.
        params.topMargin = 0;
        ll_root.setLayoutParams(params);
    }

    /**
     * A non-null builder means the captcha dialog is open. The close and confirm actions reset it
     * and img_code to null.
     */
    private AlertDialog.Builder builder;
    private ImageView img_code;

    private void imageCodeDialog(Bitmap bitmap) {
        // First call: builds and shows the captcha dialog and wires its close, confirm and refresh
        // actions. Later calls while it is open only swap in the new bitmap, which is how a
        // refresh via a tap on the image is shown.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.layout_image_code_dialog, null);
            builder.setView(view);
            img_code = view.findViewById(R.id.img_code);
            EditText et_code = view.findViewById(R.id.et_code);
            TextView tv_comfire = view.findViewById(R.id.tv_comfire);

            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = et_code.getText().toString();
                    // The confirm button is enabled and styled only when the code field has text.
                    if (!TextUtils.isEmpty(str) && str.length() > 0) {
                        tv_comfire.setClickable(true);
                        tv_comfire.setBackgroundResource(R.drawable.selector_login_register_button);
                    } else {
                        tv_comfire.setClickable(false);
                        tv_comfire.setBackgroundResource(R.drawable.shape_5_button_unable);
                    }
                }
            });
            img_code.setImageBitmap(bitmap);
            AlertDialog dialog = builder.show();
            // Back presses and outside touches cannot dismiss the dialog, so builder is only reset
            // through the close or confirm actions.
            dialog.setCancelable(false);
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    builder = null;
                    img_code = null;
                }
            });
            view.findViewById(R.id.tv_comfire).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty code is rejected with a toast. Otherwise the dialog closes and
                    // getSmsImage sends mPhone with the code. The reply goes to MSG_TYPE_MESSAGE
                    // like a plain SMS send, so another "300" opens a fresh captcha.
                    String code = et_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(LoginActivity.this, "图形验证码不能为空", R.mipmap.cuo, 1000L);
                    } else {
                        dialog.dismiss();
                        builder = null;
                        img_code = null;
                        customDialogUtil.showDialog(LoginActivity.this);
                        smsMaster.getSmsImage(mPhone, code, new CacheManager.SingleBeanResultObserver<String>() {
                            @Override
                            public void result(String data) {
                                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                                msg.obj = data;
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void error() {
                                super.error();
                                Message msg = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                                msg.obj = "-2";
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                }
            });
            view.findViewById(R.id.img_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches a new image for the same mPhone. Because builder is still set, the
                    // result only replaces the bitmap.
                    getPictureV(mPhone);
                }
            });
        } else {
            if (img_code != null) {
                img_code.setImageBitmap(bitmap);
            }
        }
    }

    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Starts as true, and the panel switches keep it in step. onWindowFocusChanged reads it to
     * choose which button to measure.
     */
    private boolean isSms = true;

    @Override
    protected int getStatusBarTintResource() {
        return R.color.white;
    }
}

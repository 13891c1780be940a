/*
 * Registers a user by phone number: the user requests an SMS code, falls back to an image captcha
 * when the server asks for one, then submits the code and takes the returned user data as a
 * logged-in session before closing. Network callbacks never touch views themselves; they post a
 * Message to mHandler, which dismisses the progress dialog and updates the timer button, toasts
 * and dialogs. mPhone ties the steps together: getV stores the phone it accepted, and the captcha
 * reload and captcha-confirmed resend reuse it. A separate path measures the space below the
 * submit button when focus changes and shifts the root layout while the soft keyboard is open.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.EnterStudyTestRequest;
import com.torbetro.hpx.common.request.SMSNewMaster;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.et_bind.PhoneValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.torbetro.hpx.view.TimerButton;
import com.socks.library.KLog;

import dodo.module.event.NotifyRefreshDataEvent;

import im.helper.IMManagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, countdown and keyboard-state listener, so the callbacks below are wired
 * in setListener and initView.
 */
public class RegisterActivityNew extends BaseActivity implements View.OnClickListener, TimerButton.OnTimerLisenter, SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private EditText et_telephon;

    private UserRequester userRequester;
    private Button btn_register_submit;
    private TimerButton timer_button;
    private EditText et_verification;
    private TextView tv_tip_voice;
    private EditText et_invitecode;
    private LocalBroadcastManager localBroadcastManager;
    private ImageView img_close;
    private TextView tv_login;
    private TextView tv_protocol;
    private LinearLayout root_layout;
    /**
     * Set by register from the trimmed phone field just before the register request.
     */
    private String username;
    private String checkedCode;

    private static final String TAG = RegisterActivityNew.class.getSimpleName();
    private final static String NO_AUTHENTICATION = "register_open_authentication_form";
    private static final int MSG_TYPE_MESSAGE = 100;
    private static final int MSG_TYPE_REGISTER = 101;
    public final int MSG_TYPE_IMAGE_CODE = 104;
    public final int MSG_TYPE_IMAGE_CODE_ERROR = 105;

    private boolean isOpenPage = false;

    private CheckBox checkbox;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Pixels from the top of the submit button to the bottom of the display, recomputed on every
     * window focus change and read when the keyboard opens.
     */
    private int height;
    private SMSNewMaster smsMaster;
    /**
     * Phone accepted by the last successful getV check; the captcha dialog's reload and resend
     * both reuse it rather than rereading the field.
     */
    private String mPhone;
    /**
     * Non-null exactly while the captcha dialog built by imageCodeDialog is open; both ways of
     * closing that dialog reset it to null.
     */
    private AlertDialog.Builder builder;
    private ImageView img_code;
    /**
     * A Handler created with no explicit Looper binds to the thread building this activity, so
     * every branch below runs on the UI thread even though the request callbacks may not.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // Result of an SMS code request from getV or from the captcha dialog; "-2" is the
                // marker this class's error callbacks post for a failed request.
                case MSG_TYPE_MESSAGE:
                    customDialogUtil.dismissDialog();
                    String response = (String) msg.obj;
                    // Empty or "-2" responses skip parsing and fall to the network-error toast,
                    // unlocking the timer button so the user can retry.
                    if (!TextUtils.isEmpty(response) && !response.equals("-2")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");

                            // optString yields an empty string when "code" is absent, so a reply
                            // without a code is treated as a send failure.
                            if (TextUtils.isEmpty(code)) {
                                timer_button.unLock();
                                ToastUtil.showToast(context, "发送失败", R.mipmap.cuo, 1000);
                                return;
                            }
                            // 200为发送成功
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, "已发送", R.mipmap.dui, 1000);
                                // Only a "200" reply starts the countdown; every other branch
                                // unlocks the button instead, leaving it free to tap again.
                                timer_button.run();
                                timer_button.setFocusable(true);
                                timer_button.setFocusableInTouchMode(true);
                                timer_button.requestFocus();
                            } else if (code.equals("300")) {
                                // 请求图型验证码
                                timer_button.unLock();
                                String strMsg = jsonObject.optString("message");
                                getPictureV(mPhone);
                            } else {
                                timer_button.unLock();
                                String value = jsonObject.optString("message");
                                if (TextUtils.isEmpty(value)) {
                                    value = "发送失败";
                                }
                                ToastUtil.showToast(context, value, R.mipmap.cuo, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            timer_button.unLock();
                            ToastUtil.showToast(context, "发送失败", R.mipmap.cuo, 1000);
                        }
                    } else {
                        timer_button.unLock();
                        ToastUtil.snakeBarToast(context, "网络错误,请稍后再试");
                    }
                    break;
                case MSG_TYPE_REGISTER://注册
                    customDialogUtil.dismissDialog();
                    String responseregister = (String) msg.obj;
                    // An empty register response only dismisses the progress dialog, with no
                    // toast.
                    if (!TextUtils.isEmpty(responseregister)) {
                        if (responseregister.equals("-2")) {
                            ToastUtil.snakeBarToast(context, "网络错误,请稍后再试");
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(responseregister);
                                // getString throws JSONException when "code" or "message" is
                                // missing; that case is caught below and only logged.
                                if (jsonObject.getString("code").equals("200")) {
                                    ToastUtil.showToast(RegisterActivityNew.this, "注册成功", R.mipmap.dui, 1000);
                                    // 注册成功后，立即登录IM
                                    IMManagerHelper.loginInIM(RegisterActivityNew.this);
                                    // On success the "data" field holds the user JSON that
                                    // parserData stores before finishing this activity.
                                    String content = jsonObject.getString("data");
                                    parserData(content);
                                    MApplication.mMainActivityType = 2;
                                } else {
                                    String message = jsonObject.getString("message");
                                    if (TextUtils.isEmpty(message)) {
                                        message = "注册失败";
                                    }
                                    ToastUtil.showToast(RegisterActivityNew.this, message, R.mipmap.cuo, 1000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case MSG_TYPE_IMAGE_CODE:
                    customDialogUtil.dismissDialog();
                    // The bitmap is null when the captcha bytes could not be decoded in
                    // getPictureV, which falls to the failure toast.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        // Either opens the captcha dialog or, if it is already open, swaps in the
                        // new image.
                        imageCodeDialog(bitmap);
                    } else {
                        ToastUtil.showToast(RegisterActivityNew.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000);
                    }
                    break;
                case MSG_TYPE_IMAGE_CODE_ERROR:
                    ToastUtil.showToast(RegisterActivityNew.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000);
                    break;
            }
        }
    };
    /**
     * Progress dialog shown before each SMS or register request and dismissed by the matching
     * handler branch.
     */
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();
    /**
     * One params object is reused by both keyboard callbacks, so only its topMargin changes
     * between them.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    @Override
    protected int getStatusBarTintResource() {
        return R.color.white;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registers);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        userRequester = new UserRequester(this);
        et_telephon = (EditText) findViewById(R.id.et_telephone);
        btn_register_submit = (Button) findViewById(R.id.btn_register_submit);
        timer_button = (TimerButton) findViewById(R.id.timer_button);
        et_verification = (EditText) findViewById(R.id.et_verification);
        et_invitecode = (EditText) findViewById(R.id.et_invitecode);
        tv_tip_voice = (TextView) findViewById(R.id.tv_tip_voice);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        img_close = (ImageView) findViewById(R.id.img_close);
        root_layout = (LinearLayout) findViewById(R.id.root_relativeLayout);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // The keyboard helper watches the view with id root_layout, while the keyboard callbacks
        // move the view with id root_relativeLayout.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);

        smsMaster = new SMSNewMaster(this);
        // Binds the phone field, checked by PhoneValidator, to the timer button; the binder
        // reports the tap through onNext, which starts the SMS code request.
        new EditInputBinder(this).et(et_telephon, new PhoneValidator()).bt(timer_button, new IButtonCallBack() {
            @Override
            public void onNext(View v, TextView[] ets, String[] contents) {
                getV();
            }

            @Override
            public void onButtonUnLocked(View bt) {

            }

            @Override
            public void onButtonLocked(View bt) {

            }
        });
        // Same binding for the submit button, whose onNext runs the register checks and request.
        new EditInputBinder(this).et(et_telephon, new PhoneValidator()).bt(btn_register_submit, new IButtonCallBack() {
            @Override
            public void onNext(View v, TextView[] ets, String[] contents) {
                register();
            }

            @Override
            public void onButtonUnLocked(View bt) {

            }

            @Override
            public void onButtonLocked(View bt) {

            }
        });
    }

    @Override
    protected void setListener() {
        // timer_button and btn_register_submit get no click listener here; their actions come from
        // the binder callbacks set up in initView.
        timer_button.setOnTimerLisenter(this);
        tv_tip_voice.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_close:
                this.finish();
                break;
            case R.id.tv_login:
                skip(LoginActivity.class, true);
                break;
            case R.id.tv_protocol:
                skip(BaitongProtocolActivity.class, false);
                break;

            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order and stop at the first failure: invite code, then verification code,
        // then the agreement checkbox. The invite code may be empty or exactly 5 characters after
        // trimming, so "" and "12345" pass while "1234" is rejected.
        username = et_telephon.getText().toString().trim();
        String inviteCode = et_invitecode.getText().toString().trim();
        String verificationCode = et_verification.getText().toString().trim();
        // 判断邀请码
        if (!inviteCode.equals("") && inviteCode.length() != 5) {
            snakeBarToast("学习码输入有误，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            snakeBarToast("验证码不能为空");
            return;
        }
        if (!checkbox.isChecked()) {
            snakeBarToast("请先勾选并阅读服务协议");
            return;
        }
        customDialogUtil.showDialog(context);
        // The device id travels with phone, code and invite code; success and error both post
        // MSG_TYPE_REGISTER, with error sending the "-2" marker.
        new SMSNewMaster(context).registerLogin(username, verificationCode, inviteCode, JsonUtil.getDeviceId(context), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String result) {
                Message message = mHandler.obtainMessage(MSG_TYPE_REGISTER);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = mHandler.obtainMessage(MSG_TYPE_REGISTER);
                message.obj = "-2";
                mHandler.sendMessage(message);
            }
        });


    }

    @Override
    public void run(int second) {


    }

    @Override
    public void onTimeCountFinish() {
        // tv_tip_voice becomes visible only once a countdown has run out.
        tv_tip_voice.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the keyboard helper so no layout change is applied after
        // destruction.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);
        super.onDestroy();
    }

    private void getV() {
        // Unlike register, the phone is read without trimming, and the untrimmed value becomes
        // mPhone.
        String phone = et_telephon.getText().toString();
        if (!SMSNewMaster.checkPhone(phone)) {
            ToastUtil.snakeBarToast(context, "手机号格式不正确!");
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            return;
        }
        mPhone = phone;

        customDialogUtil.showDialog(this);
        // The null second argument sends the request without a captcha code; the captcha dialog
        // calls the same method with the code the user typed.
        smsMaster.getRegisterVCode(phone, null, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String result) {
                Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                message.obj = "-2";
                mHandler.sendMessage(message);
            }
        });
    }

    private void showTipDialog() {
        String phone = et_telephon.getText().toString();
        // Both buttons of this confirmation dialog only dismiss it.
        new DialogFactory.TipDialogBuilder(this)
                .message("确认手机号")
                .message2("将发送验证码短信到下面的手机：" + phone)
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
                    }
                })
                .build().create();
    }


    /**
     * An empty content string only logs and leaves the activity open; otherwise the login state is
     * saved and the activity finishes.
     */
    private void parserData(String content) {

        // 解析用户数据
        if (!TextUtils.isEmpty(content)) {
            // The raw JSON is stored before parsing, so a fastjson failure below is logged while
            // the login flag, background syncs and finish still run.
            User.setUserDataAll(context, content);
            try {
                User user = JSON.parseObject(content, User.class);
                User.setUser(user);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            SPUtil.saveBoolean(this, "isLogin", true);
            if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()) {
                MApplication.mOutLoginDialog.dismiss();
            }

            // 修改登录状态
            User.setIsAction(true);
            // The last-login account comes from User.getInstance(), which reads the user set just
            // above.
            User.setLastLoginAccount(User.getInstance().getMobile());
            new AsynAfterLoginMaster(context).ayncUserNorData();
            new AsynAfterLoginMaster(context).syncAxtivityPush();
            new AsynAfterLoginMaster(context).updateProfession();
            new EnterStudyTestRequest(context).getEnterStudyPaper();//获取入学测试试卷
            // Posted before finish so subscribers can refresh with the new user already stored.
            EventBus.getDefault().post(new NotifyRefreshDataEvent());
            finish();
        } else {
            KLog.i("用户list为空");
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        btn_register_submit.getLocationOnScreen(location);
        int top = location[1];
        // For example, a 1920 px display with the button top at 1500 gives height 420.
        height = getWindowManager().getDefaultDisplay().getHeight() - top;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // Shifts the layout up so the submit button plus 42 dp clears the keyboard: with
        // keyboardHeight 800, height 420 and 42 dp = 126 px, topMargin = -(800 - 420 + 126) =
        // -506. A keyboard shorter than height minus 42 dp gives a positive margin, which moves
        // the layout down.
        params.topMargin = -(keyboardHeight - height + DensityUtil.dp2px(this, 42));
        root_layout.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Restores the layout's original position once the keyboard is hidden.
        params.topMargin = 0;
        root_layout.setLayoutParams(params);
    }

    /**
     * 获取图形验证码
     */
    private void getPictureV(String phone) {
        // Decoding happens in the callback, before posting; decodeByteArray returns null for bytes
        // it cannot decode, which the handler reports as a failure.
        smsMaster.getImageCode(phone, new CacheManager.SingleBeanResultObserver<byte[]>() {
            @Override
            public void result(byte[] bytes) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Message message = mHandler.obtainMessage(MSG_TYPE_IMAGE_CODE);
                message.obj = bitmap;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                // No bitmap is sent on error; the handler only toasts for this message type.
                mHandler.sendEmptyMessage(MSG_TYPE_IMAGE_CODE_ERROR);
            }
        });

    }


    /**
     * Builds and shows the dialog only when none is open; a later call while it is open just
     * replaces the image, which is how the reload tap refreshes it in place.
     */
    private void imageCodeDialog(Bitmap bitmap) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.layout_image_code_dialog, null);
            builder.setView(view);
            img_code = (ImageView) view.findViewById(R.id.img_code);
            final EditText et_code = (EditText) view.findViewById(R.id.et_code);
            final TextView tv_comfire = (TextView) view.findViewById(R.id.tv_comfire);
            // Switches the confirm view between its enabled and disabled look as the typed code
            // goes empty or non-empty.
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String code = et_code.getText().toString();
                    if (!TextUtils.isEmpty(code) && code.length() > 0) {
                        tv_comfire.setClickable(true);
                        tv_comfire.setBackgroundResource(R.drawable.selector_login_register_button);
                    } else {
                        tv_comfire.setClickable(false);
                        tv_comfire.setBackgroundResource(R.drawable.shape_5_button_unable);
                    }
                }
            });
            img_code.setImageBitmap(bitmap);

            // Made non-cancelable after showing, so the dialog closes only through its close icon
            // or the confirm action, not the back key or an outside tap.
            final AlertDialog dialog = builder.show();
            dialog.setCancelable(false);
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Clearing these lets the next captcha image build a fresh dialog instead of
                    // updating a dismissed one.
                    builder = null;
                    img_code = null;
                }
            });
            // setOnClickListener makes the view clickable again, so the confirm tap can arrive
            // before any text is typed; the empty check below covers that case.
            view.findViewById(R.id.tv_comfire).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String code = et_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(RegisterActivityNew.this, "图形验证码不能为空", R.mipmap.cuo, 1000);
                        return;
                    }
                    dialog.dismiss();
                    builder = null;
                    img_code = null;
                    customDialogUtil.showDialog(RegisterActivityNew.this);
                    // The resend goes through MSG_TYPE_MESSAGE as well, so another "300" reply
                    // fetches a new captcha image and opens a new dialog.
                    smsMaster.getRegisterVCode(mPhone, code, new CacheManager.SingleBeanResultObserver<String>() {
                        @Override
                        public void result(String result) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void error() {
                            super.error();
                            Message message = mHandler.obtainMessage(MSG_TYPE_MESSAGE);
                            message.obj = "-2";
                            mHandler.sendMessage(message);
                        }
                    });
                }
            });

            view.findViewById(R.id.img_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the captcha for mPhone; the result arrives while builder is still
                    // set, so only the image changes.
                    getPictureV(mPhone);
                }
            });
        } else {
            if (img_code != null) {
                img_code.setImageBitmap(bitmap);
            }
        }
    }
}

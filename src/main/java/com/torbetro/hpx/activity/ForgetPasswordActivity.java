/*
 * Runs a two-step password recovery screen: step one sends an SMS code to a phone number and
 * verifies it, and step two takes a new password twice and submits it. On success it stores the
 * returned user data as a logged-in session and closes. Network callbacks do not touch views; they
 * post numbered messages to mHandler, which closes the progress dialog and updates the UI. A 202
 * reply to the send-code call brings up an image captcha dialog, and its answer resubmits the code
 * request through the same parser. The phone field is reused as the first password field in step
 * two, so phone and code are saved in fields at verification time.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.SMSNewMaster;
import com.torbetro.hpx.user_info_collect.analyzer.DeviceAnalyzer;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.et_bind.CodeValidator;
import com.torbetro.hpx.util.et_bind.PWDValidator;
import com.torbetro.hpx.util.et_bind.PhoneValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.torbetro.hpx.view.TimerButton;
import com.torbetro.hpx.view.WithDelEditText;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own timer button, its clicks and keyboard open/close; isFirst records which step
 * is showing and drives back navigation and the keyboard offset.
 */
public class ForgetPasswordActivity extends BaseActivity implements TimerButton.OnTimerLisenter,View.OnClickListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    /**
     * Message codes for mHandler. In obj, URL_TYPE_ERROR and URL_TYPE_SEND_CODE_ERROR carry text
     * to toast, URL_TYPE_RECET_PASS the raw reset response and MSG_TYPE_IMAGE_CODE a decoded
     * Bitmap; the rest carry nothing.
     */
    private static final int URL_TYPE_ERROR=0;
    private static final int URL_TYPE_SEND_CODE=1;//发送验证码
    private static final int URL_TYPE_CHECK_CODE=2;//校验验证码
    private static final int URL_TYPE_RECET_PASS=3;//重置密码
    private static final int URL_TYPE_SEND_CODE_ERROR=4;//发送验证码失败
    private static final int URL_TYPE_SEND_CODE_PIC=5;//发送图形验证码

    /**
     * Values 6 and 7 continue the sequence, so captcha messages cannot collide with the request
     * codes in the same switch.
     */
    private static final int MSG_TYPE_IMAGE_CODE_ERROR=6;//图形验证码获取失败
    private static final int MSG_TYPE_IMAGE_CODE=7;

    private ImageView mImgBack;
    private TextView mTvTitle,mTVTip;
    private WithDelEditText mWEPhone,mWECode,mWEPass;
    private TimerButton mTBCode;
    private Button mBTOk,mBTNext;
    private LinearLayout mLLTwo,mLLThree,ll_root;
    private View mVTwo,mVThree;
    /**
     * True while step one (phone and code) is showing; setTwo clears it and the back and close
     * handlers flip it.
     */
    private boolean isFirst=true;
    /**
     * Captured when the code is sent or checked; resetPassword sends these instead of rereading
     * the fields, because step two empties the phone field and reuses it for the password.
     */
    private String mPhone,mVCode;
    private SMSNewMaster mSmsNewMaster;
    /**
     * Pixel distance from the top of the current action button to the bottom of the screen, set in
     * onWindowFocusChanged and used to offset the layout when the keyboard opens.
     */
    private int height;
    private SoftKeyboardStateHelper softKeyboardStateHelper;


    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Every case except URL_TYPE_SEND_CODE_PIC closes the progress dialog first, since each
     * request opens it and this handler is the only place it is closed; the 202 case keeps it open
     * until the captcha fetch reports back.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case URL_TYPE_RECET_PASS:
                    mCustomDialogUtil.dismissDialog();
                    String dataPass= (String) msg.obj;
                    String errMsg =null;
                    boolean fg=false;
                    // Success needs a non-empty body that parses as JSON with code 200; any other
                    // outcome ends in one failure toast, using the server message, a format-error
                    // text if parsing threw, or a generic reset-failure text.
                    if(!TextUtils.isEmpty(dataPass)){
                        try {
                            JSONObject jsonObject=new JSONObject(dataPass);
                            if(jsonObject.optInt("code")==200){
                                ToastUtil.showToast(ForgetPasswordActivity.this,"密码重置成功", R.mipmap.dui,1000);
                                // The data member holds the user record; parserData stores it as
                                // the login and finishes the activity.
                                parserData(jsonObject.optString("data"));
                                fg=true;
                            }else {
                                errMsg=jsonObject.optString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fg=false;
                            errMsg="数据格式错误";
                        }
                    }else {
                        fg=false;
                    }
                    if(!fg){
                        if(TextUtils.isEmpty(errMsg)){
                            errMsg="密码重置失败";
                        }
                        ToastUtil.showToast(ForgetPasswordActivity.this,errMsg,R.mipmap.cuo,1000);
                    }
                    break;
                case URL_TYPE_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String dataError = (String) msg.obj;
                    ToastUtil.showToast(ForgetPasswordActivity.this,dataError,R.mipmap.cuo,1000);
                    break;
                case URL_TYPE_CHECK_CODE:
                    mCustomDialogUtil.dismissDialog();
                    // The check-code body is not inspected; reaching this case means the result
                    // callback fired, so the screen moves to step two.
                    setTwo();
                    break;
                case URL_TYPE_SEND_CODE:
                    mCustomDialogUtil.dismissDialog();
                    // After a successful send the timer button is run and focus is moved onto it.
                    mTBCode.run();
                    mTBCode.setFocusable(true);
                    mTBCode.setFocusableInTouchMode(true);
                    mTBCode.requestFocus();
                    ToastUtil.showToast(ForgetPasswordActivity.this,"发送成功", R.mipmap.dui,1000);
                    break;
                case MSG_TYPE_IMAGE_CODE:
                    mCustomDialogUtil.dismissDialog();
                    // A null bitmap means the bytes could not be decoded as an image; either way
                    // the send-code button is unlocked so the user can try again.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if(bitmap!=null){
                        imageCodeDialog(bitmap);
                    }else {
                        ToastUtil.showToast(ForgetPasswordActivity.this,"获取图形验证码失败，请重试",R.mipmap.cuo,1000);
                    }
                    mTBCode.unLock();
                    break;
                case MSG_TYPE_IMAGE_CODE_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(ForgetPasswordActivity.this,"获取图形验证码失败，请重试",R.mipmap.cuo,1000);
                    mTBCode.unLock();
                    break;
                // The server answered 202, so an image captcha is needed; it is fetched for the
                // saved phone, and the progress dialog stays open until that fetch posts back.
                case URL_TYPE_SEND_CODE_PIC:
                    KLog.i("----","--获取-202-");
                    getPictureV(mPhone);
                    break;
                // Last case, so no break is needed; unlocking the button lets the user retry
                // sending.
                case URL_TYPE_SEND_CODE_ERROR:
                    mTBCode.unLock();
                    mCustomDialogUtil.dismissDialog();
                    String tip = (String) msg.obj;
                    ToastUtil.showToast(ForgetPasswordActivity.this,tip,R.mipmap.cuo,1000);
            }
        }

    };
    /**
     * Non-null only while the captcha dialog is open; imageCodeDialog uses it to choose between
     * building the dialog and just swapping its picture.
     */
    private AlertDialog.Builder builder;
    private ImageView img_code;

    /**
     * On first call builds and shows the captcha dialog; while it is open, later calls only
     * replace the image, which is where tap-to-refresh results land. Closing or confirming nulls
     * builder and img_code, so the next captcha builds a fresh dialog.
     */
    private void imageCodeDialog(Bitmap bitmap) {
        if(builder==null){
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
                    // While the captcha box is empty, for example after deleting the last
                    // character, the confirm control is made unclickable and given the disabled
                    // background.
                    String code = et_code.getText().toString();
                    if(TextUtils.isEmpty(code)||code.length()<=0){
                        tv_comfire.setClickable(false);
                        tv_comfire.setBackgroundResource(R.drawable.shape_5_button_unable);
                    }else {
                        tv_comfire.setClickable(true);
                        tv_comfire.setBackgroundResource(R.drawable.selector_login_register_button);
                    }
                }
            });

            img_code.setImageBitmap(bitmap);
            AlertDialog dialog = builder.show();
            // Not cancelable, so the dialog is left only through the close icon or confirm, and
            // both of those reset builder and img_code.
            dialog.setCancelable(false);
            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    builder=null;
                    img_code=null;
                }
            });
            view.findViewById(R.id.tv_comfire).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = et_code.getText().toString();
                    if(TextUtils.isEmpty(code)){
                        ToastUtil.showToast(ForgetPasswordActivity.this,"图形验证码不能为空",R.mipmap.cuo,1000);
                    }else {
                        dialog.dismiss();
                        builder=null;
                        img_code=null;
                        mCustomDialogUtil.showDialog(ForgetPasswordActivity.this);
                        // Resubmits the code request with the captcha answer; the reply goes
                        // through parseCode, so it can succeed, ask for another captcha with 202,
                        // or fail.
                        mSmsNewMaster.upPasswordCode(mPhone, code, new CacheManager.SingleBeanResultObserver<String>() {
                            @Override
                            public void result(String data) {
                                parseCode(data);

                            }

                            @Override
                            public void error() {
                                super.error();
                                mHandler.sendEmptyMessage(URL_TYPE_ERROR);
                            }

                        });

                    }
                }
            });
            // Tapping the picture fetches a new one; builder is still set, so the result only
            // refreshes img_code.
            view.findViewById(R.id.img_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPictureV(mPhone);
                }
            });


        }else {
            if(img_code!=null){
                img_code.setImageBitmap(bitmap);
            }
        }
    }

    private void getPictureV(String phone) {
        mSmsNewMaster.getImageCode(phone, new CacheManager.SingleBeanResultObserver<byte[]>() {
            @Override
            public void result(byte[] data) {
                // BitmapFactory returns null for bytes it cannot decode, and the handler treats
                // that null as a failed fetch.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Message msg = mHandler.obtainMessage();
                msg.what=MSG_TYPE_IMAGE_CODE;
                msg.obj=bitmap;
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
     * One params object shared by both keyboard callbacks; only its topMargin changes, while width
     * and height stay MATCH_PARENT.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    );

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content view must be set before the findViewById calls below.
        setContentView(R.layout.activity_forget_password);
        mImgBack=findViewById(R.id.img_close);
        mTvTitle=findViewById(R.id.tv_login_title);
        mWEPhone=findViewById(R.id.et_verification_phone);
        mWECode=findViewById(R.id.et_verification);
        mWEPass=findViewById(R.id.et_password);
        mTBCode=findViewById(R.id.timer_button);
        mTVTip=findViewById(R.id.tv_login_password);
        mBTOk=findViewById(R.id.btn_ok);
        mBTNext=findViewById(R.id.btn_next);
        mLLThree=findViewById(R.id.ll_three);
        mLLTwo=findViewById(R.id.ll_two);
        mVThree=findViewById(R.id.view_three);
        mVTwo=findViewById(R.id.view_two);

        ll_root = findViewById(R.id.ll_rootView);

        mCustomDialogUtil = new CustomDialogUtil();

        mTBCode.setOnTimerLisenter(this);
        mImgBack.setOnClickListener(this);

        initFormBind();
        // Puts the shared field into phone mode and shows step one.
        setOne();

        mSmsNewMaster = new SMSNewMaster(this);

        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.activity_forget_password));
        //注册软键盘监听的观察者
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        // Every field gets the no-Chinese filter plus a 12-character cap, so passwords longer than
        // 12 cannot be typed at all.
        mWEPhone.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(12)});
        mWECode.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(12)});
        mWEPass.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(12)});
    }

    /**
     * Returning "" drops the whole inserted chunk and null keeps it unchanged; for example,
     * pasting "ab" followed by one Chinese character inserts nothing.
     */
    InputFilter inputFilter = new InputFilter() {
        //拒绝输入中文字符
        Pattern emoji = Pattern.compile("[\u4e00-\u9fa5]+",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast(ForgetPasswordActivity.this,"不能输入中文", R.mipmap.cuo,1000);
                return "";
            }
            return null;
        }
    };

    /**
     * Three binders, one per action button: sending the code needs a valid phone, Next needs phone
     * and code, and OK needs both password fields. The OK binder checks mWEPhone with PWDValidator
     * because in step two that field holds the new password.
     */
    private void initFormBind() {
        new EditInputBinder(this).et(mWEPhone,new PhoneValidator())
        .bt(mTBCode, new IButtonCallBack() {
            @Override
            public void onNext(View view, TextView[] child, String[] text) {
                getCode();
            }

            @Override
            public void onButtonUnLocked(View view) {

            }

            @Override
            public void onButtonLocked(View view) {

            }
        });

        new EditInputBinder(this).et(mWEPhone,new PhoneValidator()).et(mWECode,new CodeValidator()).bt(mBTNext, new IButtonCallBack() {
            @Override
            public void onNext(View view, TextView[] child, String[] text) {
                KLog.i("-----","----进行验证码判断--");
                checkCode();
            }

            @Override
            public void onButtonUnLocked(View view) {

            }

            @Override
            public void onButtonLocked(View view) {

            }
        });

        new EditInputBinder(this).et(mWEPhone,new PWDValidator()).et(mWEPass,new PWDValidator())
                .bt(mBTOk, new IButtonCallBack() {
                    @Override
                    public void onNext(View view, TextView[] child, String[] text) {
                        resetPassword();
                    }

                    @Override
                    public void onButtonUnLocked(View view) {

                    }

                    @Override
                    public void onButtonLocked(View view) {

                    }
                });
    }

    /**
     * Locks the send button for the request. Failure paths end in URL_TYPE_SEND_CODE_ERROR or a
     * captcha message, and both unlock it; success runs the timer instead. With no network it
     * returns before locking.
     */
    private void getCode(){
        if(!NetWorkStatusUtil.isNetworkAvailable(context)){
            ToastUtil.snakeBarToast(context,R.string.no_net_tip);
            return;
        }
        mTBCode.lock();
        String phone=mWEPhone.getText().toString();
        // Saved so the captcha fetch and the resubmitted request use the phone that was sent, even
        // if the field changes.
        mPhone = phone;
        Map<String, Object> paramsData=new HashMap<>();
        paramsData.put("mobile",phone);
        paramsData.put("device_id", JsonUtil.getJustDeviceId(context));

        mCustomDialogUtil.showDialog(this);

        HttpService52Util mHttpService52Util=new HttpService52Util(context);
        mHttpService52Util.getDataByServiceReturnJson(paramsData, "https://v52.service.example/User/Login/forgetPwdSendMessage",
                new CacheManager.SingleBeanResultObserver<String>(){
                    @Override
                    public void result(String data) {
                        parseCode(data);
                    }

                    @Override
                    public void error(String data) {
                        // The service's error text is forwarded to be toasted.
                        super.error(data);
                        Message msg = mHandler.obtainMessage();
                        msg.obj=data;
                        msg.what=URL_TYPE_SEND_CODE_ERROR;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Maps the send-code reply: 200 posts URL_TYPE_SEND_CODE, 202 posts URL_TYPE_SEND_CODE_PIC,
     * and any other code posts the server message as an error. For example,
     * {"code":500,"message":"busy"} toasts "busy". A missing code reads as 0 through optInt and
     * goes to the error branch; an empty or unparsable body keeps the default failure text.
     */
    private void parseCode(String data) {
        KLog.i("-----","---发送验证码获取到的数据---"+data);
        boolean fg=false;
        String errMsg="发送失败";
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject jsonObject=new JSONObject(data);
                int code = jsonObject.optInt("code");
                if(code==200){
                    fg=true;
                    mHandler.sendEmptyMessage(URL_TYPE_SEND_CODE);
                }else if(code==202){
                    fg=true;
                    mHandler.sendEmptyMessage(URL_TYPE_SEND_CODE_PIC);
                }else {
                    errMsg=jsonObject.optString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }else {
            fg=false;
        }
        if(!fg){
            Message msg = mHandler.obtainMessage();
            msg.obj=errMsg;
            msg.what=URL_TYPE_SEND_CODE_ERROR;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Verifies the SMS code; only which callback fires matters, since result moves to step two
     * without reading the body and error toasts its text.
     */
    private void checkCode(){
        if(!NetWorkStatusUtil.isNetworkAvailable(context)){
            ToastUtil.snakeBarToast(context,R.string.no_net_tip);
            return;
        }
        String phone= mWEPhone.getText().toString();
        String code=mWECode.getText().toString();
        // Captured here because setTwo empties the phone field, yet resetPassword must still send
        // this phone and code.
        mPhone = phone;
        mVCode = code;
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> paramsData=new HashMap<>();
        paramsData.put("mobile",phone);
        paramsData.put("device_id",JsonUtil.getJustDeviceId(context));
        paramsData.put("vcode",code);
        HttpService52Util mHttpService52Util=new HttpService52Util(context);
        mHttpService52Util.getDataByServiceReturnData(paramsData, "https://v52.service.example/User/Login/forgetCheckVCode",
                new CacheManager.SingleBeanResultObserver<String>(){
                    @Override
                    public void result(String data) {
                        mHandler.sendEmptyMessage(URL_TYPE_CHECK_CODE);
                    }

                    @Override
                    public void error(String data) {
                        super.error(data);
                        Message msg = mHandler.obtainMessage();
                        msg.obj=data;
                        msg.what=URL_TYPE_ERROR;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure, each with a tip dialog: both present,
     * equal, no spaces, 6 to 12 characters. Values are trimmed first, so " abc123 " passes as
     * "abc123", while "abc 123" in both fields fails the space check.
     */
    private void resetPassword(){
        if(!NetWorkStatusUtil.isNetworkAvailable(context)){
            ToastUtil.snakeBarToast(context,R.string.no_net_tip);
            return;
        }
        String pass= mWEPhone.getText().toString().trim();
        String passConfirm = mWEPass.getText().toString().trim();
        if(TextUtils.isEmpty(pass)){
            errPass("密码不能为空");
            // Clearing also removes whitespace-only input that trimmed to empty.
            mWEPhone.setText("");
            return;
        }

        if(TextUtils.isEmpty(passConfirm)){
            errPass("密码不能为空");
            mWEPass.setText("");
            return;
        }

        if(!pass.equals(passConfirm)){
            errPass("两次密码输入不一致");
            return;
        }

        if(pass.contains(" ")){
            errPass("密码不能包含空格");
            return;
        }
        if(pass.length()<6||pass.length()>12){
            errPass("密码必须为6到12位");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> paramsData=new HashMap<>();
        // Sends the phone and code saved during verification, not the current field contents.
        paramsData.put("mobile",mPhone);
        paramsData.put("device_id", DeviceAnalyzer.getDeviceId(context));
        paramsData.put("vcode",mVCode);
        paramsData.put("user_pass",pass);
        HttpService52Util mHttpService52Util=new HttpService52Util(context);
        mHttpService52Util.getDataByServiceReturnJson(paramsData, "https://v52.service.example/User/Login/forgetResetPwd",
                new CacheManager.SingleBeanResultObserver<String>(){
                    @Override
                    public void result(String data) {
                        KLog.i("----","---密码重置成功---"+data);
                        Message msg = mHandler.obtainMessage();
                        msg.what=URL_TYPE_RECET_PASS;
                        msg.obj=data;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error(String data) {
                        super.error(data);
                        Message msg = mHandler.obtainMessage();
                        msg.obj=data;
                        msg.what=URL_TYPE_ERROR;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Step one shows mLLThree, its divider and Next, hides the step-two row, the tip and OK, then
     * empties the shared field and switches it back to numeric phone entry. isFirst is left alone;
     * callers flip it themselves.
     */
    private void setOne(){
        mTvTitle.setText("找回密码");
        mTVTip.setVisibility(View.GONE);
        mBTOk.setVisibility(View.GONE);
        mBTNext.setVisibility(View.VISIBLE);
        mVTwo.setVisibility(View.GONE);
        mLLTwo.setVisibility(View.GONE);
        mLLThree.setVisibility(View.VISIBLE);
        mVThree.setVisibility(View.VISIBLE);
        mWEPhone.setText("");
        mWEPhone.setHint("请输入手机号");
        mWEPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Step two empties the phone and turns the same field into masked password input, then marks
     * the screen as past step one.
     */
    private void setTwo(){
        mTvTitle.setText("重置密码");
        mTVTip.setVisibility(View.VISIBLE);
        mBTOk.setVisibility(View.VISIBLE);
        mBTNext.setVisibility(View.GONE);
        mLLTwo.setVisibility(View.VISIBLE);
        mVTwo.setVisibility(View.VISIBLE);
        mLLThree.setVisibility(View.GONE);
        mVThree.setVisibility(View.GONE);
        mWEPhone.setText("");
        mWEPhone.setHint("请输入新密码");
        mWEPhone.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        isFirst=false;
    }

    @Override
    protected int getStatusBarTintResource() {
        return R.color.white;
    }

    @Override
    public void run(int second) {

    }

    @Override
    public void onTimeCountFinish() {

    }

    /**
     * In step two, back returns to step one instead of leaving, and the flip afterwards sets
     * isFirst back to true because setOne leaves it false. In step one it closes and opens the
     * login screen.
     */
    @Override
    public void onBackPressed() {
        if(isFirst){
            super.onBackPressed();
            skip(LoginActivity.class,true);
        }else {
            setOne();
        }
        isFirst=!isFirst;
    }

    /**
     * Shows a tip dialog with the given message and a single dismiss button; each password check
     * that fails uses it.
     */
    private void errPass(String msg){
        DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
        tipDialogBuilder.message(msg).showCloseIcon(true).positiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).build().create();

    }

    /**
     * The close icon mirrors back navigation: from step one it goes to the login screen, from step
     * two it returns to step one.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.img_close) {
            if (isFirst) {
                skip(LoginActivity.class, true);
            } else {
                setOne();
            }
            isFirst = !isFirst;
        }
    }

    /**
     * 登录数据缓存并跳转页面
     */
    private void parserData(String usersData) {
        // Saves the raw data, then the parsed User. A fastjson parse failure is only logged, and
        // the login flag, follow-up syncs and finish still run.
        if (!TextUtils.isEmpty(usersData)) {
            User.setUserDataAll(context, usersData);
            try {
                User.setUser(JSON.parseObject(usersData, User.class));
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            SPUtil.saveBoolean(context, "isLogin", true);

            // The application-wide mOutLoginDialog is dismissed if showing, since the user is now
            // logged in.
            if (MApplication.mOutLoginDialog != null && MApplication.mOutLoginDialog.isShowing()) {
                MApplication.mOutLoginDialog.dismiss();
            }

            User.setIsAction(true);

            // Reads the mobile from the User set just above.
            User.setLastLoginAccount(User.getInstance().getMobile());

            // 拉取用户信息
            new AsynAfterLoginMaster(context).ayncUserNorData();
            new AsynAfterLoginMaster(context).syncAxtivityPush();
            new AsynAfterLoginMaster(context).updateProfession();

            MApplication.mMainActivityType = 1;
            finish();
        } else {
            KLog.i("用户list为空");
        }
    }

    /**
     * Recomputed on each focus change, measuring to the Next button in step one and the OK button
     * in step two. For example, a 1920-pixel screen with the button at y 1500 gives height 420.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        if(isFirst){
            mBTNext.getLocationOnScreen(location);
        }else {
            mBTOk.getLocationOnScreen(location);
        }
        int mY = location[1];
        height = getWindowManager().getDefaultDisplay().getHeight()-mY;
    }



    /**
     * Moves the root up with a negative top margin; the value is never positive.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        /**
         * 软键盘已经弹出
         * keyboardHeightInPx 软键盘高度
         */
        int topHeight;
         // With height 420, an 800 keyboard gives -(800-420+60) = -440; a 300 keyboard gives 60,
         // which the sign flip below turns into -60.
         topHeight = -(keyboardHeightInPx-height+60);
        KLog.i("----","---topHeight---*"+ topHeight);
        if(topHeight>0){
            topHeight = -topHeight;
        }
        // Step two lifts a further 60 pixels, so -440 becomes -500.
        if (!isFirst) {
            topHeight -= 60;
            KLog.i("-----","---topHeight-200---*"+  topHeight);
        }
        params.topMargin = topHeight;
        ll_root.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Returns the root to its unshifted position.
        params.topMargin = 0;
        ll_root.setLayoutParams(params);
    }
}

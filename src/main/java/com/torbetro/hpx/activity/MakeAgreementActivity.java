/*
 * Collects a learner's name, ID-card number, the account's phone number, an SMS code and a
 * hand-drawn signature, then posts them to sign a class agreement. initView wires the views and
 * the signature launcher, initData fixes the phone field, and setListener adds per-field watchers.
 * Those watchers set validity flags that judgeClick combines to enable the sign button. The
 * network callbacks in getVCode, getPictureV, signedAgree and getCourseLiveData hand their results
 * to mHandler, which updates the UI there. After a successful signing, mHandler opens a next
 * screen chosen by the "form" intent extra. A "300" reply to the SMS request switches to a
 * picture-code dialog, whose answer retries getVCode.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.course.ClassInformationActivity;
import com.torbetro.hpx.UI.course.MyClassCourseActivity;
import com.torbetro.hpx.UI.evaluate.SubmitEvaluateActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VideoLiveBean;
import com.torbetro.hpx.common.request.SMSNewMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.FileUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.RegularUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.LiveUtils;
import com.torbetro.hpx.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the "type" extra is "1", signing is mandatory: the back arrow is hidden and onBackPressed
 * only shows a toast, so the screen is left only through the success routing in mHandler.
 */
public class MakeAgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the SMS, signing and live-data requests; it is built in initView with this
     * activity.
     */
    private HttpService52Util mHttpService52Util;

    private EditText mEtName;       // 姓名
    private EditText mEtIdCard;     // 身份证
    private EditText mEtPhoneNumber;// 手机号
    private EditText mEtVcode;      // 验证码
    private TimerButton mTimerButton;   // 获取验证码按钮

    private ImageView mImgName;         // 姓名 正误标志
    private ImageView mImgIdCard;       // 身份证 正误标志
    private ImageView mImgPhoneNumber;  // 手机号 正误标志
    private ImageView mImgVCode;        // 验证码 正误标志

    /**
     * Validity flags written by the text watchers, and by initData for the phone. judgeClick reads
     * them to gate the sign button, and onClick reads them so an icon tap clears its field only
     * while the flag is false.
     */
    private boolean mNameRight;         // 姓名 是否正确
    private boolean mIdCardRight;       // 身份证 是否正确
    private boolean mPhoneRight;        // 手机号 是否正确
    private boolean mVCodeRight;        // 验证码 是否正确

    /**
     * What-codes for mHandler. Each network callback posts one of these so that handleMessage does
     * the UI work. 0–3, 5–6, 104 and 105 are all distinct, so every switch case is reachable.
     */
    private final int MSG_TYPE_SIGNED_AGREE_S = 0;      // 签订协议 成功
    private final int MSG_TYPE_SIGNED_AGREE_E = 1;      // 签订协议 失败
    private final int MSG_TYPE_VCODE_S = 2;             // 获取验证码 成功
    private final int MSG_TYPE_VCODE_E = 3;             // 获取验证码 失败
    public final int MSG_TYPE_IMAGE_CODE = 104;        // 获取短信图形验证码成功标志
    public final int MSG_TYPE_IMAGE_CODE_ERROR = 105;  // 获取短信图形验证码失败标志

    private TextView mBtnSign;        // 我已阅读并签订协议
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Value of the "type" extra, read once in initView and checked again in onBackPressed.
     */
    private String mType;

    /**
     * Picture-code dialog state. A non-null builder means the dialog is showing, so a refreshed
     * picture only swaps img_code's bitmap instead of stacking a second dialog. The close and
     * confirm handlers reset both to null.
     */
    private ImageView img_code;
    private AlertDialog.Builder builder;

    private ImageView signimg;
    private TextView toSign;
    /**
     * Becomes true only when onActivityResult decodes a saved signature image; judgeClick requires
     * it.
     */
    private boolean signImg;
    /**
     * Base64 text of the file at savePath with newlines removed, built in signedAgree just before
     * sending.
     */
    String sign_img;
    /**
     * File path returned by the signature pad in the "path" extra.
     */
    private String savePath;


    /**
     * What-codes for the live-room lookup that getCourseLiveData starts after signing with form 1.
     */
    private static final int MSG_TYPE_LIVE_DATA = 5;
    private static final int MSG_TYPE_LIVE_DATA_ERROR = 6;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_make_agreement);

        // The type is read before the back row is wired, so a mandatory screen never gets a back
        // listener.
        mType = getIntent().getStringExtra("type");

        TextView tvTitle = findViewById(R.id.tv_top_title);
        tvTitle.setText("签订协议");

        LinearLayout llBack = findViewById(R.id.llBack);
        if ("1".equals(mType)) {
            llBack.setVisibility(View.GONE);
        } else {
            llBack.setOnClickListener(this);
        }

        mEtName = findViewById(R.id.etName);
        mEtIdCard = findViewById(R.id.etIdCard);
        mEtPhoneNumber = findViewById(R.id.etPhoneNumber);
        mEtVcode = findViewById(R.id.etVcode);

        mImgName = findViewById(R.id.imgName);
        mImgIdCard = findViewById(R.id.imgIdCard);
        mImgPhoneNumber = findViewById(R.id.imgPhoneNumber);
        mImgVCode = findViewById(R.id.imgVCode);

        signimg =findViewById(R.id.sign_img);

        mBtnSign = findViewById(R.id.btnSign);
        toSign = findViewById(R.id.sign_btn);
        mTimerButton = findViewById(R.id.timerButton);
        mHttpService52Util = new HttpService52Util(MakeAgreementActivity.this);
        mCustomDialogUtil = new CustomDialogUtil();

        toSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlank();
            }
        });



    }


    /**
     * Opens the signature pad with request code 100, which onActivityResult matches. Width and
     * height are the app density from ScreenAdapter multiplied by 460 and 250.
     */
    public void openBlank(){
        Intent it = new Intent(MakeAgreementActivity.this, PaintSignActivity.class);
        it.putExtra("crop", false);
        it.putExtra("format", "JPG");
        it.putExtra("width", ScreenAdapter.getMatchInfo().getAppDensity()*460);
        it.putExtra("height", ScreenAdapter.getMatchInfo().getAppDensity()*250);
        startActivityForResult(it, 100);
    }

    @Override
    protected void initData() {
        super.initData();

        // The phone number comes from the stored user and is locked, so mPhoneRight is set true
        // here. No phone watcher exists to change it.
        String userMobile = User.getInstance(this).getMobile();
        mEtPhoneNumber.setText(userMobile);
        mEtPhoneNumber.setEnabled(false);
        mPhoneRight = true;
    }

    @Override
    protected void setListener() {
        super.setListener();

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text that is not only whitespace counts as a name. For example, "  " shows
                // the delete icon and stays invalid, while an empty field hides the icon.
                String name = mEtName.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    mImgName.setVisibility(View.GONE);
                    mNameRight = false;
                } else {
                    if (!TextUtils.isEmpty(name.trim())) {
                        mImgName.setVisibility(View.VISIBLE);
                        mImgName.setImageResource(R.mipmap.icon_right);
                        mNameRight = true;
                    } else {
                        mImgName.setVisibility(View.VISIBLE);
                        mImgName.setImageResource(R.mipmap.icon_delete);
                        mNameRight = false;
                    }
                }

                judgeClick();
            }
        });

        mEtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String idCard = mEtIdCard.getText().toString();

                if (TextUtils.isEmpty(idCard)) {
                    mImgIdCard.setVisibility(View.GONE);
                    mIdCardRight = false;
                } else {
                    // RegularUtil.checkIdCard alone decides validity. A failing entry shows the
                    // delete icon, which onClick turns into a clear button.
                    if (RegularUtil.checkIdCard(idCard)) {
                        mImgIdCard.setVisibility(View.VISIBLE);
                        mImgIdCard.setImageResource(R.mipmap.icon_right);
                        mIdCardRight = true;
                    } else {
                        mImgIdCard.setVisibility(View.VISIBLE);
                        mImgIdCard.setImageResource(R.mipmap.icon_delete);
                        mIdCardRight = false;
                    }
                }

                judgeClick();
            }
        });

        mEtVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String vCode = mEtVcode.getText().toString();

                if (TextUtils.isEmpty(vCode)) {
                    mImgVCode.setVisibility(View.GONE);
                    mVCodeRight = false;
                } else {
                    // This flag drives only the icon and the clear-on-tap. judgeClick combines
                    // name, ID card, phone and signature.
                    if (RegularUtil.checkVCode(vCode)) {
                        mImgVCode.setVisibility(View.VISIBLE);
                        mImgVCode.setImageResource(R.mipmap.icon_right);
                        mVCodeRight = true;
                    } else {
                        mImgVCode.setVisibility(View.VISIBLE);
                        mImgVCode.setImageResource(R.mipmap.icon_delete);
                        mVCodeRight = false;
                    }
                }

                judgeClick();
            }
        });
        mImgName.setOnClickListener(this);
        mImgIdCard.setOnClickListener(this);
        mImgPhoneNumber.setOnClickListener(this);
        mImgVCode.setOnClickListener(this);
        mBtnSign.setOnClickListener(this);
        // The sign button starts unclickable; judgeClick changes it each time a flag or the
        // signature changes.
        mBtnSign.setClickable(false);
        mTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null picture code makes getVCode send the plain mobile-number request.
                getVCode(null);
            }
        });
    }

    /**
     * Sets enabled and clickable together from the flags. With a valid name, ID card and phone but
     * no signature yet, the button stays off until onActivityResult sets signImg.
     */
    private void judgeClick() {
        boolean allRight = mNameRight && mIdCardRight && mPhoneRight && signImg;

        if (allRight) {
            mBtnSign.setEnabled(true);
            mBtnSign.setClickable(true);
        } else {
            mBtnSign.setEnabled(false);
            mBtnSign.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each icon doubles as a reset: tapping a delete icon empties its field, which fires the
        // watcher again and hides the icon, while tapping a tick does nothing.
        switch (view.getId()) {
            case R.id.btnSign: // 我已阅读并签订协议
                signedAgree();
                break;
            case R.id.imgIdCard:
                if (!mIdCardRight) {
                    mEtIdCard.setText("");
                }
                break;
            case R.id.imgName:
                if (!mNameRight) {
                    mEtName.setText("");
                }
                break;
            case R.id.imgPhoneNumber:
                if (!mPhoneRight) {
                    mEtPhoneNumber.setText("");
                }
                break;
            case R.id.imgVCode:
                if (!mVCodeRight) {
                    mEtVcode.setText("");
                }
                break;
            // This case is reachable only when the type is not "1", because initView registers
            // llBack only then.
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A mandatory screen swallows back presses and shows a toast instead.
        if (!"1".equals(mType)) {
            super.onBackPressed();
        } else {
            ToastUtil.showShort(this, "请先签订协议");
        }
    }

    /**
     * Sends one of two request shapes to the same endpoint. With a picture code it sends only
     * image_code. Without one it sends the mobile number and locks the timer button against repeat
     * taps. The raw JSON string goes to mHandler as MSG_TYPE_VCODE_S; error text goes as
     * MSG_TYPE_VCODE_E.
     */
    private void getVCode(String image_code) {
        String phoneNumber = mEtPhoneNumber.getText().toString();

        // The loading dialog is dismissed by the VCODE success and error cases in handleMessage.
        mCustomDialogUtil.showDialog(MakeAgreementActivity.this);
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(image_code)){
            map.put("image_code", image_code);
        } else {
            map.put("mobile", phoneNumber);
            mTimerButton.lock();
        }
        String url = "https://v52.service.example/User/Agreement/sendCode";
        mHttpService52Util.getDataByServiceReturnJson(map, url, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                // mHandler is null after onDestroy, so a response arriving later is dropped rather
                // than touching a finished screen.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_VCODE_S);
                    msg.obj = o;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_VCODE_E);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Fetches the picture-code image for the mobile number through SMSNewMaster and decodes the
     * bytes into a Bitmap. It posts the result as MSG_TYPE_IMAGE_CODE. BitmapFactory returns null
     * for undecodable bytes, and handleMessage turns that null into a toast.
     */
    private void getPictureV(String userMobile) {

        SMSNewMaster smsNewMaster = new SMSNewMaster(this);
        smsNewMaster.getImageCode(userMobile, new CacheManager.SingleBeanResultObserver<byte[]>() {
            @Override
            public void result(byte[] bytes) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_IMAGE_CODE);
                    msg.obj = bitmap;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error() {
                super.error();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_TYPE_IMAGE_CODE_ERROR);
                }
            }
        });
    }

    /**
     * The first call builds and shows the dialog. Later calls while it is open, such as a refresh
     * tap on the image, only replace the picture in img_code.
     */
    private void imageCodeDialog(Bitmap bm) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.layout_image_code_dialog, null);
            builder.setView(view);

            img_code = view.findViewById(R.id.img_code);
            EditText et_code = view.findViewById(R.id.et_code);
            TextView tv_comfire = view.findViewById(R.id.tv_comfire);

            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String et_code_string = et_code.getText().toString();
                    // Confirm is clickable and styled active only while the input holds text.
                    if (!TextUtils.isEmpty(et_code_string) && et_code_string.length() > 0) {
                        tv_comfire.setClickable(true);
                        tv_comfire.setBackgroundResource(R.drawable.selector_login_register_button);
                    } else {
                        tv_comfire.setClickable(false);
                        tv_comfire.setBackgroundResource(R.drawable.shape_5_button_unable);
                    }
                }
            });

            img_code.setImageBitmap(bm);
            // The shown dialog ignores back presses and outside taps, so closing and confirming
            // are the only exits. Both reset builder and img_code so the next picture builds a
            // fresh dialog.
            AlertDialog dialog = builder.show();
            dialog.setCancelable(false);

            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    builder = null;
                    img_code = null;
                }
            });

            // Registering a click listener makes the view clickable again, so an empty input can
            // still reach this handler and gets a toast.
            view.findViewById(R.id.tv_comfire).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String et_code_string = et_code.getText().toString();
                    if (TextUtils.isEmpty(et_code_string)) {
                        ToastUtil.showToast(MakeAgreementActivity.this, "图形验证码不能为空", R.mipmap.cuo, 1000);
                    } else {
                        dialog.dismiss();
                        builder = null;
                        img_code = null;
                        mCustomDialogUtil.showDialog(MakeAgreementActivity.this);
                        // The typed picture code is sent without the mobile number, taking the
                        // first branch of getVCode.
                        getVCode(et_code_string);
                    }
                }
            });

            // Tapping the picture requests a new one; the builder is still set, so imageCodeDialog
            // only swaps the bitmap.
            view.findViewById(R.id.img_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPictureV(User.getInstance(MakeAgreementActivity.this).getMobile());
                }
            });

        } else {
            if (img_code != null) {
                img_code.setImageBitmap(bm);
            }
        }
    }

    /**
     * Encodes the signature file as single-line Base64 and posts it with the trimmed name, ID
     * card, SMS code and the "classesId" extra. If encoding throws, the stack trace is printed and
     * sign_img keeps its earlier value, which is null on a first attempt.
     */
    private void signedAgree() {
        try {
            sign_img = FileUtil.encodeBase64File(savePath).replace("\n","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String classId = getIntent().getStringExtra("classesId");
        // Only the name is trimmed, matching the name watcher that ignores surrounding whitespace.
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString();
        String vCode = mEtVcode.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idcard", idCard);
        map.put("vcode", vCode);
        map.put("class_id", classId);
        map.put("sign_img", sign_img);

        mCustomDialogUtil.showDialog(MakeAgreementActivity.this);
        String url = "https://v52.service.example/User/Agreement/signedAgree";
        // Success carries no payload; only the MSG_TYPE_SIGNED_AGREE_S code is posted, and a
        // failure posts the error text.
        mHttpService52Util.getDataByServiceReturnData(map, url, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_TYPE_SIGNED_AGREE_S);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_SIGNED_AGREE_E);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so
     * every case below runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_SIGNED_AGREE_S:
                    mCustomDialogUtil.dismissDialog();

                    // "form" defaults to 0. 0 opens MyClassCourseActivity with the class name and
                    // id. 1 depends on "intolive". 2 opens ClassInformationActivity with live_id
                    // passed as proId. 3 forwards the parcelable "info" to SubmitEvaluateActivity.
                    // Any other form leaves this screen open.
                    int form = getIntent().getIntExtra("form",0);
                    if(form==0){
                        String classId = getIntent().getStringExtra("classesId");
                        String className = getIntent().getStringExtra("className");
                        Intent intent = new Intent();
                        intent.setClass(MakeAgreementActivity.this, MyClassCourseActivity.class);
                        intent.putExtra("className", className);
                        intent.putExtra("classId", classId);
                        startActivity(intent);
                        finish();
                    }else if(form==1){
                        String intolive = getIntent().getStringExtra("intolive");
                        String live_id = getIntent().getStringExtra("live_id");
                        // With intolive "0" the course list opens using the class name as title.
                        // With "1" a live-room lookup runs and the screen stays open until
                        // MSG_TYPE_LIVE_DATA. Any other value does nothing.
                        if("0".equals(intolive)){
                            String title = getIntent().getStringExtra("className");
                            startActivity(new Intent(MakeAgreementActivity.this, MyCourseActivity.class).putExtra("title", title).putExtra("sid", live_id));
                            finish();
                        }else if("1".equals(intolive)){
                            getCourseLiveData(live_id);
                        }
                    }else if(form==2){
                        String classId = getIntent().getStringExtra("classesId");
                        String proId = getIntent().getStringExtra("live_id");
                        startActivity(new Intent(MakeAgreementActivity.this, ClassInformationActivity.class).putExtra("classId", classId).putExtra("proId",proId));
                        finish();
                    }else if(form==3){
                        MyClassInfo info = getIntent().getParcelableExtra("info");
                        Intent intent = new Intent();
                        intent.setClass(MakeAgreementActivity.this, SubmitEvaluateActivity.class);
                        intent.putExtra("info", info);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case MSG_TYPE_SIGNED_AGREE_E: {
                    mCustomDialogUtil.dismissDialog();
                    String message = (String) msg.obj;
                    ToastUtil.showToast(MakeAgreementActivity.this, message, R.mipmap.cuo, 1000);
                    break;
                }
                case MSG_TYPE_VCODE_S:
                    mCustomDialogUtil.dismissDialog();

                    // An empty body, a missing code or any code other than "200" unlocks the timer
                    // for a retry, and "200" starts the countdown instead. A body that is not JSON
                    // is only printed.
                    String resultString = (String) msg.obj;
                    if (TextUtils.isEmpty(resultString)) {
                        mTimerButton.unLock();
                        ToastUtil.snakeBarToast(context, "网络错误,请稍后再试");
                    } else {
                        try {
                            JSONObject object = new JSONObject(resultString);
                            String code = object.optString("code");
                            if (TextUtils.isEmpty(code)) {
                                mTimerButton.unLock();
                                ToastUtil.showToast(context, "发送失败", R.mipmap.cuo, 1000);
                            } else if (code.equals("200")) {
                                ToastUtil.showToast(context, "验证码发送成功\n请注意查收", R.mipmap.dui, 1000);
                                mTimerButton.run();
                                mTimerButton.setFocusable(true);
                                mTimerButton.setFocusableInTouchMode(true);
                                mTimerButton.requestFocus();
                            } else if (code.equals("300")) {
                                mTimerButton.unLock();
                                object.optString("message");
                                getPictureV(User.getInstance(MakeAgreementActivity.this).getMobile());
                            } else {
                                mTimerButton.unLock();
                                // For example, {"code":"500","message":""} unlocks the timer and
                                // shows the default failure text because the message is empty.
                                String message = object.optString("message");
                                if (TextUtils.isEmpty(message)) {
                                    message = "发送失败";
                                }
                                ToastUtil.showToast(context, message, R.mipmap.cuo, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_TYPE_VCODE_E: {
                    mCustomDialogUtil.dismissDialog();

                    mTimerButton.unLock();
                    String message = (String) msg.obj;
                    ToastUtil.showToast(MakeAgreementActivity.this, message, R.mipmap.cuo, 1000);
                    break;
                }
                // The bitmap may be null when the image bytes could not be decoded, so it is
                // checked before the dialog is opened.
                case MSG_TYPE_IMAGE_CODE:
                    mCustomDialogUtil.dismissDialog();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        imageCodeDialog(bitmap);
                    } else {
                        ToastUtil.showToast(MakeAgreementActivity.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000);
                    }
                    break;
                case MSG_TYPE_IMAGE_CODE_ERROR:
                    ToastUtil.showToast(MakeAgreementActivity.this, "获取图形验证码失败，请重试", R.mipmap.cuo, 1000);
                    break;
                case MSG_TYPE_LIVE_DATA:
                    // Copies the room fields into a VideoLiveBean, taking live_id from the intent
                    // extra rather than the response. The screen finishes only after the player is
                    // launched; a null object shows a toast.
                    PayClassBean.VideoLiveInfo videoLiveInfo = (PayClassBean.VideoLiveInfo) msg.obj;
                    if (videoLiveInfo != null) {
                        VideoLiveBean info = new VideoLiveBean();
                        info.roomId = videoLiveInfo.roomId;
                        info.number = videoLiveInfo.number;
                        info.studentClientToken = videoLiveInfo.studentClientToken;
                        info.className = videoLiveInfo.livename;
                        info.id = videoLiveInfo.id;
                        info.type = videoLiveInfo.live_type;
                        info.live_id = getIntent().getStringExtra("live_id");
                        LiveUtils.turnToLivePlay(MakeAgreementActivity.this,info);
                        finish();
                    } else {
                        ToastUtil.showToast(MakeAgreementActivity.this, "暂无直播课程", R.mipmap.cuo, 1000);
                    }
                    break;
                // A failed live-room lookup changes nothing and leaves the screen open.
                case MSG_TYPE_LIVE_DATA_ERROR:
                    break;
            }
        }
    };

    /**
     * Drops queued messages and nulls mHandler, which every network callback checks before
     * posting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * Only request 100 with RESULT_OK is handled. A cancelled pad, or a path whose file cannot be
     * decoded, leaves signImg and the sign button unchanged.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {//整个activity的返回值回调
        if(reqCode==100&&resCode==RESULT_OK){//标识从paintsign界面返回的
            savePath = data.getStringExtra("path");
            Bitmap bm = BitmapFactory.decodeFile(savePath);
            if (bm != null) {
                signimg.setImageBitmap(bm);
                signImg = true;
                judgeClick();
            }
        }
    }

    /**
     * Asks the server for the live room of live_id, parsed as PayClassBean.VideoLiveInfo. The
     * object or the error text is handed to mHandler.
     */
    private void getCourseLiveData(String live_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", live_id);
        String url = "https://v52.service.example/Course/Custom/getMyCourseLive";
        mHttpService52Util.getDataByServiceReturnObject(map, url, PayClassBean.VideoLiveInfo.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA);
                    msg.obj = o;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_LIVE_DATA_ERROR);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
}

/*
 * Collects a user's name, ID number, phone and city, checks them locally and submits them to a
 * remote endpoint. Initial values come as a serialized bean in the launch intent.
 * getDataFromServer stores that bean and posts a message, and the Handler processes it after
 * initView returns; this fills the fields and sets the submit button's label. The openSign extra
 * chooses between two header layouts and between the save and next-step labels. saveModify later
 * reads that label back to decide whether success opens the education-background page or returns
 * RESULT_OK.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ObtainRealNameAuthenticationNetMaster;
import com.torbetro.hpx.common.request.RealNameAuthenticationNetMaster;
import com.torbetro.hpx.tab5_my.bean.ObtainRealNameAuthenticationBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.AreaPickHelper;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener, AreaPickHelper.CallBack {
    private ObtainRealNameAuthenticationNetMaster obtainrealnameauthenticationnetmaster;
    private ObtainRealNameAuthenticationBean obtainRealNameData;
    private RealNameAuthenticationNetMaster realnameauthenticationnetmaster;
    private AreaPickHelper areaPickHelper;
    private String is_authentication;
    /**
     * Read from the "obtainrealnamedata" intent extra with default 0; only the value 218 is ever
     * tested, choosing the save label and the back-arrow header.
     */
    private int openSign;//判断是编辑还是开通网校

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;

    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    public TextView tv_top_save;

    @ViewInject(R.id.et_name)
    public WithDelEditText et_name;

    @ViewInject(R.id.et_ID_number)
    public WithDelEditText et_ID_number;

    @ViewInject(R.id.et_phone)
    public WithDelEditText et_phone;

    @ViewInject(R.id.et_live_city)
    public TextView et_live_city;

    @ViewInject(R.id.tv_next_step)
    public Button tv_next_step;

    @ViewInject(R.id.tv_save_wrapper)
    public RelativeLayout tv_save_wrapper;

    @ViewInject(R.id.lin_save1)
    private LinearLayout lin_save1;
    private boolean isClosePage;

    /**
     * Bound to the looper of the thread that builds the activity, so messages posted from
     * getDataFromServer run only after initView, including setUpView, has returned; the label set
     * here therefore overrides the one setUpView chose.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted when all four bean fields are non-empty; the data copy is the same in
                // both branches, and only the button label depends on openSign.
                case 203://获取实名认证数据
                    obtainRealNameData=(ObtainRealNameAuthenticationBean)msg.obj;
                    SPUtil.getBoolean(context, "isOpenPage", false);
                    if(openSign==218){
                        mShowData();
                        tv_next_step.setText("保存");
                    }else {
                        mWipeData();
                        tv_next_step.setText("下一步");
                    }

                    break;
                // Posted when any of the four fields is empty; the inputs still receive whatever
                // values the bean holds.
                case 207://实名认证数据不完整
                        mWipeData();
                    if(openSign==218){
                        tv_next_step.setText("保存");
                    }else {
                        tv_next_step.setText("下一步");
                    }
                    break;

            }
        };
    };

    //根据输入内容切换按钮状态
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        // Reacts only to the field just edited: emptying any watched field disables the submit
        // button and typing in any one re-enables it, whatever the other fields hold. The city
        // field has no watcher.
        public void afterTextChanged(Editable editable) {
            Log.i(TAG, "输入文字后的状态");
            if(editable.length()==0){
                tv_next_step.setBackgroundResource(R.drawable.shape_enabled_gray);
                tv_next_step.setTextColor(getResources().getColor(R.color.white));
                tv_next_step.setEnabled(false);
            }else {
                tv_next_step.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
                tv_next_step.setTextColor(getResources().getColor(R.color.white));
                tv_next_step.setEnabled(true);
            }
        }
    };
    /**
     * The pattern matches two surrogate-pair ranges plus the BMP range U+2600 to U+27FF.
     */
    InputFilter inputFilter = new InputFilter(){
        //要过滤掉的字符
        Pattern emoji = Pattern.compile(
        "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Per the InputFilter contract, returning null keeps the inserted text and returning an
        // empty string drops the whole inserted chunk, so one matching character in a paste
        // rejects all of it.
        public CharSequence filter(CharSequence source,
                int start,
                int end,
                Spanned dest,
                int dstart,
                int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast(RealNameAuthenticationActivity.this, "不能输入表情", R.mipmap.cuo, 1000);
                return "";
            }
            return null;
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Pan mode keeps the focused field visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_real_name_authentication);
        ViewUtils.inject(this);
        isClosePage = SPUtil.getBoolean(context, "isClosePage", false);
        realnameauthenticationnetmaster=new RealNameAuthenticationNetMaster(this);
        obtainrealnameauthenticationnetmaster=new ObtainRealNameAuthenticationNetMaster(this);
        openSign = getIntent().getIntExtra("obtainrealnamedata",0);
        areaPickHelper = new AreaPickHelper(this);
        areaPickHelper.setCallBack(this);
        // The length filter caps typed or pasted names at 12 characters, the same upper bound
        // mCommonIsNull checks.
        et_name.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(12)});
        // Must run before setUpView, which reads obtainRealNameData; with no "data" extra the bean
        // stays null and setUpView returns right after choosing the header.
        getDataFromServer((ObtainRealNameAuthenticationBean) getIntent().getSerializableExtra("data"));
        setUpView();
    }

    /**
     * Picks the header from openSign, then fills the fields from the bean if one is present. With
     * a complete bean the button reads save even when openSign is not 218, but the queued Handler
     * message replaces that label afterwards.
     */
    private void setUpView() {
        if(openSign==218){
            mOpenOverButNotcertifiedShowUI();
        }else {
            mShowCloseButton();
        }
        if(obtainRealNameData == null ){
            return;
        }
        if(TextUtils.isEmpty(obtainRealNameData.getTrue_name()) || TextUtils.isEmpty(obtainRealNameData.getPhones())
                || TextUtils.isEmpty(obtainRealNameData.getId_card())|| TextUtils.isEmpty(obtainRealNameData.getLivecity())){
            mOpenOverButNotcertifiedShowUI();
            if(openSign==218){
                tv_next_step.setText("保存");
            }else {
                tv_next_step.setText("下一步");
            }
            mWipeData();
        }else{
            mOpenOverButNotcertifiedShowUI();
            tv_next_step.setText("保存");
            mShowData();
        }
    }
    //开通网校未认证时，展示页面
    private void mOpenOverButNotcertifiedShowUI() {
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        // Shows the back arrow and detaches the close wrapper's click listener, then hides the
        // close area.
        tv_save_wrapper.setOnClickListener(null);

        lin_save1.setVisibility(View.GONE);
    }

    private void mShowData() {
        if(obtainRealNameData==null){
            return ;
        }
        et_name.setText(obtainRealNameData.getTrue_name());
        et_ID_number.setText(obtainRealNameData.getId_card());
        et_phone.setText(obtainRealNameData.getPhones());
        et_live_city.setText(obtainRealNameData.getLivecity());
    }


    //修改信息时, 展示关闭按钮
    private void mShowCloseButton() {
        // Hides the back arrow, shows the close area with a click listener and defaults the button
        // to next-step before copying bean data.
        llBack.setVisibility(View.GONE);
        llBack.setOnClickListener(null);

        lin_save1.setVisibility(View.VISIBLE);
        tv_top_save.setText("关闭");
        tv_save_wrapper.setOnClickListener(this);

        tv_next_step.setText("下一步");
        mWipeData();
    }

    /**
     * Performs the same copy as mShowData; a null bean leaves the inputs untouched.
     */
    private void mWipeData() {
        if(obtainRealNameData==null){
            return ;
        }
        et_name.setText(obtainRealNameData.getTrue_name());
        et_ID_number.setText(obtainRealNameData.getId_card());
        et_phone.setText(obtainRealNameData.getPhones());
        et_live_city.setText(obtainRealNameData.getLivecity());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("实名认证");
    }

    private void getDataFromServer(ObtainRealNameAuthenticationBean data) {
        if(data==null){
            return ;
        }
        obtainRealNameData = data;

        // Any empty field among the four posts 207, otherwise 203; e.g. a bean with a blank city
        // posts 207.
        if(TextUtils.isEmpty(obtainRealNameData.getTrue_name()) || TextUtils.isEmpty(obtainRealNameData.getPhones())
                || TextUtils.isEmpty(obtainRealNameData.getId_card())|| TextUtils.isEmpty(obtainRealNameData.getLivecity())){
            mHandler.obtainMessage(207, obtainRealNameData).sendToTarget();
        }else{
            mHandler.obtainMessage(203, obtainRealNameData).sendToTarget();
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_save_wrapper.setOnClickListener(this);
        et_name.setOnClickListener(this);
        mAddEditTextCommonMethod(et_name);
        et_ID_number.setOnClickListener(this);
        mAddEditTextCommonMethod(et_ID_number);
        et_phone.setOnClickListener(this);
        mAddEditTextCommonMethod(et_phone);
        et_live_city.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
    }
    private void mAddEditTextCommonMethod(WithDelEditText etName) {
        etName.addTextChangedListener(textWatcher);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_save_wrapper:
                // Records isClosePage as true before closing, as onBackPressed does; the back
                // arrow finishes without writing it.
                SPUtil.saveBoolean(context,"isClosePage", true);
                finish();
                break;
            case R.id.et_live_city:
                areaPickHelper.show();
                break;
            case R.id.tv_next_step:
                mSaveMethod();
                break;
        }
    }
    private void mSaveMethod() {
        if(mCommonIsNull()){
            return;
        }
        saveModify();
    }
    //判断是否为空
    private boolean mCommonIsNull() {

        // Checks run in a fixed order (name, ID number, phone, city) and stop at the first failure
        // after showing a message and returning true; false means every check passed.
        if (et_name.getText().toString().isEmpty()) {
            snakeBarToast("姓名不能为空！");
            return true;
        }
        Editable editableText = et_name.getText();
        // Length counts chars, so a one-character name fails while lengths 2 through 12 pass.
        if (editableText.length()<2) {// 姓名的长度至少为2
            snakeBarToastLong("姓名至少输入2个汉字！");
            return true;
        }
        if (editableText.length()>12) {// 姓名的长度最多为12
            snakeBarToastLong("姓名最多12个汉字！");
            if(editableText.length()>12){
                // An over-long name is cut to its first 12 characters, but the method still
                // reports failure, so the user must tap again to submit.
                et_name.setText(editableText.subSequence(0, 12));
            }
            return true;
        }
        if (et_ID_number.getText().toString().isEmpty()) {// 判断证件号是否为空
            snakeBarToast("请输入证件号！");
            return true;
        }
        String ID_number = et_ID_number.getText().toString().trim();
        // The trimmed value is checked here, so a field of only spaces passes the isEmpty test
        // above but fails this one.
        if (TextUtils.isEmpty(ID_number) || !CheckUtil.isNID(ID_number)) {// 校验身份证号格式
            snakeBarToast("请正确填写您的身份证号");
            return true;
        }
        if (et_phone.getText().toString().isEmpty()) {// 判断手机是否为空
            snakeBarToast("请输入手机号！");
            return true;
        }
        String phone = et_phone.getText().toString().trim();
        // The phone must pass both CheckUtil.isMobileNO and CheckUtil.isMobile before the city is
        // checked.
        if (phone.isEmpty() || !CheckUtil.isMobileNO(phone)) {
            ToastUtil.showShort(context, "请正确填写您的手机号！");
            return true;
        }
        if(!phone.isEmpty() && !CheckUtil.isMobile(phone)){
            ToastUtil.showShort(context,"请正确填写您的手机号！");
            return true;
        }
        if (et_live_city.getText().toString().isEmpty()) {// 判断现居城市是否为空
            snakeBarToast("请输入居住城市！");
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        SPUtil.saveBoolean(context,"isClosePage", true);
        finish();
    }

    private void mBackCommonMethod() {
        if(!tv_next_step.isEnabled()){
            finish();
        }else {
            if(mCommonIsNull()){
                return;
            }
            new DialogFactory.TipDialogBuilder(this)
                    .message("信息尚未保存确认要离开吗?")
                    .negativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mSaveMethod();
                                    dialog.dismiss();
                                }
                            })
                    .positiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
        }
    }

    /**
     * Sends the trimmed field values with the current user's id. The result object itself is
     * ignored; only whether result or error fires matters.
     */
    private void saveModify() {
        //提交实名认证信息
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(context).getU_id());
        params.put("truename", et_name.getText().toString().trim());
        params.put("idcard", et_ID_number.getText().toString().trim());
        params.put("phones", et_phone.getText().toString().trim());
        params.put("livecity", et_live_city.getText().toString().trim());

        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);
        String webUrlInterface = "https://api.example/User/User/setUserTrueInfo";
        new HttpService52Util(this).getDataByServiceReturnData(params, webUrlInterface,
                new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object result) {
                        // Both callbacks switch to the UI thread through
                        // MApplication.runOnUiThread before dismissing the progress dialog and
                        // touching views.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                // The button label acts as the mode flag: next-step opens
                                // EducationBackgroundActivity, and any other label sets RESULT_OK
                                // and finishes.
                                if(tv_next_step.getText().toString().trim().equals("下一步")){
                                    skip(EducationBackgroundActivity.class,false);
                                }else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void error(final String errMsg) {
                        super.error(errMsg);
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                ToastUtil.showToast(RealNameAuthenticationActivity.this, errMsg, R.mipmap.cuo, 1000);
                            }
                        });
                    }
                });
    }

    @Override
    public void onChoose(String province, String city, String area) {
        // The parts are joined with no separator, e.g. "A", "B", "C" becomes "ABC", and that text
        // is what gets submitted as livecity.
        et_live_city.setText(province+city+area);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a pending 203 or 207 from writing to views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        areaPickHelper.onDestroy();
    }

}

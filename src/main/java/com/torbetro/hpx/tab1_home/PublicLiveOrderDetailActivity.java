/*
 * Shows the details of one live course, received as the "data" intent extra, and lets the user
 * book it. initData fills the views from the LiveOpenBean. The booking button posts the booking
 * straight away, using the logged-in user's user_login as the phone, unless User.hasLogin returns
 * false; in that case it first opens an SMS-verification dialog whose success callback then posts
 * the booking. A successful post may first show an auto-registration notice and then a short tip.
 * When the tip closes after two seconds, the button switches to the booked state and orderSuccess
 * is set, so finish() reports RESULT_OK to the caller.
 */
package com.torbetro.hpx.tab1_home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PublicCouseOrderResultDataBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.SmsMaster;
import com.torbetro.hpx.view.TimerButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicLiveOrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.img_head)
    ImageView img_head;

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.tv_order_now)
    TextView tv_order_now;
    @ViewInject(R.id.tv_startTime)
    TextView tv_startTime;
    @ViewInject(R.id.tv_teacherName)
    TextView tv_teacherName;
    @ViewInject(R.id.tv_live_name)
    TextView tv_live_name;
    @ViewInject(R.id.tv_live_type)
    TextView tv_live_type;
    @ViewInject(R.id.tv_live_area)
    TextView tv_live_area;
    @ViewInject(R.id.tv_course_dec)
    TextView tv_course_dec;

    /**
     * Course shown on this screen, read from the "data" extra in initData. Its id is the bid sent
     * when booking, and its showOrderButton decides whether booking is still offered.
     */
    private LiveOpenBean liveOpenBean;
    /**
     * Created on the first consultation click and reused after that.
     */
    private SystemUtil systemUtil;
    /**
     * Set only after the tip dialog that follows a booking closes. finish() reads it to decide
     * whether to return RESULT_OK.
     */
    private boolean orderSuccess;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_public_live_order_detail_new);
        ViewUtils.inject(this);

        orderSuccess = false;
        tv_top_title.setText("课程详情");
    }

    @Override
    protected void initData() {
        // Precondition: the starting intent carries a LiveOpenBean under "data". Every line below
        // reads from it without a null check.
        liveOpenBean = (LiveOpenBean) getIntent().getSerializableExtra("data");
        // When showOrderButton is false the button is disabled and labelled as already booked, so
        // a booked course cannot be booked again from here.
        tv_order_now.setEnabled(liveOpenBean.showOrderButton);
        tv_order_now.setText(liveOpenBean.showOrderButton?"预约":"已预约");

        BitmapUtilsGenerator.getInstance(this, R.drawable.news_pic_default)
                .display(img_head, "https://app-server.example" + liveOpenBean.livethumb);
        tv_live_name.setText(liveOpenBean.livename);
        tv_teacherName.setText(liveOpenBean.liveteacher);
        // Builds the date, then a space, then the start and stop times joined with no separator
        // between them.
        tv_startTime.setText(liveOpenBean.livetime + " " + liveOpenBean.start_time + liveOpenBean.stop_time);
        tv_live_type.setText(liveOpenBean.livetype);
        tv_live_area.setText(liveOpenBean.livearea);
        tv_course_dec.setText(liveOpenBean.desc);
    }

    @OnClick({R.id.llBack, R.id.tv_consultation, R.id.tv_order_now})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_consultation:
                if(systemUtil == null){
                    systemUtil = new SystemUtil(this);
                }
                // Opens the external consultation chat page through SystemUtil.
                systemUtil.goToLink("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=&cr=&cw=#close-back2");
                break;
            case R.id.tv_order_now:
                // When User.hasLogin returns false, the phone must first be verified by SMS.
                // Otherwise the stored user_login is sent as the phone and no dialog holder is
                // passed.
                if(!User.hasLogin(this)){
                    orderNow(liveOpenBean.id);
                }else {
                    orderLive(liveOpenBean.id, User.getInstance(this).user_login, null);
                }
                break;
        }
    }

    /**
     * Builds the booking dialog for course bid and wires its buttons to an SmsMaster: request a
     * code, fall back to a voice code, submit the code for checking, and close. SmsMaster reports
     * back through UIActionCallBack. Only onVerifySuccess moves the flow on: it calls orderLive
     * with the typed phone and this dialog's holder, so orderLive can close the dialog when the
     * booking succeeds.
     */
    public void orderNow(final String bid) {

        final DialogFactory.ViewHolder holder = DialogFactory.createDialog(this, R.layout.layout_dialog_live_course_order);
        final SmsMaster smsMaster = new SmsMaster(this);
        final TimerButton btnGetCheckCode = (TimerButton) holder.contentView.findViewById(R.id.btn_get_code);
        final View btnGetVoiceCode = holder.contentView.findViewById(R.id.btn_get_voice_code);
        final EditText etPhone = (EditText) holder.contentView.findViewById(R.id.et_phone);
        final EditText etCodeInput = (EditText) holder.contentView.findViewById(R.id.et_code_input);
        View btnGetCode = holder.contentView.findViewById(R.id.btn_get_code);
        final View btnSubmit = holder.contentView.findViewById(R.id.btn_submit);
        View btnCancel = holder.contentView.findViewById(R.id.btn_close);

        btnGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.getVerifiCode();
            }
        });

        // When the countdown on the code button ends, the voice-code button appears as an
        // alternative to the SMS code.
        btnGetCheckCode.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void onTimeCountFinish() {
                btnGetVoiceCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void run(final int countDownSecend) {

            }
        });

        btnGetVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.getVoiceCode();
            }
        });

        // This is the same btn_get_code view as btnGetCheckCode, so this listener replaces the one
        // set above. A click therefore copies the typed phone into smsMaster before it requests a
        // code.
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.getVerifiCode();
            }
        });

        // Phone and code are read again at submit time, because the user may have edited them
        // after requesting the code.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.setVerifiCode(etCodeInput.getText().toString());
                smsMaster.checkCode();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dialog.dismiss();
            }
        });

        smsMaster.setUIActionCallBack(new SmsMaster.UIActionCallBack() {
            @Override
            public void onTimerButtonRun() {
                // The countdown on the code button starts only when SmsMaster asks for it, not on
                // the click itself.
                btnGetCheckCode.run();
            }

            @Override
            public void onVerifySuccess() {
                // The phone is read from the field again here, so the booking uses whatever number
                // is typed at the moment verification succeeds.
                orderLive(bid, etPhone.getText().toString(), holder);
            }

            @Override
            public void onHideVoiceCodeSendButton() {
                btnGetVoiceCode.setVisibility(View.GONE);
            }

            @Override
            public void onFillAutoGettedCode(String autoGettedCode) {
                // Puts a code that SmsMaster obtained automatically into the input field, so the
                // user only has to submit it.
                etCodeInput.setText(autoGettedCode);
            }

            @Override
            public void onGetCodeFailure() {

            }
        });

        // Releases the SmsMaster whenever the dialog goes away: on cancel, on dismissal by
        // orderLive after a successful booking, or any other way.
        holder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                smsMaster.onDestroy();
            }
        });
    }

    /**
     * Posts the booking for course bid with the phone and an MD5 token. holder is null for a
     * logged-in user and is the verification dialog otherwise; the dialog is dismissed only when
     * the response's result is 0. On success the phone is saved in preferences, and
     * data.result_new chooses what follows: 0 shows the tip directly; 1 first shows an
     * auto-registration notice with user_pass and shows the tip once that notice is dismissed. Any
     * other value, a non-zero result or a JSON error shows nothing more.
     */
    private void orderLive(final String bid, final String phone, final DialogFactory.ViewHolder holder) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://app-server.example/index.php?g=apps&m=index&a=setBespokeLive_new")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("bid", bid)
                .addParams("phone", phone)
                .build().create().requestData(
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.d("预约直播：", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("result") == 0) {
                                if (holder != null) {
                                    holder.dialog.dismiss();
                                }
                                SPUtil.saveString(context, "user_order_live_course_phone", phone);
                                PublicCouseOrderResultDataBean couseOrderResult = JSON.parseObject(object.getString("data"), PublicCouseOrderResultDataBean.class);

                                if(couseOrderResult.result_new == 0){
                                    showRemindTipDialog();
                                }else if(couseOrderResult.result_new == 1){//新注册的用户
                                    // The notice tells the new user that the password is their
                                    // phone number, and shows user_pass as its second message
                                    // line.
                                    new DialogFactory.TipDialogBuilder(context)
                                            .message("已经为您自动注册，密码为您的手机号。")
                                            .message2(couseOrderResult.user_pass)
                                            .positiveButton("确定", null)
                                            .showCloseIcon(true)
                                            .build()
                                            .create(false)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    showRemindTipDialog();
                                                }
                                            });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure is only logged. The user sees nothing, and the verification
                        // dialog, if there is one, stays open.
                        Log.e(TAG, "onFailure: 预约失败");
                        error.printStackTrace();
                    }
                }
        );
    }

    /**
     * Shows the booking success tip, then uses MApplication.postDelay to wait 2000 ms before
     * marking the order successful, disabling the button with its booked label and closing the
     * tip. The state changes only after the delay, so leaving the screen within those two seconds
     * returns without RESULT_OK.
     */
    private void showRemindTipDialog(){
        final DialogFactory.ViewHolder tipHolder = DialogFactory.createDialog(this, R.layout.layout_dialog_live_course_order_success_tip);
        MApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                orderSuccess = true;
                tv_order_now.setEnabled(false);
                tv_order_now.setText("已预约");
                tipHolder.dialog.dismiss();
            }
        },2000);
    }

    @Override
    public void finish() {
        // Returns RESULT_OK with an empty intent only when a booking completed during this visit.
        // Otherwise the result is left unchanged.
        if (orderSuccess) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }
}

/*
 * Binds live-course rows and handles taps on each row's button, either to join a session that is
 * live now or to book one that has not started. onBind turns the item's date and start and stop
 * times into millisecond values and labels the button from where the current time falls; the click
 * listener branches on those same values. Live rows open BJY_LiveContentActivity once a display
 * name is confirmed. Future, unbooked rows go straight to orderLive for logged-in users, or
 * through the phone and SMS dialog that orderNow builds. A successful booking calls the bound
 * IRefreshCallBack and offers a share, whose outcome sharedResultHandler turns into a toast.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.PublicCouseOrderResultDataBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.CourseFragment;
import com.torbetro.hpx.fragment.video.LiveOpenAdapterByCZ;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.live_baijiayun.BJY_LiveContentActivity;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab1_home.IRefreshCallBack;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NumUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.SmsMaster;
import com.torbetro.hpx.view.TimerButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.HashMap;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenClassAdpter extends SuperAdapter<LiveOpenBean> {
    private static final String TAG = "OpenClassAdpter";
    private CourseFragment courseFragment;
    private IRefreshCallBack refreshCallBack;
    /**
     * Kept across taps, so the guest name dialog opens pre-filled with the last name a guest typed
     * on any row.
     */
    private String userLiveNickName = "";
    /**
     * Reset on every logged-in tap, either from the nickname or from the login value, and then
     * updated as the user edits it in the dialog.
     */
    private String tempUserName;
    /**
     * 分享结果处理
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    /**
     * new Handler() with no Looper argument binds to the Looper of the thread that builds the
     * adapter. Share callbacks post their result codes through it, so the toasts are shown on that
     * thread, whichever thread the share SDK calls back on.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    Toast.makeText(mContext, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_ERROR:
                    Toast.makeText(mContext, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_CANCEL:
                    Toast.makeText(mContext, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    //分享回调
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
    public enum OrderedState {
        ORDERED_FALSE, ORDERED_TRUE, ORDERED_TRUE_NOT_START, ORDERED_TRUE_LIVING_NOW, ORDERED_TRUE_LIVE_OVERRED
    }

    /**
     * Typed with LiveOpenAdapterByCZ's enum, not the nested one above. It is a single field shared
     * by every row, so it only reflects the most recent live row that onBind saw.
     */
    private LiveOpenAdapterByCZ.OrderedState orderedState = LiveOpenAdapterByCZ.OrderedState.ORDERED_FALSE;

    public void bindParent(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    public void bindRefreshCallBack(IRefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    /**
     * Starts with no data list, so items must be supplied through SuperAdapter's data methods
     * before any row binds.
     */
    public OpenClassAdpter(Context context) {
        super(context, null, R.layout.layout_open_class_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, int layoutPosition, final LiveOpenBean item) {

        // The row's date and its start or stop time are joined with "-" and parsed by
        // DateUtil.stringToLong. That format must match what the server sends in livetime,
        // start_time and stop_time.
        final long start_time = DateUtil.stringToLong(item.livetime.concat("-").concat(item.start_time));
        final long stopTime = DateUtil.stringToLong(item.livetime.concat("-").concat(item.stop_time));
        // Captured once per bind. The click listener below reuses these three finals, so a tap is
        // judged by the time of the last bind, not the time of the tap, until the row is bound
        // again.
        final long systemTime = System.currentTimeMillis();
        ImageView img_course_icon = holder.findViewById(R.id.img_course_icon);
        TextView tv_course_title = holder.findViewById(R.id.tv_course_title);
        TextView tv_course_num = holder.findViewById(R.id.tv_course_num);
        TextView btn_next = holder.findViewById(R.id.tv_course_button);

        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(img_course_icon, "http://v52.edu-app.example".concat(item.livethumb));
        tv_course_title.setText(item.livename);
        tv_course_num.setText(item.liveid);

        // Both bounds of the live window are inclusive. A row exactly at start_time or stopTime
        // counts as live; it becomes ended only once the time is strictly after stopTime.
        if (systemTime < start_time) {//预约按钮

            // Any isbespoke value other than the booked string is labelled as bookable. The click
            // branch below books only when the value equals the unbooked string, so other values
            // do nothing on tap. isbespoke must be non-null for this equals call.
            btn_next.setText(item.isbespoke.equals("已预约") ? "已预约" : "预约");
            btn_next.setEnabled(true);

        } else if (systemTime >= start_time && systemTime <= stopTime) {//直播中

            btn_next.setText("直播中");
            btn_next.setEnabled(true);
            orderedState = LiveOpenAdapterByCZ.OrderedState.ORDERED_TRUE_LIVING_NOW;

        } else if (systemTime > stopTime) {//已结束

            btn_next.setText("已结束");
            btn_next.setEnabled(false);
        }


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same window test as the label above, so a button labelled as live is the only
                // kind that opens the live room.
                if (systemTime >= start_time && systemTime <= stopTime) {//直播中

                    // Guests get a choice: log in, or continue with a typed real name that is kept
                    // in userLiveNickName.
                    if (!User.hasLogin(mContext)) {//未登录

                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("登录后观看效果更佳")
                                .showCloseIcon(true)
                                .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                        new DialogFactory.EditDialogBuilder(mContext)
                                                .title("输入信息,观看直播")
                                                .etHint("输入真实姓名")
                                                .txt(userLiveNickName)
                                                .txtCallBack(new DialogFactory.TxtCallBack() {
                                                    @Override
                                                    public void text(String txt) {

                                                        // Called as the text changes, so the field always
                                                        // holds the dialog's current text when the confirm
                                                        // button is pressed.
                                                        userLiveNickName = txt;
                                                    }
                                                })//监听txt输入变化
                                                .showCloseIcon(true)
                                                .negativeButton("取消", null)
                                                .positiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // An empty name keeps the dialog open with a hint;
                                                        // only a non-empty name dismisses it and moves on.
                                                        if (userLiveNickName.isEmpty()) {

                                                            ToastUtil.snakeBarToast(mContext, "请输入真实姓名");
                                                        }
                                                        else {

                                                            dialog.dismiss();
                                                            // is_bjy non-zero means the room is opened with
                                                            // BJY_LiveContentActivity. A zero value only shows a
                                                            // toast, so no live screen opens for such items.
                                                            if (item.is_bjy != 0) {

                                                                // The keys and values are passed as parallel arrays;
                                                                // skip pairs them by index, so the order of both
                                                                // arrays must match.
                                                                skip(new String[]{"invite_code", "nickname", "livename", "liveid"},
                                                                        new Serializable[]{item.invite_code, userLiveNickName, item.livename, item.liveid},
                                                                        BJY_LiveContentActivity.class);
                                                            }
                                                            else {

                                                                ToastUtil.snakeBarToast(mContext, "暂不支持直播");
                                                            }
                                                        }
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
                                        skip(LoginActivity.class);
                                    }

                                })
                                .build()
                                .create();

                    }
                    else {//已登录

                        // Prefers a non-empty nickname. Otherwise the name is built from
                        // user_login through NumUtil.getPartPasswordNum, and the user can still
                        // edit it in the dialog.
                        if (User.getInstance(mContext).user_nicename != null && !User.getInstance(mContext).user_nicename.isEmpty()) {

                            tempUserName = User.getInstance(mContext).user_nicename;
                        }
                        else {

                            tempUserName = NumUtil.getPartPasswordNum(User.getInstance(mContext).user_login);
                        }

                        new DialogFactory.EditDialogBuilder(mContext)
                                .txt(tempUserName)
                                .txtCallBack(new DialogFactory.TxtCallBack() {
                                    @Override
                                    public void text(String txt) {

                                        tempUserName = txt;
                                    }
                                })//监听txt输入变化
                                .message("请确认您的用户名")
                                .showCloseIcon(true)
                                .positiveButton("进入直播", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The logged-in path uses the same empty check and is_bjy
                                        // switch as the guest path, with tempUserName in place of
                                        // userLiveNickName.
                                        if (tempUserName.isEmpty()) {

                                            ToastUtil.snakeBarToast(mContext, "请输入真实姓名");

                                        } else {

                                            dialog.dismiss();

                                            if (item.is_bjy!=0) {

                                                skip(new String[]{"invite_code", "nickname", "livename", "liveid"},
                                                        new Serializable[]{item.invite_code, tempUserName,item.livename, item.liveid},
                                                        BJY_LiveContentActivity.class);
                                            }
                                            else {

                                                ToastUtil.snakeBarToast(mContext, "暂不支持直播");
                                            }

                                        }
                                    }
                                })
                                .build()
                                .create();
                    }
                } else if (systemTime < start_time && item.isbespoke.equals("未预约")) {//预约

                    // Guests can book by phone through orderNow, or log in first. A logged-in user
                    // is booked directly, with user_login sent as the phone value and no dialog to
                    // close.
                    if (!User.hasLogin(mContext)) {//未登录

                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("请选择预约方式")
                                .negativeButton("手机号预约", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                        orderNow(item.id);
                                    }
                                })
                                .positiveButton("登录后预约", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        skip(LoginActivity.class);
                                    }
                                })
                                .build()
                                .create();
                    }
                    else {
                        //预约接口
                        orderLive(item.id, User.getInstance(mContext).user_login, null);
                    }
                }
            }
        });
    }

    /**
     * Builds the phone-booking dialog. mContext must be an Activity here because SmsMaster is
     * built with a cast to Activity. The flow is: request a code, optionally ask for a voice code
     * after the timer ends, submit the phone and code for checking, and on onVerifySuccess call
     * orderLive with this dialog's holder so the dialog closes once booking succeeds.
     */
    public void orderNow(final String bid) {
        final DialogFactory.ViewHolder holder = DialogFactory.createDialog(mContext, R.layout.layout_dialog_live_course_order);
        final SmsMaster smsMaster = new SmsMaster((Activity) mContext);

        /**
         * 获得验证码按钮
         */
        final TimerButton timerButton = holder.contentView.findViewById(R.id.btn_get_code);
        /**
         * 获取语音验证码
         */
        final View btnGetVoiceCode = holder.contentView.findViewById(R.id.btn_get_voice_code);
        final EditText etPhone = (EditText) holder.contentView.findViewById(R.id.et_phone);
        final EditText etCodeInput = (EditText) holder.contentView.findViewById(R.id.et_code_input);
        // Looks up the same view id as timerButton. A View keeps one click listener, so the
        // listener set on btn_get_code below replaces the timerButton one: a tap sets the phone
        // from the input first, then requests the code.
        final View btn_get_code = holder.contentView.findViewById(R.id.btn_get_code);
        final View btn_submit = holder.contentView.findViewById(R.id.btn_submit);
        View btn_close = holder.contentView.findViewById(R.id.btn_close);
        /**
         * 定时按钮，点击获取验证码
         */
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smsMaster.getVerifiCode();
            }
        });
        timerButton.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void run(int remainTime) {

            }

            @Override
            public void onTimeCountFinish() {
                // The voice-code option appears only after a countdown has run out, and
                // onHideVoiceCodeSendButton can hide it again.
                btnGetVoiceCode.setVisibility(View.VISIBLE);
            }

        });
        btnGetVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smsMaster.getVoiceCode();
            }
        });

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.getVerifiCode();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Phone and code are read from the inputs at submit time, so edits made after the
                // code was requested are what gets checked.
                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.setVerifiCode(etCodeInput.getText().toString());
                smsMaster.checkCode();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dialog.dismiss();
            }
        });

        smsMaster.setUIActionCallBack(new SmsMaster.UIActionCallBack() {
            @Override
            public void onFillAutoGettedCode(String verifiCode) {

                etCodeInput.setText(verifiCode);
            }

            @Override
            public void onVerifySuccess() {

                // The phone sent is read from the input again here, after verification succeeds.
                orderLive(bid, etPhone.getText().toString(), holder);
            }

            @Override
            public void onHideVoiceCodeSendButton() {

                btnGetVoiceCode.setVisibility(View.GONE);
            }

            @Override
            public void onGetCodeFailure() {
            }

            @Override
            public void onTimerButtonRun() {

                timerButton.run();
                // Focus is enabled and requested here so the keyboard appears once a code has been
                // sent and the countdown starts.
                etCodeInput.setFocusable(true);
                etCodeInput.setFocusableInTouchMode(true);
                etCodeInput.requestFocus();//获取焦点，输入法弹出
            }
        });
        holder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Dismissing the dialog by any route releases SmsMaster. It also removes every
                // pending callback and message from sharedResultHandler, because
                // removeCallbacksAndMessages(null) matches all of them.
                smsMaster.onDestroy();
                //清除待处理的分享结果消息
                sharedResultHandler.removeCallbacksAndMessages(null);
            }
        });
    }


    /**
     * 预约直播课接口
     */
    private void orderLive(String bid, final String phone, final DialogFactory.ViewHolder holder) {

        // Posts the booking with an MD5-based token, the course id and the phone. holder is null
        // for logged-in bookings and is the SMS dialog's holder for phone bookings.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("http://v52.edu-app.example/index.php?g=apps&m=index&a=setBespokeLive_new")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("bid", bid)
                .addParams("phone", phone)
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String json = responseInfo.result;
                        KLog.d("预约直播：", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int resultCode = jsonObject.getInt("result");

                            // Only result 0 counts as success. Any other code, or a result_new
                            // other than 0 or 1, ends silently with no dialog or toast.
                            if (resultCode == 0) {
                                if (holder != null)
                                    holder.dialog.dismiss();
                                // The booking phone is stored under this SPUtil key each time a
                                // booking succeeds, replacing any earlier value.
                                SPUtil.saveString(mContext, "user_order_live_course_phone", phone);

                                PublicCouseOrderResultDataBean resultBean = JSON.parseObject(jsonObject.getString("data"), PublicCouseOrderResultDataBean.class);
                                if (resultBean.result_new == 0) {
                                    showRemindTipDialog();
                                } else if (resultBean.result_new == 1) {
                                    showRemindTipDialog();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing result field lands here and shows the
                            // same failure toast as a network failure.
                            e.printStackTrace();
                            Toast.makeText(mContext, "预约失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e(TAG, "onFailure: 预约失败");
                        Toast.makeText(mContext, "预约失败", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }
    /**
     * 预约成功提醒分享(直播课专用)
     */
    private void showRemindTipDialog() {
        // refreshCallBack must have been bound through bindRefreshCallBack before a booking can
        // succeed, because it is called before the dialog is shown.
        refreshCallBack.refresh(null);

        new DialogFactory.TipDialogBuilder(mContext)
                .message("恭喜你预约成功！点击下方分享按钮，即可100%获取听课资格！")
                .negativeButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Share info is fetched asynchronously. A fetch error is reported through
                        // the same SHARED_ERROR toast as a failed share; success opens the share
                        // UI with oneKeyShareCallBack.
                        ShareHelper.getInstance().getLiveCourseOrderSuccessShareInfo(mContext, new ParseListener<ShareInfo>() {
                            @Override
                            public void onError() {
                                sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
                            }

                            @Override
                            public void onSuccess(ShareInfo shareInfo) {

                                ShareHelper.showShare(mContext, shareInfo.getDefaultInstance(), oneKeyShareCallBack, "4");
                            }
                        });
                    }
                })
                .showCloseIcon(true)
                .build()
                .create(false);

    }

    /**
     * 页面跳转带回调
     */
    protected void skipForResult(String key, Serializable obj, Class<?> cls, int code) {

        // Started through courseFragment so that the result returns to that fragment; bindParent
        // must have been called first. An empty key means the intent carries no extra.
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (!TextUtils.isEmpty(key))
            intent.putExtra(key, obj);
        courseFragment.startActivityForResult(intent, code);
    }

    /**
     * 页面跳转
     */
    protected void skip(String[] keys, Serializable[] objs, Class<?> cls) {

        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        int objPos = 0;
        // objs must be at least as long as keys, because values are taken by the same index. Pairs
        // with an empty key or a null value are skipped, so four keys with a null nickname produce
        // three extras.
        for (String key : keys) {

            Serializable obj = objs[objPos++];
            if (!TextUtils.isEmpty(key) && obj != null)
                intent.putExtra(key, obj);
        }
        mContext.startActivity(intent);
    }

    /**
     * 页面跳转
     */
    protected void skip(Class<?> cls) {

        // Starts the target with no extras, for example the login screen offered from the live and
        // booking dialogs.
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

}

/*
 * Binds each public live-course row to its views and runs the actions behind the row's single
 * button. onBind compares the current time with the row's start and stop instants to label the
 * button. On click it either asks for a display name and goes on to enterLive, or starts a
 * booking: orderNow with a phone and verification code for guests, or orderLive directly for
 * logged-in users. A successful booking calls the bound IRefreshCallBack and offers sharing, and
 * the share outcome reaches sharedResultHandler as one of three message codes. bindParent must be
 * called before skipForResult, and bindRefreshCallBack before a booking succeeds, since both
 * fields are used without null checks.
 */
package com.torbetro.hpx.fragment.video;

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

/**
 * @Description: 公开课adapter
 */

public class LiveOpenAdapterByCZ extends SuperAdapter<LiveOpenBean> {

    private static final String TAG = "LiveOpenAdapterByCZ";
    private IRefreshCallBack refreshCallBack;
    /**
     * Name confirmed by a logged-in user before entering a live. It is filled from the profile on
     * each click, then overwritten by the dialog's text callback as the user edits.
     */
    private String tempUserName;
    /**
     * Guest name typed in the not-logged-in dialog. It starts empty and is shared by all rows, so
     * the next guest dialog is prefilled with the last value entered.
     */
    private String userLiveNickName = "";
    private LiveOpenFragmentByCZ liveOpenFragmentByCZ;
    /**
     * Message codes for sharedResultHandler; they only need to be distinct from each other.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * Passes no initial data and a single row layout, so every row is inflated from the same
     * layout.
     */
    public LiveOpenAdapterByCZ(Context context) {
        super(context, null, R.layout.adapter_live_teacher_custom_by_cz);
    }

    /**
     * Stores the fragment that skipForResult launches from, so results are delivered to that
     * fragment.
     */
    public void bindParent(LiveOpenFragmentByCZ liveOpenFragmentByCZ) {
        this.liveOpenFragmentByCZ = liveOpenFragmentByCZ;
    }
    /**
     * Stores the callback that showRemindTipDialog invokes after a booking succeeds.
     */
    public void bindRefreshCallBack(IRefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LiveOpenBean item) {
        // Each instant is built by joining the date text and a time text with a hyphen, as
        // livetime + "-" + start_time; which formats parse is decided by DateUtil.stringToLong.
        long start_time = DateUtil.stringToLong(item.livetime.concat("-").concat(item.start_time));
        long stop_time = DateUtil.stringToLong(item.livetime.concat("-").concat(item.stop_time));
        // The time is read once per bind. The click listener below compares against this captured
        // value, not the time of the click, so a row keeps its bind-time behaviour until it is
        // rebound.
        long systemTime = System.currentTimeMillis();


        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_teacher = (TextView) holder.findViewById(R.id.tv_teacher);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        View ll_teacher_wrapper = holder.findViewById(R.id.ll_teacher_wrapper);

        View view = holder.findViewById(R.id.divider_view);
        // Hides the divider under the last row only; with 5 items, position 4 shows no divider.
        view.setVisibility(layoutPosition == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        TextView btn_next = (TextView) holder.findViewById(R.id.btn_next);
        // The thumbnail is loaded from a fixed host joined with the item's relative path.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(img_icon, "https://v52.live-course.example".concat(item.livethumb));
        tv_title.setText(item.livename);
        tv_teacher.setText(item.liveteacher);
        // Hides the teacher line when the name is null or empty; setText above accepts null.
        if (item.liveteacher == null || item.liveteacher.isEmpty()) {
            ll_teacher_wrapper.setVisibility(View.GONE);
        } else {
            ll_teacher_wrapper.setVisibility(View.VISIBLE);
        }
        tv_time.setText(item.livetime.concat(" ") + item.start_time.concat("-").concat(item.stop_time));
        // Three windows pick the label: before start, booked or book from isbespoke; from start to
        // stop inclusive, live; after stop, ended with the button disabled. Example: start 10:00,
        // stop 11:00, now 11:00 still counts as live.
        if (systemTime < start_time) {//直播未开始
            // Only the exact text "已预约" (booked) keeps that label; any other value shows "预约"
            // (book).
            btn_next.setText(item.isbespoke.equals("已预约") ? "已预约" : "预约");
            btn_next.setEnabled(true);
        } else if (systemTime >= start_time && systemTime <= stop_time) {//直播开始
            btn_next.setText("直播中");
            btn_next.setEnabled(true);
            orderedState = OrderedState.ORDERED_TRUE_LIVING_NOW;
        } else if (systemTime > stop_time) {
            btn_next.setText("已结束");
            btn_next.setEnabled(false);
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the live window the click leads to entering the room, always asking for a
                // display name first.
                if ((systemTime >= start_time && systemTime <= stop_time) ){
                    // Guests may log in, or continue with a typed real name. enterLive runs only
                    // when that name is non-empty; otherwise a snackbar asks for it and the dialog
                    // stays open.
                    if (!User.hasLogin(mContext)) {
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("登录后观看效果更佳").showCloseIcon(true)
                                .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Prefilled with the last guest name. The text callback
                                        // writes each edit back into userLiveNickName, and the
                                        // positive button then checks that field.
                                        new DialogFactory.EditDialogBuilder(mContext).title("输入信息,观看直播").etHint("输入真实姓名").txt(userLiveNickName).txtCallBack(new DialogFactory.TxtCallBack() {
                                            @Override
                                            public void text(String txt) {
                                                userLiveNickName = txt;
                                            }
                                        }).showCloseIcon(true).negativeButton("取消", null).positiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (userLiveNickName.isEmpty()) {
                                                    ToastUtil.snakeBarToast(mContext, "请输入真实姓名");
                                                } else {
                                                    dialog.dismiss();
                                                    enterLive(item, userLiveNickName);
                                                }
                                            }
                                        }).build().create();
                                    }
                                }).positiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                skip(LoginActivity.class);
                            }
                        }).build().create();
                    }else {
                        // Prefers the profile nickname. Without one, it falls back to the form of
                        // the login returned by NumUtil.getPartPasswordNum.
                        if (null != User.getInstance(mContext).user_nicename && !User.getInstance(mContext).user_nicename.isEmpty()) {
                            tempUserName = User.getInstance(mContext).user_nicename;
                        } else {
                            tempUserName = NumUtil.getPartPasswordNum(User.getInstance(mContext).user_login);
                        }
                        new DialogFactory.EditDialogBuilder(mContext)
                                .txt(tempUserName).txtCallBack(new DialogFactory.TxtCallBack() {
                            @Override
                            public void text(String txt) {
                                tempUserName = txt;
                            }
                        })
                                .message("请确认您的用户名").showCloseIcon(true)
                                .positiveButton("进入直播", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (tempUserName.isEmpty()) {
                                            ToastUtil.snakeBarToast(mContext, "请输入真实姓名");
                                        } else {
                                            dialog.dismiss();
                                            enterLive(item, tempUserName);
                                        }
                                    }
                                }).build().create();
                    }
                } else {//未开始状态,是待预约状态
                    // Booking is offered only before start and only when isbespoke reads exactly
                    // "未预约" (not booked). Any other status before start does nothing on click.
                    if (systemTime < start_time && item.isbespoke.equals("未预约")) {
                        if (!User.hasLogin(mContext)) {
                            // Guests choose between booking by phone with a verification code and
                            // logging in first.
                            new DialogFactory.TipDialogBuilder(mContext).message("请选择预约方式").negativeButton("手机号预约", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    orderNow(item.id);
                                }
                            }).positiveButton("登录后预约", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    skip(LoginActivity.class);//跳转登陆界面去预约课程
                                }
                            }).build().create();
                        } else {
                            // Logged-in users book at once, with their login sent as the phone
                            // value and no dialog to close.
                            orderLive(item.id, User.getInstance(mContext).user_login, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a booking dialog where the guest enters a phone and an SMS or voice code. SmsMaster
     * sends and checks the code and reports back through UIActionCallBack. Only onVerifySuccess
     * calls orderLive, passing the typed phone and this dialog's holder so the dialog can be
     * closed after booking.
     */
    public void orderNow(final String bid){
        final DialogFactory.ViewHolder holder = DialogFactory.createDialog(mContext, R.layout.layout_dialog_live_course_order);
        final SmsMaster smsMaster = new SmsMaster((Activity) mContext);
        final TimerButton timerButton = (TimerButton) holder.contentView.findViewById(R.id.btn_get_code);
        final View btnGetVoiceCode = holder.contentView.findViewById(R.id.btn_get_voice_code);
        final EditText etPhone = (EditText) holder.contentView.findViewById(R.id.et_phone);
        final EditText etCodeInput = (EditText) holder.contentView.findViewById(R.id.et_code_input);
        final View btnGetCode = holder.contentView.findViewById(R.id.btn_get_code);
        final View btnSubmit = holder.contentView.findViewById(R.id.btn_submit);
        final View btnClose = holder.contentView.findViewById(R.id.btn_close);
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.getVerifiCode();
            }
        });
        // When the countdown ends, the voice-code button appears as an alternative way to receive
        // the code.
        timerButton.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void run(int sec) {

            }

            @Override
            public void onTimeCountFinish() {
                btnGetVoiceCode.setVisibility(View.VISIBLE);
            }
        });
        btnGetVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.getVoiceCode();
            }
        });
        // The phone is copied into SmsMaster before each code request, so the number currently
        // typed is used.
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.getVerifiCode();
            }
        });
        // Submits phone and code for checking; the booking request waits for onVerifySuccess.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMaster.setPhone(etPhone.getText().toString());
                smsMaster.setVerifiCode(etCodeInput.getText().toString());
                smsMaster.checkCode();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dialog.dismiss();
            }
        });
        smsMaster.setUIActionCallBack(new SmsMaster.UIActionCallBack() {
            @Override
            public void onTimerButtonRun() {
                // On SmsMaster's signal, starts the countdown and moves focus to the code field.
                timerButton.run();
                etCodeInput.setFocusable(true);
                etCodeInput.setFocusableInTouchMode(true);
                etCodeInput.requestFocus();
            }

            @Override
            public void onVerifySuccess() {
                // Books with the phone as it reads now, passing holder so orderLive can dismiss
                // this dialog on success.
                orderLive(bid, etPhone.getText().toString(), holder);
            }

            @Override
            public void onHideVoiceCodeSendButton() {
                btnGetVoiceCode.setVisibility(View.GONE);
            }

            @Override
            public void onFillAutoGettedCode(String txt) {
                etCodeInput.setText(txt);
            }

            @Override
            public void onGetCodeFailure() {
            }
        });
        // Closing the dialog releases SmsMaster and drops any share messages still queued on
        // sharedResultHandler.
        holder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                smsMaster.onDestroy();
                sharedResultHandler.removeCallbacksAndMessages(null);
            }
        });
    }
    /**
     * Starts an activity with extras taken pairwise by index from keys and values. A pair is
     * skipped when its key is empty or its value is null. values must be at least as long as keys,
     * or the indexing throws.
     */
    protected void skip(String[] keys, Serializable[] values, Class<?> skip2ClassTag) {
        Intent intent = new Intent();
        intent.setClass(mContext, skip2ClassTag);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable value = values[i];
            if (!TextUtils.isEmpty(key) && value != null) {
                intent.putExtra(key, value);
            }
        }
        mContext.startActivity(intent);
    }
    //进入百家云直播间，其它直播暂不支持
    private void enterLive(LiveOpenBean item, String nickname) {
        // Only rows with a nonzero is_bjy open the live room; the invite code, nickname, name and
        // id are sent as extras.
        if (item.is_bjy != 0) {
            skip(new String[]{"invite_code", "nickname", "livename", "liveid"},
                    new Serializable[]{item.invite_code, nickname, item.livename, item.liveid},
                    BJY_LiveContentActivity.class);
        } else {
            ToastUtil.snakeBarToast(mContext, "暂不支持直播");
        }
    }

    protected void skip(Class<?> skip2ClassTag) {
        Intent intent = new Intent(mContext, skip2ClassTag);
        mContext.startActivity(intent);
    }
    /**
     * Launches through the bound fragment so the result returns there; the single extra is added
     * only for a non-empty key.
     */
    protected void skipForResult(String key, java.io.Serializable skpi2Class, Class<?> skip2ClassTag, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, skip2ClassTag);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, skpi2Class);
        }
        liveOpenFragmentByCZ.startActivityForResult(intent,requestCode);
    }

    /**
     * 预约直播课程
     * @param bid
     */
    private void orderLive(String bid, final String phone, final DialogFactory.ViewHolder holder) {
        DataRequester.Builder builder = new DataRequester.Builder();
        builder.method(HttpRequest.HttpMethod.POST)
                .url("https://v52.live-course.example/index.php?g=apps&m=index&a=setBespokeLive_new")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("bid", bid)
                .addParams("phone", phone)
                .build().create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                KLog.d("预约直播：", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only result 0 counts as success. The dialog is then closed, the phone is
                    // saved in preferences and the data object is parsed; any other result
                    // produces no message.
                    if (jsonObject.getInt("result")==0){
                        if (null != holder) {
                            //预约成功后关闭预约弹窗
                            holder.dialog.dismiss();
                        }
                        SPUtil.saveString(mContext, "user_order_live_course_phone", phone);
                        PublicCouseOrderResultDataBean public_id = JSON.parseObject(jsonObject.getString("data"), PublicCouseOrderResultDataBean.class);
                        // result_new values 0 and 1 both lead to the remind dialog; any other
                        // value shows nothing.
                        if (public_id.result_new == 0) {
                            showRemindTipDialog();
                        } else if (public_id.result_new == 1) {
                            showRemindTipDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "预约失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: 预约失败");
                Toast.makeText(mContext, "预约失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }
    /**
     * Asks the bound callback to refresh, then offers sharing. A failure to fetch share info posts
     * SHARED_ERROR; on success the share sheet reports through oneKeyShareCallBack.
     */
    private void showRemindTipDialog() {
        refreshCallBack.refresh(null);
        new DialogFactory.TipDialogBuilder(mContext) .message("恭喜你预约成功！点击下方分享按钮，即可100%获取听课资格!").negativeButton("分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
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
        }).showCloseIcon(true).build().create(false);

    }
    /**
     * 分享结果提示
     */
    private Handler sharedResultHandler = new Handler() {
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
    /**
     * Each share outcome is forwarded as a message to sharedResultHandler rather than shown
     * directly, so every toast goes through that handler.
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            Log.i(TAG, "onComplete: platform:" + plat.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        public void onError(Platform plat, int action, Throwable t) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        public void onCancel(Platform plat, int action) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    /**
     * Booking and live states for a row; onBind assigns only ORDERED_TRUE_LIVING_NOW.
     */
    public enum OrderedState{
        ORDERED_FALSE,
        ORDERED_TRUE,
        ORDERED_TRUE_NOT_START,
        ORDERED_TRUE_LIVING_NOW,
        ORDERED_TRUE_LIVE_OVERRED,
    }
    /**
     * One field shared by all rows. It starts as ORDERED_FALSE, is set whenever any row binds
     * inside its live window, and is not reset when a later row binds.
     */
    private OrderedState orderedState = OrderedState.ORDERED_FALSE;
}

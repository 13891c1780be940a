/*
 * Adapter for a RecyclerView of open live classes, where each row's button and click action depend
 * on where the current time falls against the class's start and stop times. During the live window
 * a click asks for a display name and launches the live screen with intent extras. Before the
 * start, an unbooked class can be booked in two ways: by phone through a verification-code dialog
 * (orderNow, then the four-argument orderLive), or through the logged-in account (the
 * three-argument orderLive). Asynchronous results from the SMS helper and from sharing are posted
 * to sharedResultHandler, which dismisses the progress dialog and shows toasts. After a successful
 * booking it asks the owner to refresh and offers sharing. nitificationAll supplies the data, and
 * bindRefreshCallBack has to be called before any booking can succeed.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.PublicCouseOrderResultDataBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.SMSNewMaster;
import com.torbetro.hpx.fragment.CourseFragment;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.live_baijiayun.BJY_LiveContentActivity;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab1_home.IRefreshCallBack;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NumUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.TimerButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data lives in beans, which stays null until nitificationAll is called, so the list shows
 * nothing until then.
 */
public class CourseOpenClassAdapter extends RecyclerView.Adapter<CourseOpenClassAdapter.CourseOpenClassAdapterHolder> {

    private static final String TAG = "CourseOpenClassAdapter";
    /**
     * One value is held for the whole adapter rather than per row, so after binding it reflects
     * the last row bound.
     */
    public enum OrderedState {
        //未预约
        ORDERED_FALSE,
        //已预约
        ORDERED_TRUE,
        //已预约 尚未开播 即将开播
        ORDERED_TRUE_NOT_START,
        //已预约 正在直播
        ORDERED_TRUE_LIVING_NOW,
        //已预约 直播结束
        ORDERED_TRUE_LIVE_OVERRED
    }
    private OrderedState orderedState;
    /**
     * Replaced as a whole by nitificationAll and read by position in onBindViewHolder.
     */
    private List<LiveOpenBean> beans;
    /**
     * Only skipForResult uses this, so activity results land in the fragment; bindParent must run
     * before that call.
     */
    private CourseFragment courseFragment;

    private Context mContext;
    /**
     * Requests verification codes and phone bookings; its observers forward results to
     * sharedResultHandler instead of touching views directly.
     */
    private SMSNewMaster smsMaster;
    /**
     * Progress dialog shown before each SMS or booking request and dismissed when the matching
     * message reaches the handler.
     */
    private CustomDialogUtil customDialogUtil;
    /**
     * Both point at views of the most recently opened phone booking dialog; the handler uses them
     * when the code-send result arrives.
     */
    private EditText etCodeInput;
    private TimerButton timerButton;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    /**
     * Called with null after a successful booking so the owner reloads the list;
     * showRemindTipDialog calls it without a null check.
     */
    private IRefreshCallBack refreshCallBack;
    public LayoutInflater mLayoutInflater;

    /**
     * Kept as a field because the anonymous dialog callbacks reassign it as the user edits the
     * name.
     */
    private String tempUserName;

    public void bindParent(CourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    public void bindRefreshCallBack(IRefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    /**
     * Rows start as not booked; the SMS helper is tied to the same context used for dialogs and
     * activity starts.
     */
    public CourseOpenClassAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.orderedState = OrderedState.ORDERED_FALSE;
        customDialogUtil = new CustomDialogUtil();
        this.smsMaster = new SMSNewMaster(mContext);
    }

    @Override
    public CourseOpenClassAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mView = mLayoutInflater.inflate(R.layout.layout_open_class_item, parent, false);
        CourseOpenClassAdapterHolder mViewHolder = new CourseOpenClassAdapterHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final CourseOpenClassAdapterHolder holder, int position) {
        LiveOpenBean item = beans.get(position);
        // An image request is made only when a thumbnail path exists; the path is appended to the
        // fixed host, and corners are rounded with radius 5.
        if (!TextUtils.isEmpty(item.livethumb)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(5))
                    .build();
            ImageLoader.getInstance().displayImage("http://api.course.example".concat(item.livethumb), holder.img_course_icon, options);
        }
        holder.tv_course_title.setText(item.livename);
        holder.tv_course_num.setText(item.liveid);

        // Date and time are joined as "<livetime>-<start_time>" (and the same with stop_time)
        // before DateUtil parses them into milliseconds.
        final long start_time = DateUtil.stringToLong(item.livetime.concat("-").concat(item.start_time));
        final long stopTime = DateUtil.stringToLong(item.livetime.concat("-").concat(item.stop_time));
        // Captured once at bind time, and the click listener below reuses this value, so a row's
        // click behaviour follows the time it was bound until it is rebound.
        final long systemTime = System.currentTimeMillis();

        // Example with start 1000 and stop 2000: now 999 shows the booking label; now 1000 or 2000
        // shows live (both ends inclusive); now 2001 shows ended and disables the button.
        if (systemTime < start_time) {
            // Shows the booked label only when isbespoke equals that exact text, otherwise the
            // book label; isbespoke must not be null here.
            holder.btn_next.setText(item.isbespoke.equals("已预约") ? "已预约" : "预约");
            holder.btn_next.setEnabled(true);
        } else if (systemTime >= start_time && systemTime <= stopTime) {
            holder.btn_next.setText("直播中");
            holder.btn_next.setEnabled(true);
            orderedState = OrderedState.ORDERED_TRUE_LIVING_NOW;
        } else if (systemTime > stopTime) {
            holder.btn_next.setText("已结束");
            holder.btn_next.setEnabled(false);
        }

        // Uses the same captured times as the label logic, so the label and the action agree for
        // the bound row.
        holder.rl_course_open_class_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (systemTime >= start_time && systemTime <= stopTime) {
                    //直播中
                    if (!User.hasLogin(mContext)) {
                        new DialogFactory.TipDialogBuilder(mContext).message("登录后观看效果更佳").showCloseIcon(true)
                                .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The name field is prefilled with userLiveNickName, which
                                        // is shared by all rows, so a name typed once is offered
                                        // again; txtCallBack stores the typed text.
                                        new DialogFactory.EditDialogBuilder(mContext).title("输入信息,观看直播").etHint("输入真实姓名")
                                                .txt(userLiveNickName).txtCallBack(new DialogFactory.TxtCallBack() {
                                            @Override
                                            public void text(String txt) {
                                                userLiveNickName = txt;
                                            }
                                        })
                                                .showCloseIcon(true).negativeButton("取消", null)
                                                .positiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Without a name only a toast appears and the dialog
                                                        // is not dismissed here, so the user can type again.
                                                        if(userLiveNickName.isEmpty()){
                                                            ToastUtil.snakeBarToast(mContext, "请输入真实姓名");
                                                        } else {
                                                            dialog.dismiss();
                                                            // A nonzero is_bjy means the class can be opened in
                                                            // BJY_LiveContentActivity; zero only shows a
                                                            // not-supported toast.
                                                            if (item.is_bjy != 0) {
                                                                // Keys and values are paired by index; this guest
                                                                // path adds type 1, which the logged-in path below
                                                                // leaves out.
                                                                skip(new String[]{"invite_code",
                                                                        "nickname",
                                                                        "livename",
                                                                        "liveid",
                                                                        "type"}, new Serializable[]{item.invite_code,
                                                                        userLiveNickName,
                                                                        item.livename,
                                                                        item.liveid,
                                                                        1}, BJY_LiveContentActivity.class);
                                                            } else {
                                                                ToastUtil.snakeBarToast(mContext, "暂不支持直播");
                                                            }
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
                    } else {
                        // The default display name is the nickname when set, otherwise the value
                        // NumUtil.getPartPasswordNum derives from the login.
                        if (User.getInstance(mContext).user_nicename == null || User.getInstance(mContext).user_nicename.isEmpty()) {
                            tempUserName = NumUtil.getPartPasswordNum(User.getInstance(mContext).user_login);
                        } else {
                            tempUserName = User.getInstance(mContext).user_nicename;
                        }

                        new DialogFactory.EditDialogBuilder(mContext).txt(tempUserName).txtCallBack(new DialogFactory.TxtCallBack() {
                            @Override
                            public void text(String txt) {
                                tempUserName = txt;
                            }
                        }).message("请确认您的用户名").showCloseIcon(true)
                                .positiveButton("进入直播", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // TextUtils.isEmpty also covers null, in case the callback
                                        // ever delivers no text.
                                        if (TextUtils.isEmpty(tempUserName)) {
                                            ToastUtil.snakeBarToast(mContext, "请输入真实姓名");
                                        } else {
                                            dialog.dismiss();
                                            if (item.is_bjy != 0) {
                                                skip(new String[]{"invite_code",
                                                        "nickname",
                                                        "livename",
                                                        "liveid"}, new Serializable[]{item.invite_code,
                                                        tempUserName,
                                                        item.livename,
                                                        item.liveid}, BJY_LiveContentActivity.class);
                                            } else {
                                                ToastUtil.snakeBarToast(mContext, "暂不支持直播");
                                            }
                                        }
                                    }
                                }).build().create();
                    }
                } else if (systemTime < start_time) {
                    //未开始
                    if (item.isbespoke.equals("未预约")) {
                        //未预约 need to order living
                        if (!User.hasLogin(mContext)) {
                            // Guests either book by phone through the verification dialog or go to
                            // login first.
                            new DialogFactory.TipDialogBuilder(mContext).message("请选择预约方式")
                                    .negativeButton("手机号预约", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            orderNow(item.id);
                                        }
                                    }).positiveButton("登录后预约", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    skip(LoginActivity.class);
                                }
                            }).build().create();
                        } else {
                            // Logged-in users book directly with their account mobile; no dialog
                            // holder is passed, so nothing is dismissed on success.
                            orderLive(item.id, User.getInstance(mContext).getMobile(),null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list has been supplied, so binding never runs on a null list.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Builds the phone booking dialog: the code button requests an SMS, and its result flows to
     * the handler as MSG_TYPE_MESSAGE; submit books via the four-argument orderLive, whose result
     * arrives as MSG_TYPE_ORDER.
     */
    public void orderNow(final String bid) {
        final DialogFactory.ViewHolder holder = DialogFactory.createDialog(mContext, R.layout.layout_dialog_live_course_order);
        // Stored in fields so the handler can start the countdown and focus the code input once
        // the SMS result arrives.
        timerButton = (TimerButton) holder.contentView.findViewById(R.id.btn_get_code);
        final EditText etPhone = (EditText) holder.contentView.findViewById(R.id.et_phone);
        etCodeInput = (EditText) holder.contentView.findViewById(R.id.et_code_input);
        View btn_submit = holder.contentView.findViewById(R.id.btn_submit);
        View btn_close = holder.contentView.findViewById(R.id.btn_close);


        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogUtil.showDialog(mContext);
                // The phone text is passed as typed; result codes are 0 for sent and -1 for
                // failed, and error() is mapped to -2 so the handler can tell a network failure
                // apart.
                smsMaster.getSms(etPhone.getText().toString(), new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer data) {
                        Message message = sharedResultHandler.obtainMessage(MSG_TYPE_MESSAGE);
                        message.obj = data;
                        sharedResultHandler.sendMessage(message);
                    }

                    @Override
                    public void error() {
                        super.error();
                        Message message = sharedResultHandler.obtainMessage(MSG_TYPE_MESSAGE);
                        message.obj = -2;
                        sharedResultHandler.sendMessage(message);
                    }
                });
            }
        });
        // Countdown ticks and finish need no extra work here.
        timerButton.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void run(int remainTime) {
            }

            @Override
            public void onTimeCountFinish() {

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = etPhone.getText().toString();
                String code = etCodeInput.getText().toString();
                // Passing the dialog holder makes orderLive close this dialog before the request
                // starts.
                orderLive(bid,phoneStr,code,holder);
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dialog.dismiss();
            }
        });
        holder.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //释放资源
                sharedResultHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Closes the phone dialog and shows progress, then books through the SMS helper; success posts
     * the response string, and error posts a message with no obj, which the handler reads as
     * failure.
     */
    private void orderLive(String bid, String phone, String code, DialogFactory.ViewHolder holder){
        if(holder!=null){
            holder.dialog.dismiss();
        }
        customDialogUtil.showDialog(mContext);
        smsMaster.orderCourse(bid, phone, code, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                Message message = sharedResultHandler.obtainMessage(MSG_TYPE_ORDER);
                message.obj = data;
                sharedResultHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                sharedResultHandler.sendEmptyMessage(MSG_TYPE_ORDER);
            }
        });
    }

    private String userLiveNickName = "";
    /**
     * All five codes share one handler, so they must stay distinct; 0 to 2 are share outcomes, 3
     * is the SMS code result and 4 is the phone booking result.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private final int MSG_TYPE_MESSAGE = 3;
    private final int MSG_TYPE_ORDER = 4;
    /**
     * Created with the no-argument constructor, it runs messages on the looper of the thread that
     * builds the adapter, so background callbacks can update the UI through it.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_ORDER:
                    customDialogUtil.dismissDialog();
                    // A null or empty string comes from the error path. Otherwise the response
                    // needs a string "code", where "200" means success; any other code shows the
                    // server's "message", or a default when it is blank.
                    String dataStr = (String) msg.obj;
                    if(!TextUtils.isEmpty(dataStr)){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(dataStr);
                            String code = jsonObject.getString("code");
                            if("200".equals(code)){
                                ToastUtil.snakeBarToast(mContext,"预约成功");
                                showRemindTipDialog();
                            }else{
                                String message = jsonObject.getString("message");
                                message = TextUtils.isEmpty(message)?"预约失败":message;
                                ToastUtil.snakeBarToast(mContext,message);
                            }
                        } catch (JSONException e) {
                            // A missing "code" or "message" key or malformed JSON lands here and
                            // is reported as a booking failure.
                            e.printStackTrace();
                            ToastUtil.snakeBarToast(mContext,"预约失败");
                        }
                    }else{
                        ToastUtil.snakeBarToast(mContext,"预约失败");
                    }
                    break;
                case MSG_TYPE_MESSAGE:

                    customDialogUtil.dismissDialog();
                    // Both senders put an Integer in obj, so unboxing is defined for every message
                    // of this type.
                    int data = (int) msg.obj;

                    // 0 starts the resend countdown and moves focus to the code box, while -1 and
                    // -2 unlock the button so the user can retry at once.
                    if (data == 0) {
                        ToastUtil.showToast(mContext, "已发送", R.mipmap.dui, 1000);
                        timerButton.run();
                        etCodeInput.setFocusable(true);
                        etCodeInput.setFocusableInTouchMode(true);
                        etCodeInput.requestFocus();
                    } else if (data == -1) {
                        timerButton.unLock();
                        ToastUtil.showToast(mContext, "发送失败", R.mipmap.cuo, 1000);
                    } else if (data == -2) {
                        timerButton.unLock();
                        ToastUtil.snakeBarToast(mContext, "网络错误,请稍后再试");
                    }

                    break;
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(mContext, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(mContext, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(mContext, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };
    /**
     * Share outcomes are routed through the handler so the toasts are shown on the handler's
     * thread.
     */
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
    /**
     * Both booking paths end here. The list is refreshed first, then a prompt offers sharing;
     * share info is fetched asynchronously, and a fetch failure is reported like a share error.
     */
    private void showRemindTipDialog() {
        refreshCallBack.refresh(null);
        new DialogFactory.TipDialogBuilder(mContext)
                .message("恭喜你预约成功！点击下方分享按钮，即可100%获取听课资格!")
                .negativeButton("分享", new DialogInterface.OnClickListener() {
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
                                // The share result comes back through oneKeyShareCallBack; the
                                // last argument is passed through to ShareHelper unchanged.
                                ShareHelper.showShare(mContext, shareInfo.getDefaultInstance(), oneKeyShareCallBack, "4");
                            }
                        });
                    }
                }).showCloseIcon(true).build().create();
    }

    /**
     * The extra is added only when a key is given, and starting from courseFragment returns the
     * result to that fragment.
     */
    protected void skipForResult(String key, Serializable obj, Class<?> clazz, int requestCode) {
        Intent intent = new Intent();

        intent.setClass(mContext, clazz);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, obj);
        }
        courseFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Walks keys by index, so objs must be at least as long; pairs with an empty key or a null
     * value are skipped. For example, five keys and five values give up to five extras.
     */
    protected void skip(String[] keys, Serializable[] objs, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable obj = objs[i];
            if (!TextUtils.isEmpty(key) && obj != null) {
                intent.putExtra(key, obj);
            }
        }
        mContext.startActivity(intent);
    }

    protected void skip(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        mContext.startActivity(intent);
    }

    /**
     * Caches the row's views once so binding does not look them up again; btn_next is the TextView
     * with id tv_course_button.
     */
    class CourseOpenClassAdapterHolder extends RecyclerView.ViewHolder {
        ImageView img_course_icon;

        TextView tv_course_title;

        TextView tv_course_num;

        TextView btn_next;

        LinearLayout rl_course_open_class_item;

        public CourseOpenClassAdapterHolder(View itemView) {
            super(itemView);
            img_course_icon = (ImageView) itemView.findViewById(R.id.img_course_icon);
            tv_course_title = (TextView) itemView.findViewById(R.id.tv_course_title);
            tv_course_num = (TextView) itemView.findViewById(R.id.tv_course_num);
            btn_next = (TextView) itemView.findViewById(R.id.tv_course_button);
            rl_course_open_class_item = (LinearLayout) itemView.findViewById(R.id.rl_course_open_class_item);
        }
    }

    /**
     * Uses the given list as is and redraws every row, which also recomputes each row's time
     * window against the current clock.
     */
    public void nitificationAll(List<LiveOpenBean> liveOpenBeanList) {
        this.beans = liveOpenBeanList;
        notifyDataSetChanged();
    }

    /**
     * Books through the account path: a POST with token, class id and phone. A response "result"
     * of 0 counts as success; then the optional dialog is closed, the phone is saved under a
     * preference key, and "data" is parsed for result_new.
     */
    private void orderLive(String bid, final String phone, final DialogFactory.ViewHolder holder) {

        DataRequester.Builder builder = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url("https://api.course.example/index.php?g=apps&m=index&a=setBespokeLive_new")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("bid", bid)
                .addParams("phone",phone);


        builder.build().create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String json = responseInfo.result;
                KLog.d("预约直播：", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int resultCode = jsonObject.getInt("result");
                    if(resultCode==0){
                        if(holder!=null){
                            holder.dialog.dismiss();
                        }
                        SPUtil.saveString(mContext,"user_order_live_course_phone",phone);
                        PublicCouseOrderResultDataBean resultBean = JSON.parseObject(jsonObject.getString("data"), PublicCouseOrderResultDataBean.class);
                        // Both result_new values 0 and 1 show the same success dialog; any other
                        // value, or a nonzero result, ends without feedback.
                        if(resultBean.result_new==0){
                            showRemindTipDialog();
                        }else if(resultBean.result_new==1){
                            showRemindTipDialog();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "result" or "data" key is reported with a plain
                    // toast, since this path bypasses the handler.
                    e.printStackTrace();
                    Toast.makeText(mContext,"预约失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: 预约失败");
                Toast.makeText(mContext,"预约失败",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }
}

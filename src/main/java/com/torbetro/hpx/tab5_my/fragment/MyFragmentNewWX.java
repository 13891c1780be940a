/*
 * Drives the "my" tab. It shows a header with the avatar, nickname, student badge, test entry and
 * update marker, plus a set of entries that each open an activity, most of them only after a login
 * check. The header is rebuilt from the User singleton and SharedPreferences in onStart, onResume,
 * onHiddenChanged and after certain activity results. A local broadcast can change the nickname
 * between those rebuilds. The test-paper request finishes through mHandler, which closes the
 * loading dialog and then either opens the answer screen or shows a toast.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.cache.CacheActivity;
import com.torbetro.hpx.activity.CollectClassQuestionActivity;
import com.torbetro.hpx.activity.CustomerServiceActivity;
import com.torbetro.hpx.activity.InviteFriendsActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyAgreementListActivity;
import com.torbetro.hpx.activity.MyCommentActivity;
import com.torbetro.hpx.activity.MyLogisticsListActivity;
import com.torbetro.hpx.activity.MyOrderActivity;
import com.torbetro.hpx.activity.MyPublicCourseActivity;
import com.torbetro.hpx.activity.MySettingsActivity;
import com.torbetro.hpx.activity.ScoreMallActivity;
import com.torbetro.hpx.activity.SignActivity;
import com.torbetro.hpx.activity.StudyDataActivity;
import com.torbetro.hpx.activity.complaint.ComplaintActivity;
import com.torbetro.hpx.alertDialog.ComplaintDialog;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ObtainUserInformationNetMaster;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.utils.AppMarketUtils;
import com.torbetro.hpx.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import im.helper.IMManagerHelper;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each clickable view registers this fragment as its listener, so every tap goes through the
 * single onClick switch on the view id.
 */
public class MyFragmentNewWX extends BaseFragmentByCZ implements View.OnClickListener {
    private final String TAG = "MyFragmentNewWX";
    private RelativeLayout rlAccount;
    private LinearLayout ll_my_course;
    private LinearLayout ll_my_invite_frient;
    private LinearLayout ll_my_setting;
    private LinearLayout llMyComplaint;
    private LinearLayout ll_my_protocal;
    private TextView tv_download;
    private TextView tv_love;
    private TextView tv_order;
    private TextView tv_service;
    // 右侧箭头图片
    private ImageView img_turn_acctount;
    private CircleImageView img_icon;
    private TextView tv_nickname;
    private TextView tv_is_vip;
    private ImageView img_student;
    private ImageView img_test;
    private ImageView sign;
    private ImageView scoreMall;
    private LinearLayout myPublicCourse;
    private LinearLayout my_commonLl;
    private ImageView img_update;
    //测试试卷ID
    private String mTestPaperId;
    //数据请求
    private ObtainUserInformationNetMaster obtainUserInformationNetMaster;
    // 广播管理
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver mRefreshHeaderDataReceiver;
    // 加载对话框工具类
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Holds the last User taken from a handler message or loaded in mRealNameInfoRefreshData.
     * refreshHeader does not read this field; it reads User.getInstance each time.
     */
    private User obj;
    /**
     * Message codes for the test-paper flow on mHandler. They may share values with the share
     * codes further down because each set goes to a different Handler.
     */
    private final int MSG_TYPE_GET_PAPER = 1;
    private final int MSG_TYPE_GET_PAPER_ERROR = 2;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment. Messages posted from request callbacks are therefore handled on that
     * thread before any views are touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Cases 212 and 214 both cast msg.obj to User and repaint the header. Case 212
                // also writes that user's nickname into tv_nickname first.
                case 212:
                    //用户信息请求
                    obj = (User) msg.obj;
                    tv_nickname.setText(obj.user_nickname);
                    refreshHeader();
                    break;
                case 214:
                    //用户信息请求
                    obj = (User) msg.obj;
                    refreshHeader();
                    break;
                case MSG_TYPE_GET_PAPER:
                    // The dialog is dismissed before the null check, so the spinner shown by
                    // getTestPaper closes on both the success path and the error path.
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paper = (PaperBean) msg.obj;
                    // A null PaperBean from the observer means no paper came back; the user gets a
                    // retry toast instead of navigation.
                    if (paper == null) {
                        //未找到试卷
                        ToastUtil.showToast(getActivity(), "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000);
                    } else {
                        // Sets "is_do_test" to "2". onResume shows the test entry only when this
                        // value is "1", so tv_is_vip and img_test are hidden on the next resume.
                        SPUtil.setShareStringData("is_do_test", "2");
                        String[] keys2 = {"paper_name", "turn_type"};
                        // The paper key passed on is MD5Encoder.getMD5Test of p_id turned into a
                        // string, and the turn type is the fixed label "入学测评".
                        Serializable[] datas2 = {MD5Encoder.getMD5Test(paper.p_id + ""), "入学测评"};
                        //请求成功
                        skip(keys2, datas2, AnswerQuestionsActivity.class, false);
                    }
                    break;
                case MSG_TYPE_GET_PAPER_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String result3 = (String) msg.obj;
                    //请求失败
                    ToastUtil.showToast(getActivity(), result3, R.mipmap.cuo, 1000);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_my_fragment_new;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Created here but not called elsewhere in this class.
        obtainUserInformationNetMaster = new ObtainUserInformationNetMaster(getActivity());
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        rlAccount = (RelativeLayout) rootView.findViewById(R.id.rl_account);
        ll_my_course = (LinearLayout) rootView.findViewById(R.id.ll_my_course);
        ll_my_invite_frient = (LinearLayout) rootView.findViewById(R.id.ll_my_invite_frient);
        ll_my_setting = (LinearLayout) rootView.findViewById(R.id.ll_my_setting);
        // No cast is needed on this line because findViewById is generic; the other casts are
        // redundant but harmless.
        llMyComplaint = rootView.findViewById(R.id.llMyComplaint);
        ll_my_protocal = (LinearLayout) rootView.findViewById(R.id.ll_my_protocal);
        tv_download = (TextView) rootView.findViewById(R.id.tv_download);
        tv_love = (TextView) rootView.findViewById(R.id.tv_collect);
        tv_order = (TextView) rootView.findViewById(R.id.tv_order);
        tv_service = (TextView) rootView.findViewById(R.id.tv_service);
        img_turn_acctount = (ImageView) rootView.findViewById(R.id.img_turn_acctount);
        img_icon = (CircleImageView) rootView.findViewById(R.id.img_my_icon);
        tv_nickname = (TextView) rootView.findViewById(R.id.tv_my_name);
        tv_is_vip = (TextView) rootView.findViewById(R.id.tv_is_vip);
        img_student = (ImageView) rootView.findViewById(R.id.img_student);
        sign = (ImageView) rootView.findViewById(R.id.sign);
        scoreMall = (ImageView) rootView.findViewById(R.id.score_mall);
        myPublicCourse = (LinearLayout) rootView.findViewById(R.id.my_public_course);
        my_commonLl = (LinearLayout) rootView.findViewById(R.id.my_commonLl);

        img_update = (ImageView) rootView.findViewById(R.id.img_update);
        img_test = (ImageView) rootView.findViewById(R.id.img_test);
        // img_test gets its listener here, not in setEvent. The logistics row further down does
        // the same, so setEvent is not the complete list of clickable views.
        img_test.setOnClickListener(this);
        mCustomDialogUtil = new CustomDialogUtil();
        //创建广播
        mRefreshHeaderDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String nick_name = intent.getStringExtra("nick_name");
                tv_nickname.setText(nick_name);
            }
        };
        //注册广播
        localBroadcastManager.registerReceiver(mRefreshHeaderDataReceiver, new IntentFilter("refresh_heander_data"));
        setEvent();

        rootView.findViewById(R.id.llMyLogistics).setOnClickListener(this);

        // Pushes the avatar and a display name to the IM helper. A non-empty true_name is
        // preferred and user_nickname is the fallback; refreshHeader repeats the same choice.
        if (User.hasLogin(mContext)) {
            if (!TextUtils.isEmpty(User.getInstance(getContext()).true_name)) {
                IMManagerHelper.updateProfile(User.getInstance(getContext()).getUser_icon(), User.getInstance(getContext()).true_name);
            } else {
                IMManagerHelper.updateProfile(User.getInstance(getContext()).getUser_icon(), User.getInstance(getContext()).user_nickname);
            }
        }
    }

    private void setEvent() {
        rlAccount.setOnClickListener(this);
        ll_my_course.setOnClickListener(this);
        ll_my_invite_frient.setOnClickListener(this);
        ll_my_setting.setOnClickListener(this);
        llMyComplaint.setOnClickListener(this);
        ll_my_protocal.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_love.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        sign.setOnClickListener(this);
        scoreMall.setOnClickListener(this);
        myPublicCourse.setOnClickListener(this);
        my_commonLl.setOnClickListener(this);
    }

    /**
     * Empty, so nothing loads lazily; the header is filled from onStart, onResume and
     * onHiddenChanged instead.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header is repainted on every start, even when logged out. Only logged-in users also
        // get mRealNameInfoRefreshData, which repaints again after reloading the User.
        refreshHeader();
        if (User.hasLogin(getActivity())) {
            mRealNameInfoRefreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide do not go through onResume, so this repaints the
        // header when the tab becomes visible again.
        if (!hidden) {
            //显示
            refreshHeader();
        }
    }

    @Override
    public void onClick(View v) {
        // Download, order, favorites, the account row and the course row go through mIsMustLogin,
        // which opens LoginActivity and returns early. Invite, comments, public course, sign-in
        // and score mall navigate only when AppUtils.isLogin(true) returns true. The remaining
        // entries have no login check.
        switch (v.getId()) {
            // 登录注册或账号管理
            case R.id.rl_account:
                if (mIsMustLogin()) {
                    return;
                }
                // Request code 224 is matched in onActivityResult, which repaints the header only
                // when the result is RESULT_OK.
                skipForResult(AccountManagementActivity.class, 224);
                break;
            // 我的点播
            case R.id.ll_my_course:
                if (mIsMustLogin()) {
                    return;
                }
                skip(StudyDataActivity.class, false);
                break;
            case R.id.ll_my_invite_frient:
                if (AppUtils.isLogin(true)) {
                    skip(InviteFriendsActivity.class, false);
                }
                break;
            case R.id.my_commonLl:
                if (AppUtils.isLogin(true)) {
                    skip(MyCommentActivity.class, false);
                }
                break;
            case R.id.my_public_course:
                if (AppUtils.isLogin(true)) {
                    skip(MyPublicCourseActivity.class, false);
                }
                break;
            case R.id.img_test:
                // img_test is only visible when onResume found is_do_test equal to "1" and a
                // non-empty test paper id, so this request always uses an id that passed that
                // check at the last resume.
                getTestPaper();
                break;
            case R.id.sign:
                if (AppUtils.isLogin(true)) {
                    skip(SignActivity.class, false);
                }
                break;
            case R.id.score_mall:
                if (AppUtils.isLogin(true)) {
                    skip(ScoreMallActivity.class, false);
                }
                break;
            case R.id.ll_my_setting:

                skip(MySettingsActivity.class, false);
                break;
            case R.id.llMyComplaint:
                showMyComplaintDialog();
                break;
            case R.id.llMyLogistics:
                skip(MyLogisticsListActivity.class, false);
                break;
            // 协议
            case R.id.ll_my_protocal:
                String is_have = User.getInstance(getActivity()).is_have;
                //跳转到协议列表
                skip(MyAgreementListActivity.class, false);
                break;
            case R.id.tv_download:
                //下载
                if (mIsMustLogin()) {
                    return;
                }
                skip(CacheActivity.class, false);
                break;
            case R.id.tv_order:
                //订单
                if (mIsMustLogin()) {
                    return;
                }
                skip(MyOrderActivity.class, false);
                break;
            case R.id.tv_collect:
                //收藏
                if (mIsMustLogin()) {
                    return;
                }
                // CollectClassQuestionActivity receives its title through the "title" key; skip
                // pairs each key with the value at the same index in datas.
                String[] keys = {"title"};
                Serializable[] datas = {"考题收藏"};
                skip(keys, datas, CollectClassQuestionActivity.class, false);
                break;
            case R.id.tv_service:
                //售后客服
                skip(CustomerServiceActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 111 and 119 repaint the header whatever the result code. Code 224, the
        // account screen, repaints only on RESULT_OK, and getActivity().RESULT_OK is the static
        // Activity constant.
        if (requestCode == 111) {
            refreshHeader();
        } else if (requestCode == 119) {
            refreshHeader();
        } else if (requestCode == 224 && resultCode == getActivity().RESULT_OK) {
            refreshHeader();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initViewsAndEvents. Removing all
        // callbacks and messages drops any pending paper result, so handleMessage cannot touch
        // views or the dialog after destroy.
        localBroadcastManager.unregisterReceiver(mRefreshHeaderDataReceiver);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 未登录时跳转到登录页
    private boolean mIsMustLogin() {
        // Returns true when the caller must stop because LoginActivity has been opened instead.
        // Callers therefore write "if (mIsMustLogin()) return".
        boolean mIsLogin = User.hasLogin(mContext);
        if (!mIsLogin) {
            readyGo(LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 刷新顶部
     */
    private void refreshHeader() {
        //账号
        if (User.hasLogin(mContext)) {
            //头像
            String settings = User.getInstance(getContext()).getUser_icon();
            // An empty icon URL falls back to the bundled default head image; otherwise
            // ImageLoader loads the URL into the circular view.
            if (TextUtils.isEmpty(settings)) {
                img_icon.setImageResource(R.mipmap.account_head2);
            } else {
                ImageLoader.getInstance().displayImage(settings, img_icon);
            }
            String is_student = User.getInstance(getContext()).is_student;
            // The badge shows only for the exact value "1"; null, empty or any other value hides
            // it.
            if (TextUtils.isEmpty(is_student) || !is_student.equals("1")) {
                img_student.setVisibility(View.GONE);
            } else {
                img_student.setVisibility(View.VISIBLE);
            }


        } else {
            // When logged out, the student badge, VIP label and test image are also hidden.
            // onResume calls this method first and then sets tv_is_vip and img_test again from
            // preferences, so on resume the preference check decides those two views.
            img_icon.setImageResource(R.mipmap.account_head2);
            img_student.setVisibility(View.GONE);
            tv_is_vip.setVisibility(View.GONE);
            img_test.setVisibility(View.GONE);
        }
        //昵称
        refreshNickName();
        //登录则显示
        if (User.hasLogin(mContext)) {
            if (!TextUtils.isEmpty(User.getInstance(getContext()).true_name)) {
                IMManagerHelper.updateProfile(User.getInstance(getContext()).getUser_icon(), User.getInstance(getContext()).true_name);
            } else {
                IMManagerHelper.updateProfile(User.getInstance(getContext()).getUser_icon(), User.getInstance(getContext()).user_nickname);
            }
            // The arrow next to the account row is shown only for logged-in users, as a hint that
            // tapping opens account management.
            img_turn_acctount.setVisibility(View.VISIBLE);
            String need_agree = User.getInstance(getActivity()).need_agree;
            // The agreement row appears only when need_agree is exactly "1"; when logged out it is
            // always hidden.
            if (!TextUtils.isEmpty(need_agree) && need_agree.equals("1")) {
                ll_my_protocal.setVisibility(View.VISIBLE);
            } else {
                ll_my_protocal.setVisibility(View.GONE);
            }
        } else {
            img_turn_acctount.setVisibility(View.GONE);
            ll_my_protocal.setVisibility(View.GONE);
        }

    }

    /**
     * The nickname is read from user_nicename. An empty value shows the default "星课学员", and a
     * logged-out user sees "登录 / 注册".
     */
    private void refreshNickName() {

        if (User.hasLogin(getActivity())) {
            String user_nicename = User.getInstance(getActivity()).user_nicename;
            if (TextUtils.isEmpty(user_nicename)) {
                tv_nickname.setText("星课学员");
            } else {
                tv_nickname.setText(user_nicename);
            }
        } else {
            tv_nickname.setText("登录 / 注册");
        }
    }

    //我的投诉
    private void showMyComplaintDialog() {

        // The positive button opens ComplaintActivity directly, and the negative button sends the
        // user to the app market through AppMarketUtils.
        new ComplaintDialog(getActivity())
                .builder()
                .setPositiveButton(view -> {
                    startActivity(new Intent(mContext, ComplaintActivity.class));
                })
                .setNegativeButton(view -> {
                    AppMarketUtils.gotoMarket(getActivity());
                })
                .show();
    }

    //是否购买课程
    private void hadOrder() {
        // Nothing in the params is sent; SendData builds the request body from the context alone.
        // The response is handled on the Retrofit callback.
        String sendData = SendData.getSendData(null, mContext);
        Api.getDefault().hadOrder(sendData).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                HttpResultCode httpResultCode = new HttpResultCode(mContext, response);
                if (httpResultCode.isSuccess()) {
                    try {
                        // The body can be read only once. An empty string skips all handling
                        // without a toast.
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            JSONObject hadOrderContent = new JSONObject(string);
                            // Only code 200 reads data; any other code shows the server's
                            // "message" in a long toast.
                            if (hadOrderContent.getInt("code") == 200) {
                                // getString also returns a nested JSON object as its text, so data
                                // may arrive as an object or as a string and is parsed the same
                                // way. For example, {"code":200,"data":{"had_order":1}} opens
                                // ComplaintActivity, and had_order 0 shows the not-purchased
                                // toast.
                                String data = hadOrderContent.getString("data");
                                JSONObject hadOrderData = new JSONObject(data);
                                int err = hadOrderData.getInt("had_order");
                                if (1 == err) {
                                    startActivity(new Intent(mContext, ComplaintActivity.class));
                                } else {
                                    ToastUtil.showLong(mContext, "您还未购买相关课程哦~");
                                }
                            } else {
                                Toast.makeText(mContext, hadOrderContent.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 刷新个人信息
     */
    private void mRealNameInfoRefreshData() {
        // Reloads the User singleton through the application context, shows its user_nickname,
        // then repaints the header.
        obj = User.getInstance(MApplication.context);
        tv_nickname.setText(obj.user_nickname);
        refreshHeader();
    }

    private boolean isFirst = true;

    /**
     * Maps each share outcome to one of the three SHARED codes and posts it to
     * sharedResultHandler, so the snackbar toast runs on that handler's thread.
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
     * Values 0 to 2 are used only by sharedResultHandler, so they do not clash with mHandler's
     * codes 1 and 2.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * Each share code maps to one snackbar message; any other code is ignored.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    //分享成功的操作
                    ToastUtil.snakeBarToast(mContext, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    // 分享失败的操作
                    ToastUtil.snakeBarToast(mContext, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    //分享取消的操作
                    ToastUtil.snakeBarToast(mContext, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshHeader();
        // A stored id of "tag" is treated the same as having no test paper id.
        mTestPaperId = SPUtil.getShareStringData("test_paper_id");
        if (!TextUtils.isEmpty(mTestPaperId) && mTestPaperId.equals("tag")) {
            mTestPaperId = "";
        }
        String paperType = SPUtil.getShareStringData("is_do_test");
        // The update marker needs both the version_is_update flag and a true result from
        // Utils.isThreeDaysAfter on the last time the user tapped update; if either fails, it is
        // hidden.
        boolean version_is_update = SPUtil.getShareBooleanData("version_is_update");
        long last_click_update = SPUtil.getShareLongData("last_click_update");
        if (version_is_update && Utils.isThreeDaysAfter(last_click_update, 3)) {
            img_update.setVisibility(View.VISIBLE);
        } else {
            img_update.setVisibility(View.GONE);
        }
        // The VIP label and test image show only when is_do_test is "1" and an id is present. For
        // example, is_do_test "2", which is written when the test starts, hides both.
        if (!TextUtils.isEmpty(paperType) && paperType.equals("1") && !TextUtils.isEmpty(mTestPaperId)) {
            tv_is_vip.setVisibility(View.VISIBLE);
            img_test.setVisibility(View.VISIBLE);
        } else {
            tv_is_vip.setVisibility(View.GONE);
            img_test.setVisibility(View.GONE);
        }
    }

    /**
     * 获取试卷
     */
    private void getTestPaper() {
        // The dialog opens before the request starts. Both observer callbacks post to mHandler,
        // which dismisses it, so every outcome closes the spinner.
        mCustomDialogUtil.showDialog(getActivity());
        new QuestionNetMaster(getContext()).getPaper(mTestPaperId, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean obj) {
                // The result, including a null bean, goes as msg.obj; handleMessage treats null as
                // paper not found.
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_PAPER);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String err) {
                // The base error handling runs first. The error text is then forwarded so the
                // handler can show it in a toast.
                super.error(err);
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_PAPER_ERROR);
                msg.obj = err;
                mHandler.sendMessage(msg);
            }
        });
    }
}

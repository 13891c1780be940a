/*
 * Runs the launch screen. On first launch it shows a consent dialog and does nothing else.
 * Otherwise it requests a splash advertisement and then routes to the guide or home screen. init
 * starts the advertisement request and a four-second fallback timer together. Whichever happens
 * first ends the wait through enterNextPage: the timer expiring, a request error, an advertisement
 * without an image, the CounterButton finishing, or the skip tap. enterNextPage cancels the timer
 * and chooses GuideActivity or MainActivity. Tapping the advertisement opens a target chosen by
 * its type, and screens opened with REQUEST_CODE lead back into enterNextPage when they return.
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.ImageLoader;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.AdvertBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_live.live.LivePlayActivityNew;
import com.torbetro.hpx.entity.MessageEntity;
import com.torbetro.hpx.request.AdvertisementRequest;
import com.torbetro.hpx.service.LoginCheckService;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.PushRoute;
import com.torbetro.hpx.view.CounterButton;
import com.bumptech.glide.Glide;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CounterButton.OnTimerLisenter so the advertisement countdown can end the splash
 * through onTimeCountFinish.
 */
public class SplashActivity extends BaseFragmentActivity implements CounterButton.OnTimerLisenter {

    /**
     * The default of true matters for both flags it holds: on a fresh install, missing preferences
     * count as first launch.
     */
    boolean isFirstLaunched = false;

    /**
     * Read in enterNextPage with a default of true, so until this preference is stored false
     * elsewhere, every splash leads to GuideActivity.
     */
    public static final String IS_APP_OPEN = "is_app_open";
    private CounterButton btn_time_count;
    private CountDownTimer timer;
    private AdvertBean mAdvertBean;
    /**
     * Shared by every screen this activity opens for a result, so onActivityResult treats a return
     * from any of them the same way.
     */
    private static final int REQUEST_CODE = 1;
    String TAG = "SplashActivity";
    private ImageView mImgAdver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, it finishes at once without showing
        // anything. MainActivity is opened with jumpIM only when the intent flags equal this exact
        // value, so any extra flag bit skips that jump.
        if (!isTaskRoot()) {
            int intentFlags = getIntent().getFlags();
            if (intentFlags == 272629760) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jumpIM", true);
                startActivity(intent);
            }
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        btn_time_count = (CounterButton) findViewById(R.id.btn_time_count);
        mImgAdver = (ImageView) findViewById(R.id.imgAdver);
        setContentView(R.layout.activity_splash, Window.FEATURE_NO_TITLE);
        // The consent flag defaults to true and is set false only by the agree button, so the
        // dialog keeps appearing until the user agrees.
        isFirstLaunched = SPUtil.getBoolean(this, "isFirstPermission", true);
        if (isFirstLaunched) {
            final CustomDialogUitl dialogUitl = new CustomDialogUitl(this, R.layout.first_privacy_dialog);
            TextView title = (TextView) dialogUitl.findViewById(R.id.title);
            title.setText("百通医学用户协议和隐私政策");
            TextView left = (TextView) dialogUitl.findViewById(R.id.leftTextView);
            TextView right = (TextView) dialogUitl.findViewById(R.id.rightTextView);
            TextView center = (TextView) dialogUitl.findViewById(R.id.center_message);
            String s = "我们非常注重的个人信息和隐私保护，为了更好的保证您的个人权益，请您认真阅读《用户协议》和《隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。";
            SpannableStringBuilder ssb = new SpannableStringBuilder(s);
            ForegroundColorSpan colorValet = new ForegroundColorSpan(getResources().getColor(R.color.ff1c7));
            ForegroundColorSpan colorValets = new ForegroundColorSpan(getResources().getColor(R.color.ff1c7));
            // The colour and click spans use fixed character offsets into s, 37 to 43 and 45 to
            // 50. Any edit to the text must move these offsets or the links will cover the wrong
            // characters.
            ssb.setSpan(colorValet, 37, 43, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorValets, 45, 50, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new TextAgreementClick(), 37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new TextPrivacyClick(), 45, 50, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight colour hides the selection box that would otherwise flash on
            // tap.
            center.setMovementMethod(LinkMovementMethod.getInstance());
            center.setHighlightColor(getResources().getColor(R.color.transparent));
            center.setText(ssb);
            left.setText("不同意");
            right.setText("同意");
            // Back and outside touches cannot dismiss the dialog, so the two buttons are the only
            // way out.
            dialogUitl.setCancelable(false);
            dialogUitl.setCanceledOnTouchOutside(false);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the whole process without storing anything, so the same
                    // dialog is shown on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is stored before push collection is enabled; the permission screen
                    // then initialises the SDKs and starts the splash flow again.
                    SPUtil.saveBoolean(SplashActivity.this,"isFirstPermission",false);
                    JCollectionAuth.setAuth(SplashActivity.this, true);
                    dialogUitl.dismiss();
                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                    finish();
                }
            });
            dialogUitl.show();
            // The size is set after show(), which makes the dialog window fill the screen.
            dialogUitl.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The splash flow must not start before consent; it starts again after the permission
            // screen.
            return;
        }
        // Only reached once consent has been stored on an earlier launch.
        init();
    }

    private void init() {
        btn_time_count = (CounterButton) findViewById(R.id.btn_time_count);
        mImgAdver = (ImageView) findViewById(R.id.imgAdver);
        mImgAdver.setClickable(false);

        // The CounterButton reports the end of its countdown back to this activity through
        // onTimeCountFinish.
        btn_time_count.setOnTimerLisenter(SplashActivity.this);
        btn_time_count.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The skip button stops the advertisement countdown and leaves the splash at once.
                btn_time_count.stop();
                enterNextPage();

            }
        });

        User.setIsAction(true);
        MApplication.mMainActivityType = 0;

        mImgAdver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mAdvertBean stays null until handleSuccessResponse stores it, so taps before the
                // response arrives do nothing.
                if (mAdvertBean != null) {
                    // Type "1" opens aurl in ActionURLActivity for a result, and only when aurl is
                    // not empty. Returning from that screen continues through onActivityResult.
                    if ("1".equals(mAdvertBean.type)) {
                        if (!TextUtils.isEmpty(mAdvertBean.aurl)) {
                            btn_time_count.stop();
                            uploadClickNum(mAdvertBean.aid);
                            Intent intent = new Intent(SplashActivity.this,
                                    ActionURLActivity.class);
                            intent.putExtra("url", mAdvertBean.aurl);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else if ("2".equals(mAdvertBean.type)) {
                        // A courseid of "0" sends tid and cid to MainActivity and ends the splash.
                        // Any other courseid opens PayClassCCActivity for a result, with the
                        // courseid passed as ssid.
                        if ("0".equals(mAdvertBean.courseid)) {
                            btn_time_count.stop();
                            uploadClickNum(mAdvertBean.aid);
                            Intent intent = new Intent(SplashActivity.this,
                                    MainActivity.class);
                            intent.putExtra("tid", mAdvertBean.tid);
                            intent.putExtra("cid", mAdvertBean.cid);
                            intent.putExtra("pos", "0");
                            startActivity(intent);
                            finish();
                        } else {
                            btn_time_count.stop();
                            uploadClickNum(mAdvertBean.aid);
                            Intent intent = new Intent(SplashActivity.this,
                                    PayClassCCActivity.class);
                            intent.putExtra("ssid", mAdvertBean.courseid);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    } else if ("3".equals(mAdvertBean.type)) {
                        // A live advertisement needs both live_id and room_id. livePlay then
                        // checks the network and the login before joining.
                        btn_time_count.stop();
                        if (!StringUtil.isNull(mAdvertBean.live_id) && !StringUtil.isNull(mAdvertBean.room_id)) {
                            livePlay(SplashActivity.this, mAdvertBean.live_name, mAdvertBean.live_id, mAdvertBean.room_id);
                        } else {
                            ToastUtil.showShort(SplashActivity.this, "参数有问题哦");
                        }
                    } else if ("4".equals(mAdvertBean.type)) {
                        btn_time_count.stop();
                        // The advertisement is turned into a MessageEntity so PushRoute can handle
                        // it like a push message.
                        PushRoute.skipQuestion(SplashActivity.this, adtoMessage(mAdvertBean));
                    } else if ("20".equals(mAdvertBean.type) || "21".equals(mAdvertBean.type)) {
                        // live_id is parsed as an integer in jumpCourseDetail; a non-numeric
                        // value is ignored and the countdown keeps running.
                        jumpCourseDetail("1", mAdvertBean.live_id, mAdvertBean.getIs_point());
                    }
                }
            }
        });

        // The request and the fallback timer start together. If the response is slower than four
        // seconds, the timer ends the splash first.
        getData();
        getCountDownTime();
        // The stored user is parsed only when the text looks like a JSON array, and only its first
        // element becomes the current user.
        String userData = SPUtil.getString(this, "userdata", "");
        if (userData != null && userData != "" && userData.startsWith("[")
                && userData.endsWith("]")) {
            List<User> user = JSONUtils.json2Beans(userData, User.class);
            if (user != null && user.size() != 0) {
                try {
                    User.setUser(user.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Re-checks the stored login every five minutes and logs out when the token is refused.
        startService(new Intent(this, LoginCheckService.class));
    }

    private void getCountDownTime() {
        // A 4000 ms countdown with 1000 ms ticks. The ticks are ignored, so this only caps how
        // long the splash waits for the advertisement response.
        timer = new CountDownTimer(4 * 1000, 1000) {

            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {

                enterNextPage();

            }
        };
        timer.start();

    }

    /**
     * videoTitle is parsed as the numeric course id; if it is not numeric nothing is opened.
     */
    private void jumpCourseDetail(String courseNum, String videoTitle, int isPoint) {
        // The course id travels to MainActivity as an extra, together with the name of the page to
        // open after it.
        Intent intent = new Intent(this, MainActivity.class);
        try {
            intent.putExtra("course_id", Integer.parseInt(videoTitle));
        } catch (NumberFormatException e) {
            return;
        }
        // is_point equal to 1 selects ScoreCourseDetailActivity. Every other value, including 0,
        // selects CourseDetailActivityNew.
        if (isPoint == 1) {
            intent.putExtra("next_page", "ScoreCourseDetailActivity");
        } else {
            intent.putExtra("next_page", "CourseDetailActivityNew");
        }
        startActivity(intent);
        finish();
    }

    /**
     * aid and type go through Integer.parseInt, so both must be numeric strings. For example, type
     * "4" gives skip_type 4. paper_id is carried over as skip_classid.
     */
    private MessageEntity adtoMessage(AdvertBean mAdvertBean2) {
        MessageEntity bean = new MessageEntity();
        int push_id = Integer.parseInt(mAdvertBean2.aid);
        int skip_type = Integer.parseInt(mAdvertBean2.type);
        bean.setPush_id(push_id);
        bean.setSkip_type(skip_type);
        bean.setBank_type(mAdvertBean2.bank_type);
        bean.setPush_url(mAdvertBean2.aurl);
        bean.setRoom_id(mAdvertBean2.room_id);
        bean.setLive_id(mAdvertBean2.live_id);
        bean.setLive_name(mAdvertBean2.live_name);
        bean.setSkip_classid(mAdvertBean2.paper_id);
        bean.setCid(mAdvertBean2.cid);
        bean.setTid(mAdvertBean2.tid);
        return bean;
    }

    private void enterGuideOrHome() {
        // Here isFirstLaunched holds the IS_APP_OPEN key reread by enterNextPage, not the
        // consent flag read in onCreate.
        if (!isFirstLaunched) {
            // A next_page extra on the launching intent takes the place of the normal route to
            // MainActivity.
            String next_page = getIntent().getStringExtra("next_page");
            if (next_page!=null&&!next_page.isEmpty()){
                if (next_page.equals("DownloadListActivity")) {
                    skip("next_page","DownloadListActivity",MainActivity.class,true);
                }
                return;
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // GuideActivity is chosen while the IS_APP_OPEN preference is missing or true.
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 倒计时完成进入APP
     */
    @Override
    public void onTimeCountFinish() {
        // Called by the CounterButton when the advertisement countdown ends.
        enterNextPage();
    }

    private void enterNextPage() {
        // The fallback timer is cancelled so it cannot route a second time after another path has
        // already left the splash.
        if (timer != null) {
            timer.cancel();
        }
        // The consent flag is replaced here by the IS_APP_OPEN value before routing.
        isFirstLaunched = SPUtil.getBoolean(this, IS_APP_OPEN, true);
        enterGuideOrHome();
    }

    /**
     * 获取广告页数据
     */
    private void getData() {
        // When offline, no request is sent, and the four-second timer alone ends the splash.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // If a profession is cached for the home tab, its tid and cid target the advertisement.
        // Otherwise the device id is sent in their place.
        SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        AdvertisementRequest request = new AdvertisementRequest();
        if (lastProfession != null) {
            request.setTid(lastProfession.tid);
            request.setCid(lastProfession.cid);
        } else {
            request.setDevice(JsonUtil.getJustDeviceId(this));
        }
        // The reply arrives in handleSuccessResponse or handleErrorResponse.
        makeRequest(request, false);
    }

    /**
     * 广告点击量上传
     */
    private void uploadClickNum(String aid) {
        // The click count is not sent while offline.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("aid", aid);
        HttpService52Util httpService52Util = new HttpService52Util(this);
        // No callback is passed, so the result of this request is ignored and the navigation does
        // not wait for it.
        httpService52Util.getDataByServiceReturnJson(map, "https://api.example/other/Active/adverClick",
                null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because onCreate can return before init runs. In that case the
        // timer was never created, and the counter view may not have been looked up.
        if (btn_time_count != null) {
            btn_time_count.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        getWindow().setBackgroundDrawable(null);
        // Pauses image requests on the application-level Glide manager when the splash is
        // destroyed.
        Glide.with(MApplication.getContext()).pauseRequests();
    }

    /**
     * A span that opens the bundled agreement page. updateDrawState keeps the link colour and
     * removes the default underline.
     */
    private class TextAgreementClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.ff1c7));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            // The agreement is loaded from a file packaged in the app's assets.
            Intent intent = new Intent(SplashActivity.this, BaitongProtocolActivity.class);
            intent.putExtra("webUrl", "file:///android_asset/protocol.html");
            startActivity(intent);

        }
    }

    /**
     * Styled the same way as the agreement span, but BaitongProtocolActivity is opened here
     * without a webUrl extra.
     */
    private class TextPrivacyClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.ff1c7));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SplashActivity.this, BaitongProtocolActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds an App Indexing view action that describes the splash page as a completed Thing.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Splash Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from a screen started with REQUEST_CODE continues the splash flow.
        if (requestCode == REQUEST_CODE) {
            enterNextPage();
        }
    }


    private void livePlay(final Context context, final String live_name, final String live_id, final String room_id) {
        // Without a network, only a toast is shown and nothing else happens.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        // A viewer who is not logged in is sent to MainActivity with LoginActivity as the next
        // page, and the splash ends.
        if (!User.hasLogin(context)) {
            btn_time_count.stop();
            ToastUtil.showLong(context, "请先登录");
            Intent intentM = new Intent(this, MainActivity.class);
            intentM.putExtra("next_page", "LoginActivity");
            startActivity(intentM);
            finish();
            return;
        }

        btn_time_count.stop();
        uploadClickNum(mAdvertBean.aid);
        final Intent intent = new Intent();
        final SVProgressHUD loading = new SVProgressHUD(context);
        final String finalViewerName;
        // The nickname, or a fixed fallback name, is used as the viewer name in the live room and
        // passed on to the player.
        if (!TextUtils.isEmpty(User.getInstance(context).user_nickname)) {
            finalViewerName = User.getInstance(context).user_nickname;
        } else {
            finalViewerName = "百通学员";
        }

        final LoginInfo info = new LoginInfo();
        info.setRoomId(room_id);
        // 此处的userId即是第三方系统传递给我们的用户名
        info.setUserId("YOUR_CC_USER_ID");
        info.setViewerName(finalViewerName);
        loading.show();
        // The listener and the login info must be registered before startLogin below. Both
        // callbacks post to the main thread before they touch the loading view or start
        // activities.
        DWLive.getInstance().setDWLiveLoginParams(
            new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            intent.setClass(context, LivePlayActivityNew.class);
                            intent.putExtra("livename", live_name);
                            intent.putExtra("live_id", live_id);
                            intent.putExtra("liveType", "1");
                            intent.putExtra("room_id", room_id);
                            intent.putExtra("isFromPublicCourse", true);
                            intent.putExtra("nickname", finalViewerName);
                            intent.putExtra("beanid", live_id);
                            intent.putExtra("which_enter", "0");
                            intent.putExtra("whereOpenMeTag", 100);
                            // The player is opened for a result, so leaving the live room brings
                            // the user back into enterNextPage.
                            SplashActivity.this.startActivityForResult(intent, REQUEST_CODE);
                        }
                    });

                }

                @Override
                public void onException(DWLiveException e) {
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            ToastUtil.showShort(context, e.getMessage());
                        }
                    });
                }
            }, info );
        DWLive.getInstance().startLogin();

    }

    /**
     * 接收成功返回数据
     */
    @Override
    public void handleSuccessResponse(String requestUrl,
                                      BaseResponseEntity result) {
        // Only the advertisement request is handled here. Responses from other paths are ignored.
        if (requestUrl.equals("/other/Active/advertisement")) {
            // The fallback timer is cancelled first, so from now on only the CounterButton
            // countdown, the skip button or an advertisement tap can end the splash.
            if (timer != null) {
                timer.cancel();
            }
            mAdvertBean = (AdvertBean) result;
            // With no bean, an empty image URL, or an activity that is already finishing, the
            // splash moves on at once instead of showing the advertisement.
            if (mAdvertBean != null
                    && !TextUtils.isEmpty(mAdvertBean.imgurl) && !isFinishing()) {
                mImgAdver.setVisibility(View.VISIBLE);
                btn_time_count.setVisibility(View.VISIBLE);
                // The countdown is started before the image is loaded, so a slow image load does
                // not lengthen the splash.
                btn_time_count.start();
                ImageLoader.loadImageView(this, mAdvertBean.imgurl, mImgAdver);
            } else {
                enterNextPage();
            }
        }
    }
    /**
     * 错误的回执
     */
    @Override
    public void handleErrorResponse(String requestUrl, int errorNo,
                                    String message) {
        // Any failed request ends the splash immediately rather than waiting for the fallback
        // timer.
        super.handleErrorResponse(requestUrl, errorNo, message);
        enterNextPage();

    }

    /**
     * Required by the base class; this activity does nothing with the tag.
     */
    @Override
    public void run(int tag) {

    }
}

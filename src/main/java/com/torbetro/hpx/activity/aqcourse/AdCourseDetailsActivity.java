/*
 * Shows the detail screen for one course entry identified by the intent's answer_id, with a
 * two-tab pager of course details and related courses. onCreate binds views, builds the tabs, then
 * calls getDetail, which fetches the record, hands raw JSON to both fragments, stores the buy,
 * live and type flags in fields and builds the HomePublicCourseInfo used for playback. The click
 * handlers read those fields and the sign-up button's label to choose between the buy dialog, a
 * sign-up request through bespoke, or starting replay or live playback through PlayHelper. Sharing
 * goes through ShareHelper, and its callbacks are posted to a Handler that shows the result as a
 * snackbar.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.GlideUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import solnovan.CustomPlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdCourseDetailsActivity extends BaseNewActivity {

    private ImageView back;
    private ImageView share_btn;
    private ImageView banner;
    private LinearLayout mark;
    private ImageView start_button;
    private TextView reTips;
    private TabLayout tabs;
    private ViewPager viewPager;
    private TextView price;
    private TextView tv_order_num;
    private TextView button;
    /**
     * Sent with both the detail and sign-up requests; it comes only from the launching intent.
     */
    private String answer_id;
    /**
     * Compared with "play" to choose the replay path over the live path, both when parsing the
     * detail and when the overlay is tapped.
     */
    private String type;
    /**
     * Stays 0 until getDetail parses "is_buy", so taps made before the response arrives open the
     * buy dialog.
     */
    private int is_buy;
    /**
     * Live state from the detail: 1 is live, 2 is ended with the replay being generated, 0 is not
     * started; any other value hides the overlay on the live path.
     */
    private int Living;
    private int live_type;
    /**
     * Built only when the detail's "info" string is non-empty; the replay path checks it for null
     * before playing.
     */
    private HomePublicCourseInfo info;
    private String Live_name;
    private AdCourseDetailLeftFragment leftFragment;
    private AdCourseDetailRightFragment rightFragment;
    CustomDialogUitl customDialogUitl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_course_details);
        answer_id = getIntent().getStringExtra("answer_id");
        type = getIntent().getStringExtra("type");
        // initView must run first because initTabBar uses the bound tabs and viewPager, and
        // getDetail writes into the views and into the fragments created by initTabBar.
        initView();
        initTabBar();
        getDetail();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        share_btn = (ImageView) findViewById(R.id.share_btn);
        banner = (ImageView) findViewById(R.id.banner);
        mark = (LinearLayout) findViewById(R.id.mark);
        start_button = (ImageView) findViewById(R.id.start_button);
        reTips = (TextView) findViewById(R.id.reTips);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        price = (TextView) findViewById(R.id.price);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        button = (TextView) findViewById(R.id.button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLiveClass(view);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没购买的弹出提示
                if (is_buy == 0) {
                    showBuyDialog();
                } else {
                    if (button.getText().equals("报名")){
                        bespoke();
                    }
                }
            }
        });
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay path: needs live_type other than 3 and a parsed info, but ignores Living.
                // The live path below needs Living == 1 and live_type other than 3, and does not
                // check info.
                if (type.equals("play")) {
                    if (live_type != 3) {
                        if (info != null) {
                            if (is_buy == 0) {
                                showBuyDialog();
                            } else {
                                if (button.getText().equals("报名")){
                                    ToastUtil.showLong(AdCourseDetailsActivity.this, "请先报名");
                                }else {
                                    // PlayHelper.listData is a static list, so it is cleared
                                    // before the right fragment's related items are copied in for
                                    // the player to read.
                                    PlayHelper.listData.clear();
                                    PlayHelper.listData.addAll(rightFragment.getListData());
                                    PlayHelper.publicCourseReplay(AdCourseDetailsActivity.this, info);
                                }
                            }
                        }
                    }
                } else {
                    if (Living == 1) {
                        if (live_type != 3) {
                            if (is_buy == 0) {
                                showBuyDialog();
                            } else {
                                if (button.getText().equals("报名")){
                                    ToastUtil.showLong(AdCourseDetailsActivity.this, "请先报名");
                                }else {
                                    PlayHelper.listData.clear();
                                    PlayHelper.listData.addAll(rightFragment.getListData());
                                    PlayHelper.livePlay(AdCourseDetailsActivity.this, info);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void initTabBar() {
        // Guard so the two fragments are created and added to fragments only once; the fragments
        // field is initialised with the instance, so it already exists here.
        if (leftFragment == null || rightFragment == null) {
            // The pager is linked before the adapter is set, so the tabs come from the adapter
            // once it is attached; the titles are set afterwards because getTabAt(0) and
            // getTabAt(1) need those two tabs to exist.
            tabs.setupWithViewPager(viewPager, false);
            leftFragment = AdCourseDetailLeftFragment.newInstance("");
            rightFragment = AdCourseDetailRightFragment.newInstance("");
            fragments.add(leftFragment);
            fragments.add(rightFragment);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });
            tabs.getTabAt(0).setText("课程详情");
            tabs.getTabAt(1).setText("相关课程");
        }
    }

    /**
     * 弹出提示框
     */
    private void showBuyDialog(){
        // The dialog is created once and reused; the buy button's listener is set again on every
        // call, replacing the previous one.
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(this, R.layout.ad_buy_testq);
        }
        final ImageView buyBt = (ImageView) customDialogUitl.findViewById(R.id.buyBt);
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying happens elsewhere: the event is posted on the default EventBus and this
                // screen closes so that a subscriber can take over.
                customDialogUitl.dismiss();
                EventBus.getDefault().post(new EventCenter.GotoBuyTest());
                finish();
            }
        });
        //显示对话框
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private List<Fragment> fragments = new ArrayList<>();

    private void getDetail() {
        showProgressDialog("", "", false);
        Map<String, Object> params = new HashMap<>();
        // cid is the profession cached under "TAB_HOMEPAGE"; SendData packs it with answer_id into
        // the single request string.
        params.put("cid", CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE").cid);
        params.put("answer_id", answer_id);
        String sendData = SendData.getSendData(params, this);
        Api.getDefault().getDetail(sendData).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed before parsing, so it also disappears when parsing
                // fails.
                dismissProgressDialog();
                if ((new HttpResultCode(AdCourseDetailsActivity.this, response)).isSuccess()) {
                    String ss = null;
                    try {
                        ss = response.body().string();
                        // Only a non-empty JSON object body is parsed; anything else is dropped
                        // without a message.
                        if (!TextUtils.isEmpty(ss) && CheckJsonUtils.isJsonObject(ss)) {
                            JSONObject jsonObject = new JSONObject(ss);
                            // Expected shape: code 200 with a "data" string holding an object
                            // whose "detail" and "custom_list" are JSON strings; any other code
                            // shows the server's "message" instead.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("data")) {
                                    String data = jsonObject.getString("data");
                                    JSONObject data_jsonObject = new JSONObject(data);
                                    if (data_jsonObject.has("detail")) {
                                        String detail = data_jsonObject.getString("detail");
                                        if (leftFragment != null) {
                                            // The left fragment gets the raw detail JSON and
                                            // parses it itself; this method parses the same string
                                            // again below for its own fields.
                                            leftFragment.setDetail(detail);
                                        }
                                        if (rightFragment != null) {
                                            // getString throws when "custom_list" is missing, so
                                            // the catch below is reached and every field and view
                                            // after this line keeps its previous value.
                                            String custom_list = data_jsonObject.getString("custom_list");
                                            rightFragment.setCustom_list(custom_list);
                                        }
                                        JSONObject detail_jsonObject = new JSONObject(detail);
                                        Live_name = detail_jsonObject.getString("name");
                                        int id = detail_jsonObject.getInt("id");
                                        Living = detail_jsonObject.getInt("living");
                                        is_buy = detail_jsonObject.getInt("is_buy");
                                        live_type = detail_jsonObject.getInt("live_type");
                                        // "info" is a JSON string whose own "info" key holds the
                                        // object Gson turns into a history bean on the replay path
                                        // or a live bean otherwise.
                                        String info_data = detail_jsonObject.getString("info");
                                        if (!TextUtils.isEmpty(info_data)) {
                                            JSONObject info_data_jsonObject = new JSONObject(info_data);
                                            if (type.equals("play")) {
                                                List<HomePublicCourseInfo.HistoryInfoBean> history_info = new ArrayList<>();
                                                String infoJson = info_data_jsonObject.getString("info");
                                                Gson gson = new Gson();
                                                HomePublicCourseInfo.HistoryInfoBean historyInfoBean = gson.fromJson(infoJson, HomePublicCourseInfo.HistoryInfoBean.class);
                                                // Both paths build info with live_type 6 and zero
                                                // history and child ids; the replay path also marks
                                                // route_video as "2" and wraps its single history
                                                // bean in a one-item list.
                                                historyInfoBean.setRoute_video("2");
                                                history_info.add(historyInfoBean);
                                                info = new HomePublicCourseInfo();
                                                info.setLive_name(Live_name);
                                                info.setLive_type(6);
                                                info.setSon_live_id(0);
                                                info.setLive_id(id);
                                                info.setLive_history_id(0);
                                                info.setHistory_info(history_info);
                                            } else {
                                                String infoJson = info_data_jsonObject.getString("info");
                                                Gson gson = new Gson();
                                                HomePublicCourseInfo.LiveInfoBean liveInfoBean = gson.fromJson(infoJson, HomePublicCourseInfo.LiveInfoBean.class);
                                                info = new HomePublicCourseInfo();
                                                info.setLive_name(Live_name);
                                                info.setLive_type(6);
                                                // The live path takes the room id from the parsed
                                                // live bean and flags the info as coming from a
                                                // public course.
                                                info.setRoomid(liveInfoBean.getRoomId());
                                                info.setLive_id(id);
                                                info.setLive_history_id(0);
                                                info.setSon_live_id(0);
                                                info.setFromPublicCourse(true);
                                                info.setLive_info(liveInfoBean);
                                            }
                                        }
                                        // The replay path always shows the overlay with the play
                                        // button; the live path shows the play button only while
                                        // Living is 1 and only shows state text for 2 and 0.
                                        if (type.equals("play")){
                                            mark.setVisibility(View.VISIBLE);
                                            start_button.setVisibility(View.VISIBLE);
                                            reTips.setText("查看回放");
                                        }else {
                                            if (Living == 1){
                                                mark.setVisibility(View.VISIBLE);
                                                start_button.setVisibility(View.VISIBLE);
                                                reTips.setText("正在直播");
                                            }else if (Living == 2){
                                                mark.setVisibility(View.VISIBLE);
                                                start_button.setVisibility(View.GONE);
                                                reTips.setText("直播已结束，正在生成回放");
                                            }else if(Living == 0){
                                                mark.setVisibility(View.VISIBLE);
                                                start_button.setVisibility(View.GONE);
                                                reTips.setText("直播未开始");
                                            } else{
                                                mark.setVisibility(View.GONE);
                                            }
                                        }
                                        // Price and sign-up count are shown as sent; the count
                                        // text is the number followed by "人已报名".
                                        price.setText(detail_jsonObject.getString("price"));
                                        tv_order_num.setText(detail_jsonObject.getString("appointment_count") + "人已报名");
                                        GlideUtils.loadCourseImage(AdCourseDetailsActivity.this, detail_jsonObject.getString("public_img"), R.mipmap.default_open_course, R.mipmap.default_open_course, banner);
                                        // "is_bespoke" equal to "1" sets the label to "已报名", which
                                        // later makes button taps do nothing and lets the overlay
                                        // start playback.
                                        if (detail_jsonObject.getString("is_bespoke").equals("1")){
                                            button.setText("已报名");
                                        }else {
                                            button.setText("报名");
                                        }

                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON or I/O error ends parsing where it happened with only a stack
                        // trace, so views updated before that point keep the new values.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // A network failure only closes the progress dialog, leaving the default field
                // values and views in place.
                dismissProgressDialog();
            }

        });
    }

    public void shareLiveClass(View view) {
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        // The shared link differs only in videotype: 1 while Living is 1, 2 for every other state;
        // the user's nickname is added as the username parameter.
        if (Living == 1) {
            shareInfo.setLinkurl("http://m.mingdexueyuan.example/app/app_vhall?roomid=&username=" + User.getInstance().user_nickname + "&videotype=1");
        } else {
            shareInfo.setLinkurl("http://m.mingdexueyuan.example/app/app_vhall?roomid=&username=" + User.getInstance().user_nickname + "&videotype=2");
        }
        // Live_name comes from getDetail, so sharing before the detail arrives embeds "null" in
        // the text and title.
        shareInfo.setShareinfo("我正在听明德学苑《" + Live_name + "》的答疑课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【明德学苑】我正在《" + Live_name + "》学习");
        ShareHelper.showShare(this, shareInfo, oneKeyShareCallBack, "1");
    }

    /**
     * Values for Message.what, linking each share callback to its case in sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0, SHARED_ERROR = 1, SHARED_CANCEL = 2;

    /**
     * Created on the thread that builds the activity, so the snackbars are shown there whichever
     * thread the share callback runs on.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(AdCourseDetailsActivity.this, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(AdCourseDetailsActivity.this, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(AdCourseDetailsActivity.this, "您已经取消了分享，请重新分享！");
                    break;
            }
        }
    };

    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {//分享成功后得到的回调
            // The callback URL is attached as the message object, but handleMessage only reads
            // what.
            Message message = sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl());
            message.sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {//分享失败后的回调
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {//取消分享后的回调
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();

        }
    };

    /**
     * 预约公开课
     */
    private void bespoke(){
        // Sends the same cid and answer_id pair as getDetail.
        showProgressDialog("", "", false);
        Map<String, Object> params = new HashMap<>();
        params.put("cid", CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE").cid);
        params.put("answer_id", answer_id);
        String sendData = SendData.getSendData(params, this);
        Api.getDefault().bespoke(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if ((new HttpResultCode(AdCourseDetailsActivity.this, response)).isSuccess()) {
                    String ss = null;
                    try {
                        ss = response.body().string();
                        JSONObject jsonObject = new JSONObject(ss);
                        // Only code 200 counts as success and switches the label to "已报名", which
                        // stops further sign-up requests from the button; other codes and errors
                        // leave the label as "报名" with no message.
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 200){
                            ToastUtil.showLong(AdCourseDetailsActivity.this,"报名成功");
                            button.setText("已报名");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still open so its window is not left attached to the
        // finished activity.
        if (customDialogUitl != null && customDialogUitl.isShowing()) {
            customDialogUitl.dismiss();
        }
    }
}

/*
 * Shows a learner's study statistics and a list of watched course videos, and starts replay
 * playback from that list. initView builds the views, then intNet sends two requests: the
 * statistics JSON is parsed with Gson and handed to mHandler, which fills the text views, while
 * the course list goes straight into the adapter. Tapping a course first asks the server whether a
 * sign-in is needed, may show a sign-in dialog, and then goes through turnToVideoPlay and
 * playVideoBack to either a local player or a replay SDK login. Network callbacks pass their
 * results to the main thread through mHandler or MApplication.runOnUiThread before touching views.
 */
package com.torbetro.hpx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.play.replay.PublicCourseReplayNewActivity;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.report.ReportActivity;
import com.torbetro.hpx.adapter.CourseHistoryChildAdapter;
import com.torbetro.hpx.adapter.ViewCourseHistoryAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.StudyCountDataBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.UserGetClasses;
import com.torbetro.hpx.entity.CourseHistoryListEntity;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StudyDataActivity extends BaseActivity {

    TextView tv_study_time;//学习总时长
    TextView tv_class_time;//完成课程总时长
    TextView tv_singin_count;//签到天数

    TextView tv_dosum;//做题数

    TextView tv_dotime;//考试时间---做题时间
    TextView tv_okPri;//正确率


    TextView text_ok;//正确率
    ImageView back;

    /**
     * Created in initFindId and filled by the course-list request in intNet; its item clicks drive
     * the whole sign-in and playback flow.
     */
    private ViewCourseHistoryAdapter adapter;
    /**
     * The course last tapped in the list. It is set before getSignCount or turnToVideoPlay runs
     * and is read by every later step of that flow, including the formal_course_id sent by both
     * sign-in requests.
     */
    private CourseHistoryListEntity.CourseHistoryEntity courseHistoryEntity;
    /**
     * Set when the server says no sign-in is needed or when a sign-in succeeds, and never reset,
     * so for the rest of this activity's life every course tap goes straight to turnToVideoPlay.
     */
    private boolean mIsSign = false;

    com.google.gson.Gson gson;

    /**
     * Message codes for the study-record, course-list and class requests: S carries the parsed
     * bean, E marks an empty reply, and ERROR carries the error text shown in a toast.
     */
    public final static int GET_DATA_S = 1;
    public final static int GET_DATA_E = 2;
    public final static int GET_DATA_ERROR = 3;

    private static final int RESULT_TYPE_UPDATE = 0;
    /**
     * Codes for the sign-in flow: the sign-count reply as a raw JSON string, its failure, and a
     * message sent one second after a successful sign-in.
     */
    private static final int MSG_TYPE_SIGN_COUNT = 4;
    private static final int MSG_TYPE_SIGN_COUNT_ERROR = 5;
    private static final int MSG_TYPE_HIS_SIGN = 6;
    /**
     * Carries the parsed UserGetClasses produced by getClasses.
     */
    private static final int GETT_CLASSES_SU = 7;
    /**
     * The last statistics bean stored by the GET_DATA_S case; the chart button forwards this bean
     * to ChartDetailActivity.
     */
    StudyCountDataBean dataBean;
    RecyclerView recyclerView;
    /**
     * Loading dialog for the page data and class requests. The sign-in flow uses the separate
     * mCustomDialogUtil, so each dismiss matches the dialog its own flow showed.
     */
    CustomDialogUtil customDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_all_data);
        // Must run before intNet, because intNet uses the customDialogUtil, gson and adapter that
        // initFindId creates.
        initFindId();
        lineChart=findViewById(R.id.lineChart);
        // Used by the sign-in requests fired from list taps, so both objects must exist before any
        // item can be clicked.
        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(this);
        intNet();
    }

    LineChart lineChart;

    public void initFindId() {
        // Shared by the intNet and getClasses callbacks to parse their JSON replies.
        gson = new com.google.gson.Gson();


        customDialogUtil = new CustomDialogUtil();
        tv_study_time = (TextView) findViewById(R.id.tv_study_time);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        tv_singin_count = (TextView) findViewById(R.id.tv_singin_count);
        tv_dosum = (TextView) findViewById(R.id.tv_dosum);

        tv_dotime = (TextView) findViewById(R.id.tv_dotime);
        tv_okPri = (TextView) findViewById(R.id.tv_okPri);
        text_ok = (TextView) findViewById(R.id.text_ok);
        back = (ImageView) findViewById(R.id.back);
        score_order_tv = (TextView) findViewById(R.id.score_order_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewChart = findViewById(R.id.view_chart);
        viewChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StudyDataActivity.this,ChartDetailActivity.class);
                // Sends whatever bean the GET_DATA_S case last stored; before that message arrives
                // the field has not been assigned.
                intent.putExtra("data",dataBean);
                startActivity(intent);
            }
        });

        adapter = new ViewCourseHistoryAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CourseHistoryChildAdapter.CourseHistoryItemClickListener() {
            @Override
            public void onCourseHistoryItemClick(CourseHistoryListEntity.CourseHistoryEntity courseHistoryEntity) {
                // Remember the tapped course, since both branches below read it later, possibly
                // after one or more network round-trips.
                StudyDataActivity.this.courseHistoryEntity = courseHistoryEntity;
                // Once signed in, skip the sign-count request; otherwise its reply decides whether
                // to prompt for sign-in or start playback.
                if (mIsSign) {
                    turnToVideoPlay();
                } else {
                    getSignCount();
                }
            }
        });
        score_order_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report page opens only for users who have classes; see the GETT_CLASSES_SU
                // case.
                getClasses();
            }
        });
    }

    /**
     * 执行跳转到视频播放页面
     */
    private void turnToVideoPlay() {
        //判断是否为移动网络
        if (NetWorkStatusUtil.isMobile(this)) {
            // On a mobile connection, ask before playing: only the Continue button leads on to
            // playVideoBack, and Cancel just closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (StudyDataActivity.this != null && !StudyDataActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (StudyDataActivity.this != null && !StudyDataActivity.this.isFinishing()) {
                                dialog.dismiss();
                                playVideoBack();
                            }
                        }
                    })
                    .setMessage("当前为移动网络，是否继续播放？")
                    .create();
            // Avoids showing a dialog for an activity that is already closing.
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            playVideoBack();
        }
    }

    /**
     * Picks a player from route_video. "0" opens the local player at the saved position, "2" logs
     * in to the replay SDK first, and any other value, including null, only shows a no-video
     * toast.
     */
    private void playVideoBack() {
        //视频播放位置
        int video_recoed = courseHistoryEntity.getVideo_recoed();
        if ("0".equals(courseHistoryEntity.getRoute_video())) {
            // The video id is sent as both videoId and chid, and video_recoed goes in as
            // videoPlay; the result comes back with request code 0.
            Intent intent = new Intent(StudyDataActivity.this, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", "" + courseHistoryEntity.getCc_videoid());
            intent.putExtra("isLocalPlay", false);
            intent.putExtra("whereOpenMeTag", 4);// 入口
            intent.putExtra("chid", "" + courseHistoryEntity.getCc_videoid());
            intent.putExtra("videoName", courseHistoryEntity.getLivename());
            intent.putExtra("isOrientation", true);
            intent.putExtra("videoPlay", video_recoed);
            startActivityForResult(intent, 0);
        } else if ("2".equals(courseHistoryEntity.getRoute_video())) {
            //Doclive视频播放
            if (!NetWorkStatusUtil.isNetworkAvailable(StudyDataActivity.this)) {
                ToastUtil.showShort(StudyDataActivity.this, "网络异常，请稍候重试");
                return;
            }
            // Each id is turned into a string with "" +, so a null id is passed as the text "null"
            // rather than as null.
            doLiveLogin("" + courseHistoryEntity.getVideo_history_id(),
                    "" + courseHistoryEntity.getRoom_id(),
                    "" + courseHistoryEntity.getLive_id(),
                    "" + courseHistoryEntity.getCc_videoid(),
                    video_recoed,
                    courseHistoryEntity.getVideo_name(),
                    "" + courseHistoryEntity.getVideo_history_id());
        } else {
            ToastUtil.showShort(StudyDataActivity.this, "暂无视频");
        }
    }

    /**
     * Created in initView and used only by the two sign-in requests.
     */
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Asks the server whether the tapped course still needs a sign-in. The raw reply reaches
     * mHandler as MSG_TYPE_SIGN_COUNT and a failure as MSG_TYPE_SIGN_COUNT_ERROR; both cases
     * dismiss the loading dialog shown here.
     */
    private void getSignCount() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "网络异常，请稍候重试");
            return;
        }

        mCustomDialogUtil.showDialog(this);

        Map<String, Object> params = new HashMap<>();
        params.put("formal_course_id", courseHistoryEntity.getLive_id());
        mHttpService52Util.getDataByServiceReturnData(params, "https://api.service.example/Course/Course/history_sign_count", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_SIGN_COUNT);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String error) {
                super.error(error);
                mHandler.sendEmptyMessage(MSG_TYPE_SIGN_COUNT_ERROR);
            }
        });
    }

    /**
     * 提示观看课程未签到天数
     *
     * @param signCountDay
     */
    private void showHisSignDialog(int signCountDay) {
        // Builds the sign-in prompt from layout_his_sign. The detail text is replaced only when
        // the count is positive, so for a count of 0 the layout's own text stays.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.layout_his_sign, null);
        builder.setView(view);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvPopDetail);
        if (signCountDay > 0) {
            tvDetail.setText(Html.fromHtml("亲，您观看回放课程学习<font color='#ff8200'>" + signCountDay + "</font>天，继续努力！"));
        }
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        // Not cancelable, so back presses and outside taps cannot close it. It is closed only by a
        // successful historySign, and it stays open after a failure so the button can be tapped
        // again.
        dialog.setCancelable(false);
        view.findViewById(R.id.tvSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historySign(dialog);
            }
        });
    }

    /**
     * Posts a sign-in of type 1 for the tapped course. Both callbacks switch to the UI thread
     * before touching the dialogs.
     */
    private void historySign(final androidx.appcompat.app.AlertDialog dialog) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "网络异常，请稍候重试");
            return;
        }

        mCustomDialogUtil.showDialog(this);

        Map<String, Object> params = new HashMap<>();
        params.put("formal_course_id", courseHistoryEntity.getLive_id());
        params.put("type", 1);
        mHttpService52Util.getDataByServiceReturnData(params, "https://api.service.example/Course/Course/history_sign", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // From here on, course taps go straight to turnToVideoPlay without asking
                        // for the sign count.
                        mIsSign = true;
                        ToastUtil.showShort(StudyDataActivity.this, "签到成功!");
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_HIS_SIGN, 1000);
                    }
                });
            }

            @Override
            public void error(String error) {
                super.error(error);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(StudyDataActivity.this, "签到失败，请重试!");
                    }
                });
            }
        });
    }

    /**
     * Logs in to the replay SDK with the room, live and record ids, and on success opens
     * PublicCourseReplayNewActivity with the play position and title. The listener must be
     * registered through setLoginParams before startLogin is called.
     */
    private void doLiveLogin(String historyId, String room_id, String live_id, String video_id, final int play_recoed, final String title, final String video_history_id) {
        ReplayLoginInfo mReplayLoginInfo;
        // The viewer name falls back to a fixed default when the user is not logged in or has an
        // empty nickname.
        mReplayLoginInfo = new ReplayLoginInfo();
        //Doclive USERID
        mReplayLoginInfo.setUserId("YOUR_CC_USER_ID");
        //Doclive ROOMID
        mReplayLoginInfo.setRoomId(room_id);
        //直播ID
        mReplayLoginInfo.setLiveId(live_id);
        //回放ID
        mReplayLoginInfo.setRecordId(video_id);
        //直播回放用户昵称
        mReplayLoginInfo.setViewerName(User.hasLogin(this) && !TextUtils.isEmpty(User.getInstance().user_nickname) ? User.getInstance().user_nickname : "百通学员");
        //用户token
        mReplayLoginInfo.setViewerToken("666");

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // SDK callbacks are posted through mHandler, so the toast and the activity start
                // run on the main thread that mHandler is bound to.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toastOnUiThread("登录成功");
                        // Keys and values are paired by index, nine of each, so a new extra needs
                        // an entry at the same position in both arrays; for example, index 4 pairs
                        // playProgress with play_recoed.
                        String[] keys = new String[]{"room_id", "videoId", "live_id", "liveType", "playProgress", "whereOpenMeTag", "title", "video_history_id", "study_data"};
                        Serializable[] values = new Serializable[]{room_id, video_id, live_id, "3", play_recoed, 4, title, video_history_id, true};
                        // Uses request code 0, the same as the local player.
                        skipForResult(keys, values, PublicCourseReplayNewActivity.class, 0);
                    }
                });
            }

            @Override
            public void onException(DWLiveException exception) {
                //登录失败后的业务逻辑处理
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        toastOnUiThread("登录失败：错误码：" + exception.getErrorCode() + "--" + exception.getMessage());
                    }
                });
            }
        }, mReplayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }


    /**
     * Loads the page. Without a network it only shows a toast and returns before any dialog
     * appears; otherwise it shows the loading dialog and sends the study-record and course-list
     * requests.
     */
    public void intNet() {
        if (!NetWorkStatusUtil.isNetworkAvailable(StudyDataActivity.this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        } else {
            customDialogUtil.showDialog(this);
        }
        User user = User.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        // The study record is keyed by the logged-in user's id, while the course-list request
        // sends no parameters.
        params.put("u_id", user.getU_id());
        HttpService52Util httpService52Util = new HttpService52Util(this);
        httpService52Util.getDataByServiceReturnJson(params, "https://api.service.example/course/data/study_record", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                // An empty reply only closes the loading dialog, through GET_DATA_E.
                if (obj == null || obj.toString().isEmpty()) {
                    mHandler.obtainMessage(GET_DATA_E, obj).sendToTarget();
                } else {
                    // Parsed in the callback, so mHandler receives a ready-made
                    // StudyCountDataBean.
                    StudyCountDataBean dataBean = gson.fromJson(obj.toString(), StudyCountDataBean.class);
                    if (dataBean != null) {
                        mHandler.obtainMessage(GET_DATA_S, dataBean).sendToTarget();
                    } else {
                        mHandler.obtainMessage(GET_DATA_S, obj).sendToTarget();
                    }
                }

            }

            @Override
            public void error(String error) {
                super.error(error);
                mHandler.obtainMessage(GET_DATA_ERROR, error).sendToTarget();
            }
        });
        new HttpService52Util(this).getDataByServiceReturnArray(new HashMap<>(), "https://api.service.example/course/course/getVideoCourse", CourseHistoryListEntity.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                if (obj == null || obj.toString().isEmpty()) {
                    mHandler.obtainMessage(GET_DATA_E, obj).sendToTarget();
                } else {
                    // The array call was given CourseHistoryListEntity.class, so the reply is cast
                    // to a list of that type and handed straight to the adapter.
                    List<CourseHistoryListEntity> list = (List<CourseHistoryListEntity>) obj;
                    adapter.setDate(list);
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                mHandler.obtainMessage(GET_DATA_ERROR, error).sendToTarget();
            }
        });
    }


    private LinearLayout viewChart;
    TextView score_order_tv;

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper. Most view updates from the network callbacks in this class pass
     * through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_S:
                    // Keeps the bean for the chart button before filling the views.
                    dataBean = (StudyCountDataBean) msg.obj;
                    customDialogUtil.dismissDialog();
                    fillUI(dataBean);
                    break;
                case GET_DATA_E:
                    customDialogUtil.dismissDialog();
                    break;
                case GET_DATA_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.showToast(StudyDataActivity.this, (String) msg.obj, R.mipmap.cuo,
                            2000);
                    break;

                case MSG_TYPE_SIGN_COUNT:
                    mCustomDialogUtil.dismissDialog();
                    try {
                        // The sign-count reply arrives as a raw JSON string. Any cast or parse
                        // failure is caught and printed, leaving only the dismissed loading
                        // dialog.
                        String jsonStr = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // optInt returns 0 for a missing is_need, so a reply without that key is
                        // treated as needing sign-in. For example, {"is_need":0,"count":5} shows
                        // the dialog with 5 days, while {"is_need":1} marks the user as signed and
                        // starts playback.
                        if (jsonObject.optInt("is_need") == 0) {//需要签到
                            int count = jsonObject.optInt("count");
                            showHisSignDialog(count);
                        } else {//不需要签到
                            mIsSign = true;
                            turnToVideoPlay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_TYPE_SIGN_COUNT_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(StudyDataActivity.this, "签到失败");
                    break;

                case GETT_CLASSES_SU:
                    customDialogUtil.dismissDialog();
                    userGetClasses = (UserGetClasses) msg.obj;
                    // A 200 code with a non-empty class list opens ReportActivity with that list.
                    // A 200 code with an empty list prompts the user to buy a course, and any
                    // other code shows the server's message.
                    if (userGetClasses.getCode() == 200) {
                        if (userGetClasses.getData().size() != 0) {
                            Intent classesIntent = new Intent(StudyDataActivity.this, ReportActivity.class);
                            classesIntent.putExtra("myclasses", (Serializable) userGetClasses.getData());
                            startActivity(classesIntent);
                        } else {
                            showLongToast("报班学员才可看哦，赶紧去购买课程吧~");
                        }
                    } else {
                        showLongToast(userGetClasses.getMessage());
                    }
                    break;
            }
        }

    };
    UserGetClasses userGetClasses;

    /**
     * Copies the statistics into the text views; a null total_count is shown as "0".
     */
    public void fillUI(StudyCountDataBean bean) {
        // 学习总时长
        tv_study_time.setText(bean.getData().getStudy_total());
        // 完成课程总时长
        tv_class_time.setText(bean.getData().getLive_total());
        // 签到天数
        tv_singin_count.setText(bean.getData().getHistory_total());
        // 做题数
        if (bean.getData().getTotal_count() != null) {
            tv_dosum.setText(bean.getData().getTotal_count());
        } else {
            tv_dosum.setText("0");
        }
        // 做题时间
        tv_dotime.setText(bean.getData().getExam_total());
        // 考试次数或做题正确率
        if (bean.getData().getResult_count() > 0) {
            // With at least one exam result, the last box is relabelled and shows the count, so a
            // result_count of 3 shows "3". Otherwise the box keeps its label and shows the correct
            // rate formatted by AppUtils.formatFloat.
            text_ok.setText("考试次数");
            tv_okPri.setText(bean.getData().getResult_count() + "");
        } else {
            tv_okPri.setText(AppUtils.formatFloat(bean.getData().getTruefloat()));
        }

    }

    /**
     * Fetches the user's classes with no network check and no parameters. The reply is parsed into
     * UserGetClasses and handled by the GETT_CLASSES_SU case, while errors go to GET_DATA_ERROR.
     */
    private void getClasses() {
        customDialogUtil.showDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        HttpService52Util httpService52Util = new HttpService52Util(this);
        httpService52Util.getDataByServiceReturnJson(params, "https://api.service.example/newyixue/User/getClasses", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                if (o == null || o.toString().isEmpty()) {
                    mHandler.obtainMessage(GET_DATA_E, o).sendToTarget();
                } else {
                    UserGetClasses userGetClasses = gson.fromJson(o.toString(), UserGetClasses.class);
                    if (userGetClasses != null) {
                        mHandler.obtainMessage(GETT_CLASSES_SU, userGetClasses).sendToTarget();
                    } else {
                        mHandler.obtainMessage(GETT_CLASSES_SU, o).sendToTarget();
                    }
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                mHandler.obtainMessage(GET_DATA_ERROR, error).sendToTarget();
            }
        });
    }
}

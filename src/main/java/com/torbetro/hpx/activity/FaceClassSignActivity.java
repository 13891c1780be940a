/*
 * Attendance screen for one offline course: it shows the class times, lets the user sign in, sign
 * out or sign out again, and displays a ticking clock. getData asks for the sign detail, and
 * bindData decides which buttons and result panels are visible and enabled from the statuses and
 * the current time. A sign click sends DoSigninRequest with type 1 for sign-in or 2 for sign-out.
 * Its reply opens a result dialog whose dismissal calls getData again, so the screen refreshes
 * after each sign. A Handler re-posts a one-second clock tick until onDestroy clears it.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.SignDialog;
import com.torbetro.hpx.alertDialog.SignRuleDialog;
import com.torbetro.hpx.entity.FaceClassBean;
import com.torbetro.hpx.request.CourseSignDetailRequest;
import com.torbetro.hpx.request.DoSigninRequest;
import com.torbetro.hpx.response.CourseSignDetailResponse;
import com.torbetro.hpx.response.DoSigninResponse;

/**
 * 签到
 */
public class FaceClassSignActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView startOval;
    private TextView classStartTime;
    private TextView middleOval;
    private TextView endOval;
    private TextView classEndTime;
    private LinearLayout startSignbtn;
    private LinearLayout endSignbtn;
    private LinearLayout startSignLayout;
    private View bottomLine;
    private TextView bottomOval;
    private LinearLayout endSignLayout;
    private TextView date;
    private TextView rule;
    private TextView signoutStatus;
    private TextView signinTime;
    private TextView signinAdd;
    private TextView signoutTime;
    private TextView signoutAdd;
    private TextView resignout;
    /**
     * Runs the clock ticks; onDestroy removes every pending tick from it.
     */
    private Handler handler = new Handler();
    private FaceClassBean classInfo;
    /**
     * Codes passed to showSignDialog to choose the success title.
     */
    private final int SIGNIN_SUCC = 1;
    private final int SIGNOUT_SUCC = 2;
    private TextView signout_clock;
    private TextView signin_clock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_class_sign);
        initViews();
        title.setRightButtonIcon(R.mipmap.icon_sign_history);
        classInfo = (FaceClassBean) getIntent().getSerializableExtra("classInfo");
        title.setText(classInfo.getName());
        // The history button forwards the same course to SignHistoryActivity.
        title.setRightBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FaceClassSignActivity.this,SignHistoryActivity.class);
                intent.putExtra("classInfo",classInfo);
                startActivity(intent);
            }
        });
        getData();
        initClock();
    }

    /**
     * Schedules one tick a second later. updataClock calls back here, so the tick repeats about
     * every second until the callbacks are removed.
     */
    private void initClock() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updataClock();
            }
        }, 1000);
    }

    private void updataClock() {
        // Takes milliseconds from System.currentTimeMillis and shows the same "HH:mm:ss" text,
        // such as "09:05:07", on both clock labels.
        String time = DateFormatUtils.formateTime(System.currentTimeMillis(), "HH:mm:ss");
        signin_clock.setText(time);
        signout_clock.setText(time);
        initClock();
    }

    private void getData() {
        CourseSignDetailRequest request = new CourseSignDetailRequest();
        request.setOffline_course_id(classInfo.getId());
        makeRequest(request);
    }

    private void bindData(CourseSignDetailResponse response) {
        date.setText(response.getDate());
        classStartTime.setText(response.getBegin_time());
        classEndTime.setText(response.getFinish_time());
        // Seconds since the epoch; the class-time checks below divide getTime by 1000 to compare
        // in this unit.
        long currentTime = System.currentTimeMillis() / 1000;
        String nowDay = DateFormatUtils.formateTime(currentTime, "yyyy.MM.dd");
        if (response.getSignin_status() == 0) {
            startSignbtn.setVisibility(View.VISIBLE);
            endSignbtn.setVisibility(View.VISIBLE);
            startSignLayout.setVisibility(View.GONE);
            endSignLayout.setVisibility(View.GONE);
            // Sign-in is enabled only on the class day and before the class ends. The date and
            // finish_time are joined, for example the date plus "17:30", to fit the
            // "yyyy.MM.ddHH:mm" pattern. Sign-out stays disabled until a sign-in is recorded.
            if (nowDay.equals(response.getDate()) && DateFormatUtils.getTime(response.getDate() +
                            response.getFinish_time(),
                    "yyyy.MM.ddHH:mm") / 1000 >= currentTime) {
                startSignbtn.setEnabled(true);
                endSignbtn.setEnabled(false);
            } else {
                startSignbtn.setEnabled(false);
                endSignbtn.setEnabled(false);
            }
        } else {
            // Once signed in, the sign-in button gives way to the recorded sign time and address.
            startSignbtn.setVisibility(View.GONE);
            startSignLayout.setVisibility(View.VISIBLE);
            signinTime.setText("签到时间：" + response.getSignin_time());
            signinAdd.setText(response.getAddress());
            signoutTime.setText("签退时间：" + response.getSignout_time());
            signoutAdd.setText(response.getAddress());

            if (response.getSignout_status() == 0) {
                endSignLayout.setVisibility(View.GONE);
                endSignbtn.setVisibility(View.VISIBLE);
                // Sign-out becomes possible on the class day once the class start time is at or
                // before now.
                if (nowDay.equals(response.getDate()) && DateFormatUtils.getTime(response.getDate() +
                                response.getBegin_time(),
                        "yyyy.MM.ddHH:mm") / 1000 <= currentTime) {
                    endSignbtn.setEnabled(true);
                } else {
                    endSignbtn.setEnabled(false);
                }
            } else {
                endSignLayout.setVisibility(View.VISIBLE);
                endSignbtn.setVisibility(View.GONE);
                signoutAdd.setText(response.getAddress());
                // Status 1 hides the sign-out status label; any other nonzero status shows it.
                if (1 == response.getSignout_status()) {
                    signoutStatus.setVisibility(View.GONE);
                } else {
                    signoutStatus.setVisibility(View.VISIBLE);
                }
                // Signing out again is offered only on the class day.
                if (!nowDay.equals(response.getDate())) {
                    resignout.setVisibility(View.GONE);
                } else {
                    resignout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        if ("/course/course/getCourseSignIn".equals(url)) {
            CourseSignDetailResponse response = (CourseSignDetailResponse) entity;
            bindData(response);
        } else if ("/course/course/signin".equals(url)) {
            DoSigninResponse response = (DoSigninResponse) entity;
            // A nonzero signin_time marks the reply as a sign-in. Otherwise it is treated as a
            // sign-out, and its signout_time is shown.
            if(response.getSignin_time() != 0){
                showSignDialog(SIGNIN_SUCC,response.getSignin_time(),response.getAddress());
            }else{
                showSignDialog(SIGNOUT_SUCC,response.getSignout_time(),response.getAddress());
            }
        }
    }

    private void initViews() {
        startOval = (TextView) findViewById(R.id.start_oval);
        classStartTime = (TextView) findViewById(R.id.class_start_time);
        middleOval = (TextView) findViewById(R.id.middle_oval);
        endOval = (TextView) findViewById(R.id.end_oval);
        classEndTime = (TextView) findViewById(R.id.class_end_time);
        startSignbtn = (LinearLayout) findViewById(R.id.start_signBtn);
        endSignbtn = (LinearLayout) findViewById(R.id.end_signBtn);
        startSignLayout = (LinearLayout) findViewById(R.id.start_sign_layout);
        bottomLine = findViewById(R.id.bottom_line);
        bottomOval = (TextView) findViewById(R.id.bottom_oval);
        endSignLayout = (LinearLayout) findViewById(R.id.end_sign_layout);
        date = (TextView) findViewById(R.id.date);
        rule = (TextView) findViewById(R.id.rule);
        signoutStatus = (TextView) findViewById(R.id.signout_status);
        signinTime = (TextView) findViewById(R.id.signin_time);
        signinAdd = (TextView) findViewById(R.id.signin_add);
        signoutTime = (TextView) findViewById(R.id.signout_time);
        signoutAdd = (TextView) findViewById(R.id.signout_add);
        resignout = (TextView) findViewById(R.id.resignout);
        signout_clock = (TextView) findViewById(R.id.signout_clock);
        signin_clock = (TextView) findViewById(R.id.signin_clock);
        rule.setOnClickListener(this);
        startSignbtn.setOnClickListener(this);
        endSignbtn.setOnClickListener(this);
        resignout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_signBtn:
            case R.id.resignout:
                // The end time is in seconds, so it is scaled to milliseconds. Before that moment
                // the user must confirm leaving early; after it the sign-out is sent directly. The
                // resign button takes the same path.
                if (System.currentTimeMillis() < classInfo.getEnd_time() * 1000L) {
                    new SignDialog(this).builder().setTitle("未到下课时间，确定要早退吗？").setMsg("")
                            .setOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doSign(2);
                        }
                    }).setButton("确定").show();
                } else {
                    doSign(2);
                }
                break;
            case R.id.rule:
                showRuleDialog();
                break;
            case R.id.start_signBtn:
                doSign(1);
                break;
        }
    }

    /**
     * Sign type 1 means sign-in and 2 means sign-out, as passed from onClick.
     */
    private void doSign(int signType) {
        signRequest(signType);
    }

    /**
     * Failure dialog titled by sign type; dismissing it reloads the sign detail, as the success
     * dialog does.
     */
    private void showSignFailDialog(int signType) {
        String title = (signType == 1) ? "签到失败" : "签退失败";
        new SignDialog(FaceClassSignActivity.this).builder()
                .setTitle(title)
                .setMsg("具体可查看签到规则").setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData();
            }
        }).show();
    }

    /**
     * Ids are sent as strings, and the class id ties the sign to the class that owns the course.
     */
    private void signRequest(int signType) {
        DoSigninRequest request = new DoSigninRequest();
        request.setSign_type(signType + "");
        request.setOffline_course_id(classInfo.getId() + "");
        request.setClass_id(classInfo.getClass_id() + "");
        makeRequest(request);
    }

    private void showSignDialog(int signType, long time, String add) {
        String title = (signType == SIGNIN_SUCC)?"签到成功":"签退成功";
        // The time is formatted with "yyyy.MM.dd  HH:mm:ss" and shown with the address returned by
        // the sign reply.
        String msg = String.format("签到时间：%s\n\n签到地点：%s",
                DateFormatUtils.formateTime(time,"yyyy.MM.dd  HH:mm:ss"), add);
        new SignDialog(FaceClassSignActivity.this).builder()
                .setTitle(title)
                .setMsg(msg).setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData();
            }
        }).show();
    }

    /**
     * Opens the sign-rule dialog when the rule label is tapped.
     */
    private void showRuleDialog() {
        new SignRuleDialog(FaceClassSignActivity.this).builder().show();
    }

    @Override
    protected void onDestroy() {
        // stop the self-rescheduling clock so it does not outlive the activity
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a clock tick on resume; each tick keeps re-posting itself through updataClock.
        initClock();
    }
}

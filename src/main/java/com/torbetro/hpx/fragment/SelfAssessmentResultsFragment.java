package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomActivity;
import com.torbetro.hpx.activity.SelfAssessmentActivity;
import com.torbetro.hpx.activity.UseAppFeedBackActivity;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.User;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;

import sobot.SobotModule;

/**
 * Results page of the self-assessment, with links to retake it, give feedback, contact a teacher
 * through Sobot chat, or book a free lesson.
 */
public class SelfAssessmentResultsFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_agin_test, tv_use_feedback, tv_suggestions;
    private Button btn_line_teacher, btn_free_test_paper;
    private FrameLayout fl_title_root;
    private EditText etSuggestion;
    private SobotModule sobotModule;
   private TextView unread_msg_num;
    private MyReceiver receiver;
    private User user;
    private LocalBroadcastManager mLocalBroadcastManager;
    @Override
    public View initView() {
        View rootView = inflater.inflate(R.layout.activity_self_assessment_results, null);
        sobotModule = new SobotModule(getActivity());
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        setUpView(rootView);
        setListener();
        return rootView;
    }

    private void setUpView(View rootView) {
        fl_title_root = (FrameLayout) rootView.findViewById(R.id.fl_title_root);
        // The layout also serves an activity, so its own title bar is hidden inside this fragment.
        fl_title_root.setVisibility(View.GONE);
        tv_agin_test = (TextView) rootView.findViewById(R.id.tv_agin_test);
        tv_agin_test.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_use_feedback = (TextView) rootView.findViewById(R.id.tv_use_feedback);
        tv_use_feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        etSuggestion = (EditText) rootView.findViewById(R.id.etSuggestion);
        tv_suggestions = (TextView) rootView.findViewById(R.id.tv_suggestions);
        btn_line_teacher = (Button) rootView.findViewById(R.id.btn_line_teacher);
        btn_free_test_paper = (Button) rootView.findViewById(R.id.btn_free_test_paper);
        unread_msg_num = (TextView) rootView.findViewById(R.id.unread_msg_num);
    }
    @Override
    public void onStart() {
        super.onStart();
        // The badge shows the unread chat count only when it is above 0; otherwise its text is
        // emptied.
        String msg = "";
        if (SobotApi.getUnreadMsg(getActivity().getApplicationContext()) > 0) {
            msg += SobotApi.getUnreadMsg(getActivity().getApplicationContext());
        }
        unread_msg_num.setText(msg);
    }

    private void setListener() {
        tv_agin_test.setOnClickListener(this);
        tv_use_feedback.setOnClickListener(this);
        btn_line_teacher.setOnClickListener(this);
        btn_free_test_paper.setOnClickListener(this);
    }

    @Override
    public void initData() {
        etSuggestion.setText("刚接触考试，比较有自信心。\n" +
                "有时间学习可以测试学习。");
        etSuggestion.setSelection(etSuggestion.getText().toString().length());
        tv_suggestions.setText(
                "\t\t\t\t通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法..." +
                        "通过免费评测试卷，获取学习方法...");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_line_teacher://联系老师
                // Opening the chat hides the badge; the receiver shows it again when a new count
                // arrives.
                unread_msg_num.setVisibility(View.GONE);
                mStartSobotChat();
                break;
            case R.id.tv_agin_test://再次定级
                // Index 0 sends the host back to the first question. The cast below requires the
                // host activity to be a SelfAssessmentActivity.
                Intent intent = new Intent("com.leyikao.jumptopage");
                intent.putExtra("index", 0);
                mLocalBroadcastManager.sendBroadcast(intent);
                ((SelfAssessmentActivity) getActivity()).startActivity(new Intent(getContext(), SelfAssessmentActivity.class));
                break;
            case R.id.tv_use_feedback://使用反馈
                skip(UseAppFeedBackActivity.class, false);
                break;
            case R.id.btn_free_test_paper://免费试听课
                skip(MyClassRoomActivity.class, false);
                break;
        }

    }
    /**
     * 启动智齿客服功能
     */
    private void mStartSobotChat() {
        // mIsLogin returns true when the user is NOT logged in, after opening the login page. Chat
        // is configured only for logged-in users.
        if (!mIsLogin()) {
            user = User.getInstance();
            sobotModule.startConfigureMethod(user, "", "", "","");
            // The same receiver instance is reused. It is registered on the activity, not the
            // LocalBroadcastManager, and must be unregistered there.
            if (receiver == null) {
                receiver = new MyReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("sobot_unreadCountBrocast");
            getActivity().registerReceiver(receiver, filter);
        }
    }
    /**
     * 未登录时跳转登录页
     *
     * @return 未登录时为true
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver stays null unless a logged-in user opened the chat, so there is nothing to
        // unregister otherwise.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
    /**
     * 智齿接收新消息
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取当前会话未读数或最后一条新消息
            int noReadNum = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");

            unread_msg_num.setVisibility(View.VISIBLE);
            unread_msg_num.setText(noReadNum+"");
            LogUtils.i("新消息内容:" + content);
        }
    }

}

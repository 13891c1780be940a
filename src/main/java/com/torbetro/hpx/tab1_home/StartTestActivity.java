/*
 * Shows the entry screen for one exam paper: its labels are filled from intent extras, and tapping
 * start forwards the paper name, mode, condition and user time to SimulationTestActivity. initView
 * reads the extras and picks the header from the type extra. buttonClick then reuses the fields
 * that initView saved. A main-thread Handler turns the result of a TestMaster paper request into
 * either the same navigation or an error snackbar, and onDestroy clears that Handler's queue.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.VipPaperBean;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;

/**
 * @title 考试入口界面
 */

public class StartTestActivity extends BaseActivity {
    @ViewInject(R.id.tv_test_title)
    private TextView mTestTitleTv;
    @ViewInject(R.id.tv_total_score)
    private TextView mTotalScoreTv;
    @ViewInject(R.id.tv_test_time)
    private TextView mTestTimeTv;
    @ViewInject(R.id.tv_question_count)
    private TextView mQuestionCountTv;
    @ViewInject(R.id.tv_introduction)
    private TextView mIntroductionTv;
    @ViewInject(R.id.tv_press)
    private TextView mPressTv;
    @ViewInject(R.id.tv_test_subtitle)
    private TextView mTestSubtitleTv;
    @ViewInject(R.id.tv_test_standard)
    private TextView mTestStandardTv;
    private CustomDialogUtil customDialogUtil;
    private VipPaperBean.VipPaper mVipPaper;
    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    /**
     * Paper name read in initView and forwarded unchanged to SimulationTestActivity by both the
     * button path and the handler path.
     */
    private String mPaper_name;
    //"条件限制"
    private String mCondition;
    //"用户答题耗时"
    private String mUserTime;

    /**
     * Exam mode. It stays -1 only until initView runs, and initView uses 0 when the "type" extra
     * is absent.
     */
    private int type = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_start_test);
        ViewUtils.inject(this);

        Intent intent = getIntent();
        mPaper_name = (String) intent.getSerializableExtra("paper_name");
        String p_title = (String) intent.getSerializableExtra("p_title");
        // These casts unbox, so both p_score and p_total_question must be present as Integer
        // extras; a missing one unboxes null and throws NullPointerException.
        int p_score = (Integer) intent.getSerializableExtra("p_score");
        String p_time = (String) intent.getSerializableExtra("p_time");
        int p_total_question = (Integer) intent.getSerializableExtra("p_total_question");
        //"条件限制"
        mCondition = intent.getStringExtra("condition");
        //"用户答题耗时"
        mUserTime = intent.getStringExtra("user_time");

        //type:0为历届真题，1为押题模考
        type = getIntent().getIntExtra("type", 0);
        // Any value other than 0 gets the mock-exam title, including an unexpected value such as
        // 2.
        if (type == 0) {
            mTitleTv.setText("历年真题");
        } else {
            mTitleTv.setText("押题模考");
        }
        mTestTitleTv.setText(p_title);
        // The introduction line says each question is worth one point, so the question count is
        // also the total score.
        mTotalScoreTv.setText(p_total_question + "分");
        // A missing, empty or "0" time falls back to a 90-minute label.
        if (TextUtils.isEmpty(p_time) || p_time.equals("0")) {
            mTestTimeTv.setText("90分钟");
        } else {
            mTestTimeTv.setText(p_time + "分钟");
        }
        mQuestionCountTv.setText(p_total_question + "道");
        mIntroductionTv.setText("总题数：" + p_total_question + "道题" + "  " + "每题一分");
        // The passing mark is 60% of the question count, truncated by the int cast: 45 questions
        // give 27, and 33 give 19.8, cut down to 19.
        mTestStandardTv.setText((int) (p_total_question * 0.6) + "分");
    }

    @OnClick({R.id.llBack, R.id.tv_start,})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_start:
                //试卷类型：0为历届真题，1为押题模考
                int paperType = type;
                // The keys and values are parallel arrays, so entry i of one pairs with entry i of
                // the other; the trailing commas are legal Java and add no element.
                skip(new String[]{"paper_name", "type", "condition", "user_time",}, new Serializable[]{mPaper_name,
                        paperType, mCondition, mUserTime,}, SimulationTestActivity.class,true);
                break;
        }
    }

    private static final int MSG_TYPE_GETPAPER = 100;
    private static final int MSG_TYPE_GETPAPER_ERROR = 101;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * handleMessage may touch views and the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The success path forwards only the paper name and type, without the condition
                // and user time that the button path adds.
                case MSG_TYPE_GETPAPER: {
                    customDialogUtil.dismissDialog();
                    String[] keys = new String[]{"paper_name", "type"};
                    Serializable[] values = new Serializable[]{mPaper_name, type};
                    skip(keys, values, SimulationTestActivity.class,true);
                }
                break;
                case MSG_TYPE_GETPAPER_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(context, getResources().getString(R.string.service_request_exception));
                    break;
            }
        }
    };

    private void getData() {
        customDialogUtil.showDialog(context);
        TestMaster testMaster = new TestMaster(this);
        // The observer only posts messages, so the UI work happens in mHandler whatever thread
        // TestMaster calls back on.
        testMaster.getPaper(mVipPaper.p_id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean o) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                msg.obj = o;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
            }
        });
    }

    /**
     * Opens LoginActivity and returns true when nobody is logged in; false tells the caller it may
     * continue.
     */
    private boolean mIsMustLogin() {
        if (!User.hasLogin(User.mContext)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so a late paper result cannot dismiss a dialog or start an
        // activity after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

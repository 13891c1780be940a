/*
 * Displays the outcome of a finished test from intent extras: used time, score, average seconds
 * per answered question and score-based tips, plus a list of recommended courses. Buttons lead to
 * analysis screens (wrong answers only or all answers), a retest of the same paper, a
 * recommended-course screen, or sharing. Sharing goes through ShareHelper with
 * oneKeyShareCallBack, whose three outcomes become messages on sharedResultHandler, which shows
 * one toast per outcome; onDestroy clears any pending messages.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.RecommendCourseActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.TestResultBean;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.PaperTestRsoultTipUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class TestResultActivity extends BaseActivity implements RecommandCourseAdapter.Callback {

    private String mPaperBean_name;
    private int mUsedTime;
    private int mScore;
    private int mAnswerNum;
    private String mPaper_title;
    /**
     * Filled from the JSON extra in initData; stays null when parsing yields null.
     */
    private UserAnswerBean[] mUserAnswerBeans;
    private String mAnswerJson;
    private TestResultBean mWrongCollection;

    /**
     * Stays -1 when the launching intent carries no "type" extra, and is passed unchanged to the
     * retest screen.
     */
    private int type = -1;

    private final String SHARE_STR_HIGH = "我在启航学苑《%1$s》中获得%2$d分，快来挑战我吧！";
    private final String SHARE_STR_LOW = "我在启航学苑《%1$s》中获得%2$d分，快来安抚一下我受伤的心灵吧！";

    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    @ViewInject(R.id.tv_used_time)
    private TextView mUsedTimeTv;
    @ViewInject(R.id.tv_score)
    private TextView mScoreTv;
    @ViewInject(R.id.tv_average_time)
    private TextView mTimeAverageTV;
    @ViewInject(R.id.tv_description)
    private TextView mDescriptionTv;
    @ViewInject(R.id.tv_advance)
    private TextView mAdvanceTv;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;

    private RecommandCourseAdapter mAdapter;
    private String[] mTips;
    private String mTurnType;
    private String mAverageTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        ViewUtils.inject(this);
        mTitleTv.setVisibility(View.GONE);
        mAdapter = new RecommandCourseAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the extras and writes them into the views injected in initView, so those views must
     * already be injected when this runs.
     */
    @Override
    protected void initData() {
        Intent it = getIntent();
        mPaperBean_name = (String) it.getSerializableExtra("paper_name");
        mPaper_title = (String) it.getSerializableExtra("title");
        mUsedTime = it.getIntExtra("usedTime", 0);
        mScore = it.getIntExtra("score", 0);
        type = it.getIntExtra("type", -1);
        mAnswerNum = it.getIntExtra("answerNum", 0);
        mWrongCollection = (TestResultBean) it.getSerializableExtra("wrongCollection");

        mAnswerJson = (String) it.getSerializableExtra("userAnswerBeans");
        // The raw JSON string is also kept in mAnswerJson so it can be handed on to the full
        // analysis screen as is.
        List<UserAnswerBean> userAnswerBeans = JSONUtils.json2Beans(mAnswerJson, UserAnswerBean.class);
        if (userAnswerBeans != null) {
            mUserAnswerBeans = userAnswerBeans.toArray(new UserAnswerBean[0]);
        }

        // Splits seconds into hours, minutes and seconds: 3725 s gives 3725 / 3600 = 1 hour, 125 /
        // 60 = 2 minutes and 125 % 60 = 5 seconds, shown as 01:02:05.
        int hour = mUsedTime / 3600;
        int minute = mUsedTime % 3600 / 60;
        int second = mUsedTime % 3600 % 60;
        String time = String.format("%02d:%02d:%02d", hour, minute, second);
        mUsedTimeTv.setText(time);
        mScoreTv.setText(mScore + "");

        // A zero answer count avoids dividing by zero by showing a fixed zero text and leaving
        // mAverageTime unset; otherwise, for example, 125 s over 4 answers gives 31.25.
        if (mAnswerNum == 0) {
            mTimeAverageTV.setText("0s/题");
        } else {
            double averageTime = (double) mUsedTime / (double) mAnswerNum;
            mAverageTime = new DecimalFormat("0.00").format(averageTime);
            mTimeAverageTV.setText(mAverageTime + "s/题");
        }
        // The tip array is read at indexes 0 to 2, as description text, advance text and a turn
        // type kept in mTurnType, so it needs at least three entries.
        mTips = PaperTestRsoultTipUtil.paperTestResult(this, mScore);
        mDescriptionTv.setText(mTips[0]);
        mAdvanceTv.setText(mTips[1]);
        mTurnType = mTips[2];
    }

    @Override
    public void onClickCourse() {

    }

    @OnClick({R.id.llBack, R.id.tv_top_save_img, R.id.tv_advance, R.id.tv_analyze, R.id.tv_retest, R.id.tv_promise_pass, R.id.tv_analyze_all})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_advance:
                // Builds share info whose title carries the score and whose link carries the
                // score, used seconds and formatted average time as query parameters.
                ShareInfo shareInfo = new ShareInfo();

                shareInfo.setSharetitle("启航医学题库，考试通关必备神器，我得了" + mScore + "分，不服来战");
                shareInfo.setShareinfo("历年真题、试题分析、预测试卷、助你快速提分!");
                String url = "https://v52.share-site.example/active/share/report.html?score=" + mScore + "&usertime=" + mUsedTime + "&averagetime=" + mAverageTime;
                // Tips are URL-encoded as UTF-8 because they hold non-ASCII text; if encoding
                // throws, the link is shared without the tip parameters.
                try {
                    url += "&tip1=" + URLEncoder.encode(mTips[0], "utf-8") + "&tip2=" + URLEncoder.encode(mTips[1], "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                KLog.i("----", "-----" + url);
                shareInfo.setLinkurl(url);
                share(shareInfo);
                break;
            case R.id.tv_analyze:
                onAnalyze();
                break;
            case R.id.tv_retest:
                onRetest();
                break;
            case R.id.tv_promise_pass:
                onPromisePass();
                break;
            case R.id.tv_top_save_img:
                // Shares a ShareInfo with no fields set here.
                share(new ShareInfo());
                break;
            case R.id.tv_analyze_all:
                // Analyze mode 2 opens the analysis for the whole paper with the full answer JSON,
                // while onAnalyze uses mode 1 with only the wrong-answer collection.
                Serializable[] serializables = new Serializable[]{mPaperBean_name, 2, mAnswerJson};
                skip(new String[]{"paper_name", "analyze", "userAnswerBeans"}, serializables, TestAnalyzeActivity.class, false);
                break;
            default:
                break;
        }
    }

    private void onAnalyze() {
        Serializable[] paramVal = {mWrongCollection, 1};
        skip(new String[]{"wrongCollection", "analyze"}, paramVal, TestAnalyzeActivity.class, false);
    }

    private void onRetest() {
        // Retest reuses the paper name and type read in initData.
        Serializable[] serializables = new Serializable[]{mPaperBean_name, type};
        skip(new String[]{"paper_name", "type"}, serializables, SimulationTestActivity.class, true);
    }

    private void onPromisePass() {
        skip(RecommendCourseActivity.class, false);
    }

    /**
     * Passes the object from shareInfo.getDefaultInstance() rather than shareInfo itself, together
     * with the shared result listener.
     */
    public void share(ShareInfo shareInfo) {
        ShareHelper.showShare(this, shareInfo.getDefaultInstance(), oneKeyShareCallBack);
    }

    /**
     * Configures a OnekeyShare directly from the share info, using the link for the title, site
     * and main URLs, and shows it with the same result listener.
     */
    private void showShare(ShareInfo shareInfo) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareInfo.getSharetitle());
        oks.setTitleUrl(shareInfo.getLinkurl());
        oks.setText(shareInfo.getShareinfo());
        oks.setImageUrl(shareInfo.getLinklogo());
        oks.setUrl(shareInfo.getLinkurl());
        oks.setComment("启航学苑试卷棒棒的");
        oks.setSite(shareInfo.getSharetitle());
        oks.setSiteUrl(shareInfo.getLinkurl());
        oks.setCallback(oneKeyShareCallBack);
        // 启动分享GUI
        oks.show(this);
    }

    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * Built during activity construction, so it handles messages on that thread's looper; each
     * outcome code maps to one toast and unknown codes are ignored.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(TestResultActivity.this, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(TestResultActivity.this, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(TestResultActivity.this, "您已经取消了分享，请重新分享！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each callback only logs and posts its outcome code; the toast itself is left to
     * sharedResultHandler.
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

    @Override
    protected void onDestroy() {
        // Drops queued outcome messages so no toast is raised for an activity that is already
        // being destroyed.
        sharedResultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

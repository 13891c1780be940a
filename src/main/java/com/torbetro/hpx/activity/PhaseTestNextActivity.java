/*
 * Shows the summary of a paper's latest stage-test attempt and its earlier attempts, or sends the
 * user straight to answering when there are none. initView builds the data-binding layout, creates
 * one TestPaperResultModule that both the binding and the TestPaperResultEventHandler use,
 * relabels the drawer header and attaches the record adapter. onStart calls initData on every run.
 * initData reads the TestPaperBean passed under "data" and asks QuestionNetMaster for the paper's
 * stage info. From the reply it either forwards to QuestionActivityNew or fills the module and the
 * list.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.PhaseTestRecordAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.StagePaperAnsweredResultBean;
import com.torbetro.hpx.bean.StageRecordBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.databinding.ActivityPhaseTestNextBinding;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.view.HeadDragView;
import com.socks.library.KLog;

import java.util.List;

public class PhaseTestNextActivity extends BaseActivity implements HeadDragView.OnDragUpdateListener {

    private ActivityPhaseTestNextBinding mBinding;
    private TextView tv_top_title;
    private HeadDragView hdv;
    private PhaseTestRecordAdapter adapter;
    private QuestionNetMaster questionNetMaster;
    private TestPaperResultEventHandler testPaperResultEventHandler;
    /**
     * Summary state read by the layout; the event handler holds this same instance, so values
     * written in fillLastAnswerResult are seen by both.
     */
    private TestPaperResultModule testPaperResultModule;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        questionNetMaster = new QuestionNetMaster(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phase_test_next);

        mBinding.setIsFromPhaseTest(true);
        View back = mBinding.getRoot().findViewById(R.id.llBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        testPaperResultModule = new TestPaperResultModule();
        mBinding.setTestPaperResultModule(testPaperResultModule);

        // Built from the module already set on the binding, so binding and handler share one
        // object; init(this) hands it the activity before it is bound to the layout.
        testPaperResultEventHandler = new TestPaperResultEventHandler(testPaperResultModule);

        testPaperResultEventHandler.init(this);
        mBinding.setEventHandler(testPaperResultEventHandler);

        //错题抽屉的顶部控件
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        TextView tv_score = (TextView) findViewById(R.id.tv_score);
        TextView tv_see_error_tip = (TextView) findViewById(R.id.tv_see_error_tip);
        View btn_see_error_answers = findViewById(R.id.btn_see_error_answers);

        // The drawer header is reused: its three columns become answer time, total score and
        // score, the wrong-answer tip is shown and the wrong-answer button is hidden.
        tv_time.setText("答题时间");
        tv_total_score.setText("总分");
        tv_score.setText("得分");
        tv_see_error_tip.setVisibility(View.VISIBLE);
        btn_see_error_answers.setVisibility(View.GONE);

        adapter = new PhaseTestRecordAdapter(this);
        mBinding.listv.setAdapter(adapter);
    }


    /**
     * 请求阶段测试记录，没有记录时直接进入答题
     */
    @Override
    protected void initData() {
        // The paper must arrive as a Serializable TestPaperBean under "data"; the anonymous
        // observer below captures it for the no-record branch.
        TestPaperBean testPaperBean = (TestPaperBean) getIntent().getSerializableExtra("data");
        tv_top_title.setText(testPaperBean.p_title);

        questionNetMaster.getPaperStageInfo(testPaperBean.p_id, new CacheManager.SingleBeanResultObserver<StagePaperAnsweredResultBean>() {

            @Override
            public void result(StagePaperAnsweredResultBean data) {
                List<StageRecordBean> rlist = data.getRlist();
                // No earlier attempt means the user goes straight to answering; otherwise the
                // newest result fills the summary and all attempts fill the list.
                if (rlist.isEmpty()) {
                    goToQuestionActivity(testPaperBean);
                } else {
                    fillLastAnswerResult(data);
                    fiiAdapterData(rlist);
                }
            }
        });

    }

    /**
     * Copies the paper's fields into extras for QuestionActivityNew, with answer_mode fixed at
     * 101, then finishes so that Back from the question screen does not land on this empty record
     * screen.
     */
    private void goToQuestionActivity(TestPaperBean testPaperBean) {
        Intent intent = new Intent();
        intent.putExtra("paperid", testPaperBean.p_id);
        intent.putExtra("p_title", testPaperBean.p_title);
        intent.putExtra("p_time", testPaperBean.p_time);
        intent.putExtra("show_analysis", testPaperBean.show_analysis);
        intent.putExtra("answer_mode", 101);
        intent.putExtra("tname", testPaperBean.tname);
        intent.putExtra("qualified", testPaperBean.qualified);
        intent.putExtra("is_remind", testPaperBean.is_remind);
        intent.putExtra("pass_info", testPaperBean.pass_info);
        intent.putExtra("nopass_info", testPaperBean.nopass_info);
        intent.putExtra("good_info", testPaperBean.good_info);
        KLog.i("paperid = " + testPaperBean.p_id);
        KLog.i("p_title = " + testPaperBean.p_title);
        //直接进入试卷
        intent.setClass(context, QuestionActivityNew.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the records again each time the screen comes to the foreground.
        initData();
    }

    /**
     * 填充列表数据
     *
     * @param rlist
     */
    private void fiiAdapterData(List<StageRecordBean> rlist) {
        // Passes the whole record list to the adapter in a single replaceAll call each time a
        // reply arrives.
        adapter.replaceAll(rlist);
    }

    /**
     * 填充成绩结果
     *
     * @param data
     */
    private void fillLastAnswerResult(StagePaperAnsweredResultBean data) {
        testPaperResultModule.setShow_analysis(data.show_analysis);
        testPaperResultModule.pid = data.paperid;

        testPaperResultModule.setP_title(data.p_title);
        testPaperResultModule.p_time = String.valueOf(data.p_time);
        testPaperResultModule.is_remind = data.is_remind;
        testPaperResultModule.pass_info = data.pass_info;
        testPaperResultModule.nopass_info = data.nopass_info;
        testPaperResultModule.good_info = data.good_info;

        // Rank is shown as own place over total, e.g. my_pm 3 and total_pm 50 give "3/50".
        testPaperResultModule.setRank(String.valueOf(data.my_pm).concat("/").concat(String.valueOf(data.total_pm)));
        // use_time is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
        testPaperResultModule.setUsed_time(DateUtil.calculatTime(data.use_time * 1000));
        // Share of correct answers rounded to a whole percent: 7 right of 9 gives 700.0 / 9 =
        // 77.8, which rounds to 78; with both counts at 0 the division is NaN and rounds to 0.
        testPaperResultModule.setRight_percent((int) Math.round(data.true_count * 100.0 / data.total_count));
        testPaperResultModule.setTotal_count(data.total_count);
        testPaperResultModule.setError_count(data.error_count);
        testPaperResultModule.setNot_do_count(data.empty_count);
        // Set last, once every other field of the module has been filled.
        testPaperResultModule.setFlag(1);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Asks the list to lay itself out again once the drawer has closed.
        mBinding.listv.requestLayout();
    }

    @Override
    public void onDraging(float percent) {

    }

}

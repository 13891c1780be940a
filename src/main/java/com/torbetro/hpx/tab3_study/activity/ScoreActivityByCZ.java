/*
 * Shows the result screen after a test paper is finished. It reads scores, counts, texts and
 * question lists from the launching Intent, works out the right-answer percentage, and fills a
 * TestPaperResultModule that the data-binding layout and TestPaperResultEventHandler share. It
 * also picks one reminder text by score tier and builds a share-prompt dialog. The back key and
 * the back button both just finish the activity.
 */
package com.torbetro.hpx.tab3_study.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.databinding.ActivityScoreByCzBinding;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MyStringUtil;
import com.torbetro.hpx.util.TxtPartColorUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ScoreActivityByCZ extends BaseActivity implements View.OnClickListener {
    private View rootView;
    private TextView tv_top_title;
    private String p_title;
    /**
     * Binding for activity_score_by_cz; it is created in initView and later reads tvMkTip
     * directly.
     */
    private ActivityScoreByCzBinding mBinding;
    private TestPaperResultModule testPaperResultModule;
    private TestPaperResultEventHandler testPaperResultEventHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_score_by_cz);
        rootView = mBinding.getRoot();
        tv_top_title = rootView.findViewById(R.id.tv_top_title);
        // The module is created before the handler because the handler's constructor takes it, so
        // the layout and the handler work on the same instance.
        testPaperResultModule = new TestPaperResultModule();
        mBinding.setTestPaperResultModule(testPaperResultModule);

        testPaperResultEventHandler = new TestPaperResultEventHandler(testPaperResultModule);
        testPaperResultEventHandler.init(this);
        mBinding.setEventHandler(testPaperResultEventHandler);
    }

    @Override
    protected void initData() {
        super.initData();

        // Uses the title view found in initView, so this must run after initView.
        tv_top_title.setText("考试成绩");

        resolveIntentData();
    }

    private void resolveIntentData() {
        Intent intent = getIntent();
        int myRank = intent.getIntExtra("my_pm", 0);
        int totalPm = intent.getIntExtra("total_pm", 0);
        long usedTime = intent.getLongExtra("used_time", 0);
        int totalScore = intent.getIntExtra("totalScore", 0);
        int errorCount = intent.getIntExtra("error_count", 0);
        int notDoCount = intent.getIntExtra("not_do_count", 0);
        // Counts unanswered and wrong questions as not right, e.g. totalScore 20, errorCount 3,
        // notDoCount 2 gives 15/20 = 0.75, rounded to 75; with all three at 0, 0/0 is NaN and
        // Math.round returns 0.
        int rightPercent = Math.round(((totalScore - errorCount - notDoCount) * 1.0f / totalScore) * 100);
        int is_remind = intent.getIntExtra("is_remind", 0);
        String pass_info = intent.getStringExtra("pass_info");
        String nopass_info = intent.getStringExtra("nopass_info");
        String good_info = intent.getStringExtra("good_info");
        p_title = intent.getStringExtra("p_title");
        String paperid = intent.getStringExtra("paperid");
        int p_time = intent.getIntExtra("p_time", 0);
        List<QuestionBean> errorQuestionItems = (List<QuestionBean>) intent.getSerializableExtra("errorQuestionItems");
        List<QuestionBean> qustionItems = (List<QuestionBean>) intent.getSerializableExtra("qustionItems");
        List<String> uAnswerList = intent.getStringArrayListExtra("uAnswerList");
        // Keep only the answers that are wrong and not blank
        Iterator<String> iterator = uAnswerList == null ? null : uAnswerList.iterator();
        // The index i counts iterations, not the remaining size, so after iterator.remove it still
        // pairs each answer with the question at the same original position; qustionItems must
        // therefore have at least as many entries as uAnswerList.
        for (int i = 0; iterator != null && iterator.hasNext(); i++) {
            String answer = iterator.next();
            // The answer is removed when, after whitespace is stripped, it matches e_result
            // regardless of character order, or when it is empty.
            if (MyStringUtil.isEqualIgnoreOrder(StringUtils.deleteWhitespace(qustionItems.get(i).e_result), StringUtils.deleteWhitespace(answer)) || StringUtils.deleteWhitespace(answer).isEmpty()) {
                iterator.remove();
            }
        }
        int show_analysis = intent.getIntExtra("show_analysis", 2);
        testPaperResultModule.setShow_analysis(show_analysis);
        // When no answer is left after filtering, or the list was absent, show_analysis is forced
        // to 2 whatever the Intent passed.
        if (uAnswerList == null || uAnswerList.size() == 0) {
            testPaperResultModule.setShow_analysis(2);
        }
        // Rank is shown as "myRank/totalPm", e.g. 3/120; missing extras give 0/0.
        testPaperResultModule.setRank(String.valueOf(myRank) + "/" + String.valueOf(totalPm));
        testPaperResultModule.setUsed_time(DateUtil.calculatTime(usedTime));
        testPaperResultModule.setRight_percent(rightPercent);
        testPaperResultModule.setTotal_count(totalScore);
        testPaperResultModule.setError_count(errorCount);
        testPaperResultModule.setNot_do_count(notDoCount);
        testPaperResultModule.setFlag(1);
        testPaperResultModule.setP_title(p_title);

        // Keeps the title, paper id and time so the handler can start the same paper again.
        testPaperResultModule.reAnswerPaperParams = new TestPaperResultModule.ReAnswerPaperParams(p_title, paperid, p_time);

        testPaperResultModule.errorQuestionItems = errorQuestionItems;
        testPaperResultModule.uAnswerList = uAnswerList;
        testPaperResultModule.is_remind = is_remind;
        testPaperResultModule.pass_info = pass_info;
        testPaperResultModule.nopass_info = nopass_info;
        testPaperResultModule.good_info = good_info;


        // Tiers are checked from the top down, so a tier with an empty text falls through to the
        // next one: at 85 percent with empty good_info, pass_info is shown, but at 70 percent with
        // empty pass_info nothing is shown because the last branch needs under 60.
        if (is_remind == 1) {
            CharSequence remindContent = null;
            if (rightPercent >= 80 && good_info != null && !good_info.isEmpty()) {
                // When the text contains the 【咨询】 marker, that part is styled with the
                // custom_normal colour; otherwise the plain string is used.
                if (good_info.contains("【咨询】")) {
                    remindContent = TxtPartColorUtil.getStyleText(good_info, "【咨询】", R.color.custom_normal);
                } else {
                    remindContent = good_info;
                }
            } else if (rightPercent >= 60 && pass_info != null && !pass_info.isEmpty()) {
                if (pass_info.contains("【咨询】")) {
                    remindContent = TxtPartColorUtil.getStyleText(pass_info, "【咨询】", R.color.custom_normal);

                } else {
                    remindContent = pass_info;
                }
            } else if (rightPercent < 60 && nopass_info != null && !nopass_info.isEmpty()) {
                if (nopass_info.contains("【咨询】")) {
                    remindContent = TxtPartColorUtil.getStyleText(nopass_info, "【咨询】", R.color.custom_normal);
                } else {
                    remindContent = nopass_info;
                }
            }
            if (remindContent != null) {
                mBinding.tvMkTip.setText(remindContent);
                mBinding.tvMkTip.setVisibility(View.VISIBLE);
            } else {
                mBinding.tvMkTip.setVisibility(View.GONE);
            }
        } else {
            mBinding.tvMkTip.setVisibility(View.GONE);
        }
        // The prompt wording depends only on the 60 percent threshold, the same cut-off used for
        // the pass text.
        String message = rightPercent >= 60 ? "答的不错，得瑟一下!" : "答的不好，找人安慰一下！";
        DialogFactory.TipDialogBuilder dialogBuilder = new DialogFactory.TipDialogBuilder(this)
                .message(message)
                .negativeButton("孤独承受", null)
                .positiveButton("发给朋友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        testPaperResultEventHandler.share(null);
                    }
                });
        // The dialog is created here only so its window can get the result animation style.
        dialogBuilder.build().create().getWindow().setWindowAnimations(R.style.score_result_Dialog_Anim_Style);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // llBack lives inside the bound root view, so this needs rootView from initView.
        rootView.findViewById(R.id.llBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                handleReturn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog left open by LoadingDialog, then lets the handler release its
        // own resources.
        LoadingDialog.dismissProgressDialog();
        testPaperResultEventHandler.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is consumed, so back behaves exactly like the llBack button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleReturn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleReturn() {
        finish();
    }
}

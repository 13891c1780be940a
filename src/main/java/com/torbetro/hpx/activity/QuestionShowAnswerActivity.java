/*
 * Shows an answer-review screen that pages through a list of questions passed in the launching
 * Intent, displaying one question at a time with its options, correct answer, explanation and the
 * user's own choice highlighted. initView binds the views, then initData wires the click listeners
 * and calls getListData, which reads the extras and draws the starting question through onPaint.
 * curIndex is the shared cursor: the previous/next buttons move it within the list and call
 * onPaint, which fills the texts, shows or hides options E and F, and calls Huixian to recolour
 * the option letters. Huixian first resets every letter through clearSelected, then marks each
 * letter found in the user's stored answer string for the current index.
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class QuestionShowAnswerActivity extends BaseActivity implements View.OnClickListener {
    Context context;

    private LinearLayout llBack;

    TextView tv_top_title;

    TextView tv_paper_name;

    TextView tv_guess;

    TextView tv_question_title;

    TextView tv_A, tv_B, tv_C, tv_D, tv_E, tv_F;

    TextView tv_A_option, tv_B_option, tv_C_option, tv_D_option, tv_E_option, tv_F_option;

    TextView tv_answer;

    TextView tv_analyze;

    TextView tv_questionCurrentCount;

    TextView tv_questionCount;

    LinearLayout ll_A, ll_B, ll_C, ll_D, ll_E, ll_F;


    Button btn_pre, btn_next;

    String p_title;

    long startTime;
    /**
     * Index into qustionItems of the question on screen; getListData overwrites this initial 0
     * with the "position" extra.
     */
    int curIndex = 0;

    private int show_analysis;

    /**
     * User answers parallel to qustionItems by index; when absent from the Intent it stays null
     * and no option is highlighted.
     */
    ArrayList<String> uAnswerList = null;

    /**
     * Replaced wholesale by the "qustionItems" extra in getListData, so this empty list is only
     * the value before that call.
     */
    private List<QuestionBean> qustionItems = new ArrayList<QuestionBean>();

    QuestionBean questionBean;

    String jsonString;

    int i = 0;

    /**
     * Must run before initData, since initData attaches listeners to the buttons found here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        KLog.i("onCreate调用了.....");
        setContentView(R.layout.aty_question_show_answer);
        context = this;

        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_paper_name = (TextView) findViewById(R.id.tv_paper_name);
        tv_guess = (TextView) findViewById(R.id.tv_guess);
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);

        ll_A = (LinearLayout) findViewById(R.id.ll_A);
        ll_B = (LinearLayout) findViewById(R.id.ll_B);
        ll_C = (LinearLayout) findViewById(R.id.ll_C);
        ll_D = (LinearLayout) findViewById(R.id.ll_D);
        ll_E = (LinearLayout) findViewById(R.id.ll_E);
        ll_F = (LinearLayout) findViewById(R.id.ll_F);

        tv_A = (TextView) findViewById(R.id.tv_A);
        tv_B = (TextView) findViewById(R.id.tv_B);
        tv_C = (TextView) findViewById(R.id.tv_C);
        tv_D = (TextView) findViewById(R.id.tv_D);
        tv_E = (TextView) findViewById(R.id.tv_E);
        tv_F = (TextView) findViewById(R.id.tv_F);

        tv_A_option = (TextView) findViewById(R.id.tv_A_option);
        tv_B_option = (TextView) findViewById(R.id.tv_B_option);
        tv_C_option = (TextView) findViewById(R.id.tv_C_option);
        tv_D_option = (TextView) findViewById(R.id.tv_D_option);
        tv_E_option = (TextView) findViewById(R.id.tv_E_option);
        tv_F_option = (TextView) findViewById(R.id.tv_F_option);

        tv_answer = (TextView) findViewById(R.id.tv_answer);
        tv_analyze = (TextView) findViewById(R.id.tv_analyze);


        tv_questionCurrentCount = (TextView) findViewById(R.id.tv_questionCurrentCount);
        tv_questionCount = (TextView) findViewById(R.id.tv_questionCount);

        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_next = (Button) findViewById(R.id.btn_next);

    }

    @Override
    protected void initData() {
        super.initData();

        llBack.setOnClickListener(this);

        btn_pre.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_top_title.setText("答案解析");

        Intent intent = getIntent();
        p_title = intent.getStringExtra("p_title");
        // Falls back to 2 when the extra is missing.
        show_analysis = intent.getIntExtra("show_analysis", 2);

        tv_paper_name.setText(p_title);
        // getListData ends by drawing the first question, so the screen is filled before startTime
        // is recorded.
        getListData(intent);
        startTime = System.currentTimeMillis();
    }

    /**
     * One handler serves the back area and both paging buttons, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                // At index 0 the cursor stays put and only a toast is shown.
                if (curIndex == 0) {
                    ToastUtil.showShort(context, "已经是第一题了");
                } else {
                    curIndex = curIndex - 1;
                    onPaint();
                }
                break;

            case R.id.btn_next:
                // With a 5-question list the last index is 4, so pressing next at 4 shows a toast;
                // at 3 it moves to 4 and redraws.
                if (curIndex == qustionItems.size() - 1) {
                    ToastUtil.showShort(context, "已经是最后一题了");
                } else {
                    // onPaint immediately rewrites this counter as curIndex + 1, so the value
                    // shown after the click is the new position, 1-based.
                    tv_questionCurrentCount.setText(curIndex + "");
                    curIndex = curIndex + 1;
                    onPaint();
                }
                break;
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示当前题目及其选项
     */
    private void onPaint() {
        // An empty list leaves the screen as it is and returns before any get(curIndex).
        if (this.qustionItems.size() == 0) {
            return;
        }
        questionBean = qustionItems.get(curIndex);

        tv_questionCurrentCount.setText((curIndex + 1) + "");
        tv_questionCount.setText(this.qustionItems.size() + "");
        tv_guess.setText(questionBean.e_probability + "%的老师觉得会考");
        String qType = null;
        // Only the exact string "0" means single choice; any other value, including null, is
        // labelled multiple choice.
        if ("0".equals(questionBean.e_exam_type)) {
            qType = "(单选)";
        } else {
            qType = "(多选)";
        }
        tv_question_title.setText((curIndex + 1) + ". " + questionBean.e_title + "  " + qType);
        tv_answer.setText("正确答案:  " + questionBean.e_result);
        tv_analyze.setText("答案解析:  " + questionBean.e_analyze);
        if (qustionItems.get(curIndex) != null) {
            // E and F are hidden first on every redraw so that a question with fewer options does
            // not keep rows left visible by the previous one.
            ll_E.setVisibility(View.GONE);
            ll_F.setVisibility(View.GONE);


            // The option count arrives as a string; a non-numeric value makes parseInt throw, and
            // counts other than 5 or 6 leave E and F hidden, so a count of 5 shows A–E and 6 shows
            // A–F.
            int length = Integer.parseInt(qustionItems
                    .get(curIndex).e_answer_count);
            switch (length) {
                case 5:
                    ll_E.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ll_E.setVisibility(View.VISIBLE);
                    ll_F.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            QuestionBean.Eanswer option = qustionItems.get(curIndex).eanswer;
            // When the options object is missing the option texts are not touched, so they keep
            // whatever the previous question showed.
            if (option != null) {
                tv_A_option.setText(option.getA());
                tv_B_option.setText(option.getB());
                tv_C_option.setText(option.getC());
                tv_D_option.setText(option.getD());
                tv_E_option.setText(option.getE());
                tv_F_option.setText(option.getF());
            }
            // Runs after the texts are set so the highlight matches the question now on screen.
            this.Huixian();
        }
    }

    /**
     * 回显用户选择，实际上回显的是用户选择之后的结果
     */
    private void Huixian() {
        // Clearing first removes the previous question's highlight, even when no answers were
        // passed in.
        clearSelected();
        if (uAnswerList == null) {
            return;
        }
        // The answer list must have an entry at curIndex; each letter is tested independently, so
        // an answer of "AC" highlights both A and C.
        String input = uAnswerList.get(curIndex).toString();
        KLog.i("当前题目的用户答案",
                uAnswerList.get(curIndex).toString());
        if (input.contains("A")) {
            optionSelected(tv_A);
        }
        if (input.contains("B")) {
            optionSelected(tv_B);
        }
        if (input.contains("C")) {
            optionSelected(tv_C);
        }
        if (input.contains("D")) {
            optionSelected(tv_D);
        }
        if (input.contains("E")) {
            optionSelected(tv_E);
        }
        if (input.contains("F")) {
            optionSelected(tv_F);
        }
    }

    /**
     * 接受参数
     */
    private void getListData(Intent intent) {
        // The extra is cast to List<QuestionBean> without a type check, so its element type must
        // match what the sender put in.
        qustionItems = (List<QuestionBean>) intent
                .getSerializableExtra("qustionItems");
        uAnswerList = intent.getStringArrayListExtra("uAnswerList");
        // getInt returns 0 when "position" is missing, opening on the first question.
        curIndex = intent.getExtras().getInt("position");
        if (uAnswerList != null) {
            KLog.i("用户答案集合的大小", uAnswerList.size());
        }
        if (qustionItems != null) {
            KLog.i("题目集合的大小", qustionItems.size());
        }
        KLog.i("传递过来curIndex的值", curIndex);
        // Draws the question at the received position; qustionItems must be non-null here, since
        // onPaint calls size() on it.
        onPaint();
    }

    /**
     * 清除选中
     */
    private void clearSelected() {
        // The reset look is blue text on a light grey fill; each letter's background must be a
        // GradientDrawable or the casts below throw.
        tv_A.setTextColor(Color.rgb(0, 153, 249));
        tv_B.setTextColor(Color.rgb(0, 153, 249));
        tv_C.setTextColor(Color.rgb(0, 153, 249));
        tv_D.setTextColor(Color.rgb(0, 153, 249));
        tv_E.setTextColor(Color.rgb(0, 153, 249));
        tv_F.setTextColor(Color.rgb(0, 153, 249));

        ((GradientDrawable) tv_A.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_B.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_C.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_D.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_E.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_F.getBackground()).setColor(Color.rgb(246, 246, 246));
    }

    /**
     * 选中
     */
    private void optionSelected(TextView v) {
        // The selected look inverts the reset one: light grey text on a red fill.
        v.setTextColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) v.getBackground()).setColor(Color.rgb(252, 93, 90));
    }

    /**
     * 未选中
     */
    private void optionUnSelected(TextView v) {
        // Restores a single option to the same blue-on-light-grey look that clearSelected applies
        // to all six.
        v.setTextColor(Color.rgb(0, 153, 249));
        ((GradientDrawable) v.getBackground()).setColor(Color.rgb(246, 246, 246));
    }
}

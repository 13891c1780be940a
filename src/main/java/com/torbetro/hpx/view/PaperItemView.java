/*
 * Shows one question of a published paper in read-only form, with its correct answer already
 * marked. fillData hands the paper title and the question to handleView. handleView looks up every
 * child view, shows the answer section and hides the feedback, ask-question, answer-count and
 * divider views, then calls onPaint. onPaint fills the title, the useful count, the option texts
 * and the optional E–H rows. It then calls Huixian, which uses clearSelected to reset all eight
 * letter badges before highlighting each letter found in the result string. Views are looked up
 * again on every fillData call, so the fields are set only once fillData has run.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.QuestionBean;

public class PaperItemView extends FrameLayout {
    /**
     * Because the layout is inflated with attachToRoot true, inflate returns the root it attached
     * to, so this holds this FrameLayout rather than the layout's own top view.
     */
    private View rootView;
    private TextView tv_paper_name;
    private TextView tv_question_title;

    /**
     * Each letter has a row container, an option-text view and a letter badge; the badge's
     * background must be a GradientDrawable, or the highlight methods throw ClassCastException.
     */
    private View ll_A;
    private TextView tv_A_option;
    private TextView tv_A;

    private View ll_B;
    private TextView tv_B_option;
    private TextView tv_B;

    private View ll_C;
    private TextView tv_C_option;
    private TextView tv_C;

    private View ll_D;
    private TextView tv_D_option;
    private TextView tv_D;

    private View ll_E;
    private TextView tv_E_option;
    private TextView tv_E;

    private View ll_F;
    private TextView tv_F_option;
    private TextView tv_F;

    private View ll_G;
    private TextView tv_G_option;
    private TextView tv_G;

    private View ll_H;
    private TextView tv_H_option;
    private TextView tv_H;

    private TextView tv_ding;


    private View ll_answer_part_wrapper;
    private View rl_feedback;
    private TextView tv_right_answer;
    private TextView tv_answer_analyse;
    private TextView tv_to_ask_question;
    private TextView tv_answer_count;


    /**
     * Holds e_good parsed as an int; when e_good is empty it keeps its earlier value.
     */
    int ding = 0;

    public PaperItemView(Context context) {
        this(context, null);
    }

    public PaperItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PaperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout becomes this view's child, so all later findViewById lookups search inside
        // it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_question_page_view_for_publish_paper_item, this, true);
    }

    /**
     * Can be called again on the same view; each call redoes every lookup and repaints, and the
     * highlights are reset first.
     */
    public void fillData(String paperTitle,QuestionBean questionBean) {
        handleView(rootView,paperTitle,questionBean);
    }
    private void handleView(View view, String paperTitle, QuestionBean questionBean) {

        // The paper name is set before the null check in onPaint, so it shows even when the
        // question is null.
        tv_paper_name = (TextView) view.findViewById(R.id.tv_paper_name);
        tv_paper_name.setText(paperTitle);
        tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
        ll_A = view.findViewById(R.id.ll_A);
        ll_B = view.findViewById(R.id.ll_B);
        ll_C = view.findViewById(R.id.ll_C);
        ll_D = view.findViewById(R.id.ll_D);

        ll_E = view.findViewById(R.id.ll_E);
        ll_F = view.findViewById(R.id.ll_F);
        ll_G = view.findViewById(R.id.ll_G);
        ll_H = view.findViewById(R.id.ll_H);


        tv_A_option = (TextView) view.findViewById(R.id.tv_A_option);
        tv_B_option = (TextView) view.findViewById(R.id.tv_B_option);
        tv_C_option = (TextView) view.findViewById(R.id.tv_C_option);
        tv_D_option = (TextView) view.findViewById(R.id.tv_D_option);

        tv_E_option = (TextView) view.findViewById(R.id.tv_E_option);
        tv_F_option = (TextView) view.findViewById(R.id.tv_F_option);
        tv_G_option = (TextView) view.findViewById(R.id.tv_G_option);
        tv_H_option = (TextView) view.findViewById(R.id.tv_H_option);

        tv_A = (TextView) view.findViewById(R.id.tv_A);
        tv_B = (TextView) view.findViewById(R.id.tv_B);
        tv_C = (TextView) view.findViewById(R.id.tv_C);
        tv_D = (TextView) view.findViewById(R.id.tv_D);

        tv_E = (TextView) view.findViewById(R.id.tv_E);
        tv_F = (TextView) view.findViewById(R.id.tv_F);
        tv_G = (TextView) view.findViewById(R.id.tv_G);
        tv_H = (TextView) view.findViewById(R.id.tv_H);

        tv_ding = (TextView) view.findViewById(R.id.tv_ding);
        //显示答案，隐藏反馈
        ll_answer_part_wrapper = view.findViewById(R.id.ll_answer_part_wrapper);
        // The answer section is shown here as well as in onPaint, so it is visible even when
        // onPaint returns early on a null question.
        ll_answer_part_wrapper.setVisibility(View.VISIBLE);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_feedback.setVisibility(View.GONE);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        tv_answer_analyse = (TextView) view.findViewById(R.id.tv_answer_analyse);
        tv_to_ask_question = (TextView) view.findViewById(R.id.tv_to_ask_question);
        tv_to_ask_question.setVisibility(GONE);
        tv_answer_count = (TextView) view.findViewById(R.id.tv_answer_count);
        tv_answer_count.setVisibility(View.GONE);
        View divider= view.findViewById(R.id.divider001);
        divider.setVisibility(View.GONE);
        onPaint(questionBean);
    }


    private void onPaint(QuestionBean question) {

        // With a null question the title, options and highlights keep whatever the layout or an
        // earlier call left in them.
        if (question == null) {

            return;
        }
        String typestr = "";
        // Only the exact string "0" counts as single choice; any other value, including null, gets
        // the multiple-choice label. Example: title "Q1" with type "0" shows "Q1  (单选)".
        if ("0".equals(question.e_exam_type)) {
            typestr = "(单选)";
        } else {
            typestr = "(多选)";
        }
        tv_question_title.setText(question.e_title + "  " + typestr);

        // String concatenation turns a null e_good into the text "null"; the label is written
        // before the parse below.
        tv_ding.setText("有用(" + question.e_good + ")");
        // A non-empty, non-numeric e_good makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(question.e_good))
            ding = Integer.parseInt(question.e_good);

        if (question != null) {
            //按选项个数显示E~H选项
            ll_E.setVisibility(View.GONE);
            ll_F.setVisibility(View.GONE);
            ll_G.setVisibility(View.GONE);
            ll_H.setVisibility(View.GONE);

            // e_answer_count must be a numeric string, or parseInt throws. Each case lists every
            // row it needs because the cases do not fall through. Example: 6 shows E and F, and G
            // and H stay hidden. Any value outside 5–8 leaves all four hidden.
            int answerCount = Integer.parseInt(question.e_answer_count);
            switch (answerCount) {
                case 5:
                    ll_E.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ll_E.setVisibility(View.VISIBLE);
                    ll_F.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    ll_E.setVisibility(View.VISIBLE);
                    ll_F.setVisibility(View.VISIBLE);
                    ll_G.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    ll_E.setVisibility(View.VISIBLE);
                    ll_F.setVisibility(View.VISIBLE);
                    ll_G.setVisibility(View.VISIBLE);
                    ll_H.setVisibility(View.VISIBLE);

                    break;
            }

            // A and B are always shown. Only the C and D text views are hidden when their text is
            // empty; the ll_C and ll_D rows, with their badges, stay visible.
            tv_A_option.setText(question.eanswer.getA());
            tv_B_option.setText(question.eanswer.getB());
            tv_C_option.setText(question.eanswer.getC());
            tv_C_option.setVisibility(tv_C_option.getText().toString().isEmpty() ? GONE : VISIBLE);
            tv_D_option.setText(question.eanswer.getD());
            tv_D_option.setVisibility(tv_D_option.getText().toString().isEmpty() ? GONE : VISIBLE);

            // E–H texts are set in every case; whether they appear depends only on the
            // answer-count switch above.
            tv_E_option.setText(question.eanswer.getE());
            tv_F_option.setText(question.eanswer.getF());
            tv_G_option.setText(question.eanswer.getG());
            tv_H_option.setText(question.eanswer.getH());

            //答案和答案解析
            tv_right_answer.setText("正确答案:" + question.e_result);
            // Requires a non-null e_analyze; an empty one is shown as "暂无".
            tv_answer_analyse.setText("答案解析:" + (question.e_analyze.isEmpty() ? "暂无" : question.e_analyze));
            ll_answer_part_wrapper.setVisibility(View.VISIBLE);

        }

        //数据回显
        Huixian(question);
    }


    /**
     * Selected look is light text on a red fill. The badge's existing drawable is recoloured in
     * place rather than replaced.
     */
    private void optionSelected(TextView tv) {
        tv.setTextColor(Color.rgb(246, 246, 246));
        GradientDrawable gradientDrawable7 = (GradientDrawable) tv.getBackground();
        gradientDrawable7.setColor(Color.rgb(252, 93, 90));
    }

    /**
     * Restores the default look of blue text on a light-grey fill, the same colours clearSelected
     * uses.
     */
    private void optionUnSelected(TextView tv) {
        tv.setTextColor(Color.rgb(0, 153, 249));
        GradientDrawable gradientDrawable7 = (GradientDrawable) tv.getBackground();
        gradientDrawable7.setColor(Color.rgb(246, 246, 246));
    }

    /**
     * Letters are matched with contains, so separators and order don't matter: "AC", "C,A" and
     * "CA" all highlight A and C. Lowercase letters match nothing. Letters E–H are highlighted
     * even when their rows are hidden, and e_result must be non-null.
     */
    private void Huixian(QuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        String set = questionBean.e_result.toString();
        // Clearing first means a repainted view loses the highlights from the previous question.
        clearSelected();

        if (set.contains("A"))
            optionSelected(tv_A);
        if (set.contains("B"))
            optionSelected(tv_B);
        if (set.contains("C"))
            optionSelected(tv_C);
        if (set.contains("D"))
            optionSelected(tv_D);
        if (set.contains("E"))
            optionSelected(tv_E);
        if (set.contains("F"))
            optionSelected(tv_F);
        if (set.contains("G"))
            optionSelected(tv_G);
        if (set.contains("H"))
            optionSelected(tv_H);

    }

    /**
     * Resets all eight badges, hidden or not, so no highlight from an earlier fillData call
     * survives.
     */
    private void clearSelected() {
        tv_A.setTextColor(Color.rgb(0, 153, 249));
        tv_B.setTextColor(Color.rgb(0, 153, 249));
        tv_C.setTextColor(Color.rgb(0, 153, 249));
        tv_D.setTextColor(Color.rgb(0, 153, 249));

        tv_E.setTextColor(Color.rgb(0, 153, 249));
        tv_F.setTextColor(Color.rgb(0, 153, 249));
        tv_G.setTextColor(Color.rgb(0, 153, 249));
        tv_H.setTextColor(Color.rgb(0, 153, 249));


        GradientDrawable gradientDrawable1 = (GradientDrawable) tv_A.getBackground();
        gradientDrawable1.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable2 = (GradientDrawable) tv_B.getBackground();
        gradientDrawable2.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable3 = (GradientDrawable) tv_C.getBackground();
        gradientDrawable3.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable4 = (GradientDrawable) tv_D.getBackground();
        gradientDrawable4.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable5 = (GradientDrawable) tv_E.getBackground();
        gradientDrawable5.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable6 = (GradientDrawable) tv_F.getBackground();
        gradientDrawable6.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable7 = (GradientDrawable) tv_G.getBackground();
        gradientDrawable7.setColor(Color.rgb(246, 246, 246));

        GradientDrawable gradientDrawable8 = (GradientDrawable) tv_H.getBackground();
        gradientDrawable8.setColor(Color.rgb(246, 246, 246));
    }







}

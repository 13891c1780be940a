/*
 * Shows one already-answered question per ViewPager page, with its title, options, correct answer
 * and analysis, and highlights the option letters the user picked. set stores the question list
 * and a parallel list of user answers, then makes the pager rebuild. instantiateItem inflates a
 * page, records it in pages and calls handleView. handleView looks up every child view into the
 * shared fields, wires the page's click handlers and calls onPaint, which fills the texts and ends
 * with Huixian to recolour the letter badges. Lookup must come right before painting for the same
 * page, and gotoIndexQuestion repeats that sequence for a page that is still attached.
 */
package com.torbetro.hpx.tab3_study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PaperQuestionAskInCircleActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;
import com.torbetro.hpx.util.ViewUtil;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.List;

public class QuestionShowAnswerPagerAdapter extends PagerAdapter {
    private static final String TAG = "QuestionPagerAdapter";
    /**
     * Questions shown one per page; the size of this list is the page count, and index i here
     * pairs with index i in uAnswerList.
     */
    private List<QuestionBean> qustionItems;
    /**
     * User answers as strings of option letters, in the same order as qustionItems; Huixian reads
     * the entry at curIndex, so each painted index needs an entry here.
     */
    private List<String> uAnswerList;

    private Context mContext;
    /**
     * These view fields are overwritten by each handleView call, so they always point into the
     * page bound most recently. onPaint, Huixian and clearSelected write only to that page.
     */
    private TextView tv_question_title;

    private View ll_answer_part_wrapper;
    private View ll_A, ll_B, ll_C, ll_D, ll_E, ll_F, ll_G, ll_H;
    private TextView tv_A_option, tv_B_option, tv_C_option, tv_D_option, tv_E_option, tv_F_option, tv_G_option, tv_H_option;
    private TextView tv_A, tv_B, tv_C, tv_D, tv_E, tv_F, tv_G, tv_H;
    private TextView tv_ding, tv_right_answer, tv_answer_analyse, tv_to_ask_question, tv_answer_count;
    private View rl_feedback;

    // Pages currently attached to the pager, keyed by position.
    private final SparseArray<View> pages = new SparseArray<>();

    public QuestionShowAnswerPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Both lists are kept as given, not copied; notifyDataSetChanged makes the pager call getCount
     * again. The log line dereferences qustionItems, so it must not be null here.
     */
    public void set(List<QuestionBean> qustionItems, List<String> uAnswerList) {
        this.qustionItems = qustionItems;
        this.uAnswerList = uAnswerList;
        notifyDataSetChanged();
        Log.i(TAG, "getCount: " + qustionItems.size());
    }

    public List<QuestionBean> getQustionItems() {
        return qustionItems;
    }

    @Override
    public int getCount() {
        // Before set is called the pager sees zero pages.
        return qustionItems == null ? 0 : qustionItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = ViewUtil.inflate(mContext, R.layout.layout_question_page_view);
        container.addView(view);
        // The page is recorded before painting so gotoIndexQuestion can find it later by position.
        pages.put(position, view);
        handleView(position, view);
        return view;
    }

    /**
     * Every call rebinds the shared view fields to the given page. The listeners capture position,
     * so the ask button sends the question at that position no matter which page the fields point
     * at later.
     */
    private void handleView(final int position, View view) {

        Log.i(TAG, "handleView: postion = " + position);

        tv_question_title = view.findViewById(R.id.tv_question_title);

        ll_A = view.findViewById(R.id.ll_A);
        ll_B = view.findViewById(R.id.ll_B);
        ll_C = view.findViewById(R.id.ll_C);
        ll_D = view.findViewById(R.id.ll_D);
        ll_E = view.findViewById(R.id.ll_E);
        ll_F = view.findViewById(R.id.ll_F);

        ll_G = view.findViewById(R.id.ll_G);
        ll_H = view.findViewById(R.id.ll_H);

        tv_A_option = view.findViewById(R.id.tv_A_option);
        tv_B_option = view.findViewById(R.id.tv_B_option);
        tv_C_option = view.findViewById(R.id.tv_C_option);
        tv_D_option = view.findViewById(R.id.tv_D_option);
        tv_E_option = view.findViewById(R.id.tv_E_option);
        tv_F_option = view.findViewById(R.id.tv_F_option);
        tv_G_option = view.findViewById(R.id.tv_G_option);
        tv_H_option = view.findViewById(R.id.tv_H_option);

        tv_A = view.findViewById(R.id.tv_A);
        tv_B = view.findViewById(R.id.tv_B);
        tv_C = view.findViewById(R.id.tv_C);
        tv_D = view.findViewById(R.id.tv_D);
        tv_E = view.findViewById(R.id.tv_E);
        tv_F = view.findViewById(R.id.tv_F);
        tv_G = view.findViewById(R.id.tv_G);
        tv_H = view.findViewById(R.id.tv_H);
        tv_ding = view.findViewById(R.id.tv_ding);

        ll_answer_part_wrapper = view.findViewById(R.id.ll_answer_part_wrapper);

        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        tv_answer_analyse = view.findViewById(R.id.tv_answer_analyse);
        tv_to_ask_question = view.findViewById(R.id.tv_to_ask_question);
        tv_answer_count = view.findViewById(R.id.tv_answer_count);

        tv_to_ask_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PaperQuestionAskInCircleActivity.class);
                // The question travels as the "data" extra; the cast throws at click time if the
                // QuestionBean object is not Serializable.
                intent.putExtra("data", (Serializable) qustionItems.get(position));
                mContext.startActivity(intent);
            }
        });

        tv_answer_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        view.findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PaperItemQuestionFeedbackActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Painting must follow the lookups above because onPaint writes only through the fields
        // just set.
        onPaint(position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The entry is removed only if it still maps to this view, so a newer page stored at the
        // same position is kept.
        if (pages.get(position) == object) {
            pages.remove(position);
        }
    }

    /**
     * Returns early on an empty list; otherwise it sets curIndex first, because Huixian reads the
     * user answer at that index.
     */
    private void onPaint(final int index) {

        Log.i(TAG, "onPaint: index = " + index);


        if (qustionItems.size() == 0) {
            return;
        }

        curIndex = index;

        final QuestionBean data = qustionItems.get(index);

        // Only an e_exam_type of exactly "0" gives the single-choice label; any other value, null
        // included, gives the multiple-choice label.
        String title = "0".equals(data.e_exam_type) ? "(单选)" : "(多选)";

        // Numbering is one-based: index 2 is shown as "3. ".
        tv_question_title.setText(index + 1 + ". " + data.e_title + "  " + title);

        tv_ding.setText("有用(" + data.e_good + ")");

        // ding takes the parsed count of the last painted question; an empty or null e_good leaves
        // its earlier value, and non-numeric text makes parseInt throw.
        if (!TextUtils.isEmpty(data.e_good)) {
            ding = Integer.parseInt(data.e_good);
        }

        if (data == null)
            return;

        // Rows E to H start hidden and the switch reveals them cumulatively: a count of 6 shows E
        // and F, while counts of 4 or less, or above 8, leave all four hidden.
        ll_E.setVisibility(View.GONE);
        ll_F.setVisibility(View.GONE);
        ll_G.setVisibility(View.GONE);
        ll_H.setVisibility(View.GONE);


        // curIndex equals index here, so this reads the same item as data; e_answer_count must be
        // integer text.
        int answerCount = Integer.parseInt(qustionItems.get(curIndex).e_answer_count);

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

        tv_A_option.setText(data.eanswer.getA());
        tv_B_option.setText(data.eanswer.getB());
        tv_C_option.setText(data.eanswer.getC());
        // Only the C and D option texts are hidden when empty; A and B always stay visible.
        tv_C_option.setVisibility(tv_C_option.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        tv_D_option.setText(data.eanswer.getD());
        tv_D_option.setVisibility(tv_D_option.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        tv_E_option.setText(data.eanswer.getE());
        tv_F_option.setText(data.eanswer.getF());
        tv_G_option.setText(data.eanswer.getG());
        tv_H_option.setText(data.eanswer.getH());

        tv_right_answer.setText("正确答案:" + data.e_result);
        // An empty analysis shows the placeholder text instead; e_analyze must not be null.
        tv_answer_analyse.setText("答案解析:" + (data.e_analyze.isEmpty() ? "稍后推出" : data.e_analyze));

        ll_answer_part_wrapper.setVisibility(View.VISIBLE);

        Huixian();

    }

    /**
     * The background must be a GradientDrawable, and its fill colour is changed in place.
     */
    private void optionSelected(TextView tv) {
        tv.setTextColor(Color.rgb(246, 246, 246));
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
        myGrad.setColor(Color.rgb(252, 93, 90));
    }

    private void optionUnSelected(TextView tv) {
        tv.setTextColor(Color.rgb(0, 153, 249));
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
    }

    /**
     * Position of the question painted most recently; Huixian uses it to index uAnswerList.
     */
    int curIndex = 0;


    /**
     * Repaints only a page the pager still holds; for any other position it does nothing, and that
     * page is painted when it is next instantiated.
     */
    public void gotoIndexQuestion(final int index) {
        View page = pages.get(index);
        if (page != null) {
            handleView(index, page);
        }
    }

    /**
     * Good count parsed from e_good of the last painted question; stays 0 until a non-empty value
     * is seen.
     */
    int ding = 0;

    // Highlights the options the user picked for the current question
    private void Huixian() {

        // With no answer list the badges are not reset or highlighted and keep their current
        // colours.
        if (uAnswerList == null) {
            return;
        }

        // Each letter is tested with contains, so order and separators do not matter: "CA" and
        // "A,C" both highlight A and C.
        String userAnswer = uAnswerList.get(curIndex).toString();
        KLog.i("当前题目的用户答案", uAnswerList.get(curIndex).toString());
        // The reset comes first so that letters from an earlier paint of the same page do not stay
        // highlighted.
        clearSelected();
        if (userAnswer.contains("A")) {
            optionSelected(tv_A);
        }
        if (userAnswer.contains("B")) {
            optionSelected(tv_B);
        }
        if (userAnswer.contains("C")) {
            optionSelected(tv_C);
        }
        if (userAnswer.contains("D")) {
            optionSelected(tv_D);

        }
        if (userAnswer.contains("E")) {
            optionSelected(tv_E);
        }
        if (userAnswer.contains("F")) {
            optionSelected(tv_F);
        }
        if (userAnswer.contains("G")) {
            optionSelected(tv_G);
        }
        if (userAnswer.contains("H")) {
            optionSelected(tv_H);
        }

    }


    /**
     * Puts all eight letter badges back into the unselected colours used by optionUnSelected.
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

        GradientDrawable myGrad = (GradientDrawable) tv_A.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_B.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_C.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_D.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_E.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_F.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_G.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
        myGrad = (GradientDrawable) tv_H.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
    }
}

/*
 * Shows a list of exam questions in a ViewPager, one inflated page per question, where the user
 * taps option letters A to H and may see the correct answer and its explanation. Question text
 * comes from qustionItems, and each question's chosen letters live in a StringBuilder in
 * uAnswerList that clicks edit in place. For each page, instantiateItem calls handleView, which
 * points the shared view fields at that page, wires listeners and calls onPaint to fill text and
 * restore selections through Huixian. A click goes to onClick, which edits the answer, and then
 * next decides whether to show the explanation, move to the next page or lock the page. set(List,
 * List) must run before pages are built, and the automatic move needs the pager passed to the
 * three-argument constructor.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MultiAnswerTipActivity;
import com.torbetro.hpx.activity.PaperQuestionAskInCircleActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.view.LazyViewPager;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.List;

/**
 * A single click listener serves every option badge and row, the multi-choice confirm button, the
 * useful counter and the page root, and onClick tells them apart by view id.
 */
public class QuestionPagerAdapter extends PagerAdapter implements OnClickListener {

    /**
     * Index of the page that onPaint painted last. onClick, Huixian, optionSelected and next read
     * it instead of the clicked view's tag, so answers go to whichever page was bound most
     * recently.
     */
    int curIndex = 0;
    /**
     * Useful count shown in tv_ding, taken from e_good of the last painted page and raised by one
     * on each tv_ding click.
     */
    int ding = 0;
    private static final String TAG = "QuestionPagerAdapter";

    //answer_mode 101 不显示答案解析  100 即时反馈答案
    private int answerMode;
    /**
     * Highest curIndex at which an option was marked selected. This also covers selections
     * restored by Huixian while a page is painted.
     */
    private int farestIndex = 0;
    /**
     * Called with curIndex each time an option is marked selected, whether by a click or by
     * restoring stored answers, so it can fire several times for one question.
     */
    public interface OnQuestionAnsweredListener {
        void onQuestionAnswered(int questionIndex);
    }
    private OnQuestionAnsweredListener onQuestionAnsweredListener;
    private Context mContext;
    private View rootView;

    /**
     * The row fields ll_A to ll_H, like the badge and text fields below, hold views of the page
     * handleView bound last. Binding another page overwrites them, so they never refer to all
     * pages at once.
     */
    private View ll_A;
    private View ll_B;
    private View ll_C;
    private View ll_D;
    private View ll_E;
    private View ll_F;
    private View ll_G;
    private View ll_H;
    /**
     * Questions shown one per page; getCount returns its size, or 0 while it is null.
     */
    private List<QuestionBean> qustionItems;


    private TextView tv_A;
    private TextView tv_B;
    private TextView tv_C;
    private TextView tv_D;
    private TextView tv_E;
    private TextView tv_F;
    private TextView tv_G;
    private TextView tv_H;


    private TextView tv_question_title;

    private TextView tv_A_option;
    private TextView tv_B_option;
    private TextView tv_C_option;
    private TextView tv_D_option;
    private TextView tv_E_option;
    private TextView tv_F_option;
    private TextView tv_G_option;
    private TextView tv_H_option;

    private TextView tv_ding;

    /**
     * One StringBuilder per question, indexed like qustionItems, holding the chosen letters in
     * click order, for example "CA". onClick edits these builders in place, so the list the caller
     * passed sees every change.
     */
    private List<StringBuilder> uAnswerList;
    private View ll_answer_part_wrapper;
    private TextView tv_right_answer;
    private TextView tv_answer_analyse;

    private View rtv_multile_answers;
    // Pages currently attached to the pager, keyed by position.
    private final SparseArray<View> pages = new SparseArray<>();

    private TextView tv_to_ask_question;
    private String paperTitle;

    private TextView tv_answer_count;

    private int show_analysis = 0;
    /**
     * Used only by the delayed move to the next page in next; only the three-argument constructor
     * sets it.
     */
    private LazyViewPager viewPager;
    /**
     * Positions of pages locked after instant feedback, appended as decimal text with no
     * separator. A position counts as recorded when its digits occur anywhere in the string.
     * set(List, List) creates it, and handleView, onPaint and next read it.
     */
    private StringBuilder sbHasAnsweredQuestionIndex;

    private View rl_feedback;


    /**
     * Stores the lists as given, without copying them; the answered-position record stays unset
     * until set(List, List) runs.
     */
    public QuestionPagerAdapter(Context context, List<QuestionBean> questions, List<StringBuilder> uAnswerlist) {
        mContext = context;
        this.qustionItems = questions;
        this.uAnswerList = uAnswerlist;
    }

    /**
     * Records the mode that handleView, onPaint and next read when pages are bound and clicked,
     * and asks the pager to refresh.
     */
    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
        notifyDataSetChanged();
    }


    /**
     * Leaves both lists null, so getCount returns 0 until set(List, List) supplies data.
     */
    public QuestionPagerAdapter(Context context, int show_analysis) {
        mContext = context;
        this.show_analysis = show_analysis;
    }

    /**
     * Same as above, but also keeps the pager that next moves forward after a single-choice
     * answer.
     */
    public QuestionPagerAdapter(Context context, int show_analysis, LazyViewPager mViewPager) {
        mContext = context;
        this.show_analysis = show_analysis;
        this.viewPager = mViewPager;
    }

     /**
      * Replaces the data and starts a new empty answered-position record, so no page counts as
      * locked after the reload.
      */
     public void set(List<QuestionBean> questions, List<StringBuilder> uAnswerlist) {
         this.qustionItems = questions;
         this.uAnswerList = uAnswerlist;
         sbHasAnsweredQuestionIndex = new StringBuilder();
         notifyDataSetChanged();
         Log.i(TAG, "getCount: " + questions.size());
    }

    /**
     * Title sent as the "title" extra when the user opens the ask-a-question screen for a
     * question.
     */
    public void set(String paperTitle){
        this.paperTitle = paperTitle;
    }

    @Override
    public int getCount() {
        return qustionItems == null ? 0 : qustionItems.size();
    }

    /**
     * instantiateItem returns the inflated page itself as the key, so identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        // Inflates a new page on every call and records it in pages so gotoIndexQuestion can
        // rebind it later. handleView then binds the shared fields to this page and paints it.
        View inflate = ViewUtil.inflate(mContext, R.layout.layout_question_page_view);
        container.addView(inflate);
        pages.put(position, inflate);
        handleView(position, inflate);
        return inflate;
    }

    /**
     * Looks up every view of one page into the shared fields, sets whether they are enabled, wires
     * listeners and finally paints. The order matters, because handleListener and onPaint work
     * only on fields already assigned here.
     */
    private void handleView(final int position, View inflate) {
        Log.i(TAG, "handleView: postion = " + position);
        //题的标题
        tv_question_title = (TextView) inflate.findViewById(R.id.tv_question_title);
        rtv_multile_answers = inflate.findViewById(R.id.rtv_multile_answers);

        ll_A = inflate.findViewById(R.id.ll_A);
        ll_B = inflate.findViewById(R.id.ll_B);
        ll_C = inflate.findViewById(R.id.ll_C);
        ll_D = inflate.findViewById(R.id.ll_D);
        ll_E = inflate.findViewById(R.id.ll_E);
        ll_F = inflate.findViewById(R.id.ll_F);
        ll_G = inflate.findViewById(R.id.ll_G);
        ll_H = inflate.findViewById(R.id.ll_H);

        // In mode 101 the options stay tappable. In any other mode a page whose position is in the
        // answered record comes back disabled; for example, after position 3 is locked, rebinding
        // page 3 keeps its rows off.
        if (answerMode == 101) {
            ll_A.setEnabled(true);
            ll_B.setEnabled(true);
            ll_C.setEnabled(true);
            ll_D.setEnabled(true);
            ll_E.setEnabled(true);
            ll_F.setEnabled(true);
            ll_G.setEnabled(true);
            ll_H.setEnabled(true);

            rtv_multile_answers.setEnabled(true);
        } else {
            ll_A.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_B.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_C.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_D.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_E.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_F.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_G.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            ll_H.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));

            rtv_multile_answers.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
        }

        tv_A_option = (TextView) inflate.findViewById(R.id.tv_A_option);
        tv_B_option = (TextView) inflate.findViewById(R.id.tv_B_option);
        tv_C_option = (TextView) inflate.findViewById(R.id.tv_C_option);
        tv_D_option = (TextView) inflate.findViewById(R.id.tv_D_option);
        tv_E_option = (TextView) inflate.findViewById(R.id.tv_E_option);
        tv_F_option = (TextView) inflate.findViewById(R.id.tv_F_option);
        tv_G_option = (TextView) inflate.findViewById(R.id.tv_G_option);
        tv_H_option = (TextView) inflate.findViewById(R.id.tv_H_option);

        tv_A = (TextView) inflate.findViewById(R.id.tv_A);
        tv_B = (TextView) inflate.findViewById(R.id.tv_B);
        tv_C = (TextView) inflate.findViewById(R.id.tv_C);
        tv_D = (TextView) inflate.findViewById(R.id.tv_D);
        tv_E = (TextView) inflate.findViewById(R.id.tv_E);
        tv_F = (TextView) inflate.findViewById(R.id.tv_F);
        tv_G = (TextView) inflate.findViewById(R.id.tv_G);
        tv_H = (TextView) inflate.findViewById(R.id.tv_H);

        if (answerMode == 101) {
            tv_A.setEnabled(true);
            tv_B.setEnabled(true);
            tv_C.setEnabled(true);
            tv_D.setEnabled(true);
            tv_E.setEnabled(true);
            tv_F.setEnabled(true);
            tv_G.setEnabled(true);
            tv_H.setEnabled(true);
        } else {
            tv_A.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_B.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_C.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_D.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_E.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_F.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_G.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
            tv_H.setEnabled(!sbHasAnsweredQuestionIndex.toString().contains("" + position));
        }

        tv_ding = (TextView) inflate.findViewById(R.id.tv_ding);

        rootView = inflate.findViewById(R.id.root);
        // Must follow the lookups of the badges, rows, tv_ding and rootView, since handleListener
        // sets listeners on those fields.
        handleListener(position);

        ll_answer_part_wrapper = inflate.findViewById(R.id.ll_answer_part_wrapper);
        tv_right_answer = (TextView) inflate.findViewById(R.id.tv_right_answer);
        tv_answer_analyse = (TextView) inflate.findViewById(R.id.tv_answer_analyse);

        tv_to_ask_question = (TextView) inflate.findViewById(R.id.tv_to_ask_question);

        tv_answer_count = (TextView) inflate.findViewById(R.id.tv_answer_count);

        // The listener captures position rather than curIndex, so it sends this page's question
        // even after the shared fields have moved to another page.
        tv_to_ask_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaperQuestionAskInCircleActivity.class);
                // The question bean is cast to Serializable to travel as the "data" extra; a
                // non-serializable bean would fail this cast.
                intent.putExtra("data", (Serializable) qustionItems.get(position));
                intent.putExtra("title", paperTitle);
                mContext.startActivity(intent);
            }
        });

        tv_answer_count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the feedback screen with the e_id of this page's question, also taken by captured
        // position.
        inflate.findViewById(R.id.rl_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaperItemQuestionFeedbackActivity.class);
                intent.putExtra("eid",qustionItems.get(position).getE_id());
                mContext.startActivity(intent);
            }
        });
        // Painting runs last so every field it writes to already belongs to this page.
        onPaint(position);
    }

    /**
     * Tags each badge and row, and the confirm button, with the page position, which next reads to
     * record the locked page. The root and tv_ding get no tag; root clicks end in onClick's
     * default branch and tv_ding returns before next.
     */
    private void handleListener(int pos) {
        tv_A.setOnClickListener(this);
        tv_A.setTag(pos);
        tv_B.setOnClickListener(this);
        tv_B.setTag(pos);
        tv_C.setOnClickListener(this);
        tv_C.setTag(pos);
        tv_D.setOnClickListener(this);
        tv_D.setTag(pos);
        tv_E.setOnClickListener(this);
        tv_E.setTag(pos);
        tv_F.setOnClickListener(this);
        tv_F.setTag(pos);
        tv_G.setOnClickListener(this);
        tv_G.setTag(pos);
        tv_H.setOnClickListener(this);
        tv_H.setTag(pos);

        ll_A.setOnClickListener(this);
        ll_A.setTag(pos);
        ll_B.setOnClickListener(this);
        ll_B.setTag(pos);
        ll_C.setOnClickListener(this);
        ll_C.setTag(pos);
        ll_D.setOnClickListener(this);
        ll_D.setTag(pos);
        ll_E.setOnClickListener(this);
        ll_E.setTag(pos);
        ll_F.setOnClickListener(this);
        ll_F.setTag(pos);
        ll_G.setOnClickListener(this);
        ll_G.setTag(pos);
        ll_H.setOnClickListener(this);
        ll_H.setTag(pos);

        rtv_multile_answers.setOnClickListener(this);
        rtv_multile_answers.setTag(pos);

        rootView.setOnClickListener(this);
        tv_ding.setOnClickListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (pages.get(position) == object) {
            pages.remove(position);
        }
    }


    /**
     * Fills the bound page from qustionItems.get(index) and sets curIndex first, so Huixian and
     * later clicks work on this question.
     */
    private void onPaint(final int index) {
        Log.i(TAG, "onPaint: index = " + index);
        String questionType;

        // Returns before any list access when there are no questions.
        if (qustionItems.size() == 0) return;

        curIndex = index;

        QuestionBean item = qustionItems.get(curIndex);

        // e_exam_type "0" marks single choice; any other value, including null, is treated as
        // multiple choice.
        if ("0".equals(item.e_exam_type)) {
            questionType = "(单选)";
        } else {
            questionType = "(多选)";
        }

        // Numbering starts at 1, so index 0 shows a title beginning with "1. ".
        tv_question_title.setText(index + 1 + ". " + item.e_title + "  " + questionType);

        tv_ding.setText("有用(" + item.e_good + ")");
        // ding takes e_good only when it is non-empty; otherwise it keeps the value from the
        // previously painted page.
        if (!TextUtils.isEmpty(item.e_good)) {
            ding = Integer.parseInt(item.e_good);
        }
        if (item == null) return;

        // Rows E to H are hidden first, so a reused layout never keeps rows from another question,
        // and the switch then reveals the ones needed.
        ll_E.setVisibility(View.GONE);
        ll_F.setVisibility(View.GONE);
        ll_G.setVisibility(View.GONE);
        ll_H.setVisibility(View.GONE);

        // e_answer_count picks how many of E to H to show: for example 6 shows E and F, and 4, or
        // any value outside 5 to 8, leaves all four hidden. Text that is not a number makes
        // parseInt throw.
        int eAnswerCount = Integer.parseInt(qustionItems.get(curIndex).e_answer_count);
        switch (eAnswerCount) {
            case 8:
                ll_E.setVisibility(View.VISIBLE);
                ll_F.setVisibility(View.VISIBLE);
                ll_G.setVisibility(View.VISIBLE);
                ll_H.setVisibility(View.VISIBLE);
                break;
            case 7:
                ll_E.setVisibility(View.VISIBLE);
                ll_F.setVisibility(View.VISIBLE);
                ll_G.setVisibility(View.VISIBLE);
                break;
            case 6:
                ll_E.setVisibility(View.VISIBLE);
                ll_F.setVisibility(View.VISIBLE);
                break;
            case 5:
                ll_E.setVisibility(View.VISIBLE);
                break;
        }

        // A and B are always filled. C and D hide their text when it is empty, while E to H depend
        // only on the count above.
        tv_A_option.setText(item.eanswer.getA());
        tv_B_option.setText(item.eanswer.getB());

        tv_C_option.setText(item.eanswer.getC());
        tv_C_option.setVisibility(tv_C_option.getText().toString().isEmpty()? View.GONE:View.VISIBLE);

        tv_D_option.setText(item.eanswer.getD());
        tv_D_option.setVisibility(tv_D_option.getText().toString().isEmpty()? View.GONE:View.VISIBLE);

        tv_E_option.setText(item.eanswer.getE());
        tv_F_option.setText(item.eanswer.getF());
        tv_G_option.setText(item.eanswer.getG());
        tv_H_option.setText(item.eanswer.getH());

        // Restores highlighted letters from the stored answer; this relies on curIndex having been
        // set above.
        Huixian();
        tv_right_answer.setText("正确答案:" + item.e_result);
        // An empty explanation is replaced by a placeholder, while a null e_analyze would throw
        // here.
        tv_answer_analyse.setText("答案解析:" + (item.e_analyze.isEmpty() ? "稍后推出" : item.e_analyze));

        // Mode 101 never shows the answer part or the confirm button. Otherwise the answer part
        // appears only after the page is locked, and multiple-choice pages show the confirm button
        // until then.
        if (answerMode == 101) {
            ll_answer_part_wrapper.setVisibility(View.GONE);
            rtv_multile_answers.setVisibility(View.GONE);
        } else {
            ll_answer_part_wrapper.setVisibility(sbHasAnsweredQuestionIndex.toString().contains("" + index) ? View.VISIBLE : View.GONE);
            if (!"0".equals(item.e_exam_type)) {
                // 多选题,如果未作答,显示多选
                if (sbHasAnsweredQuestionIndex.toString().contains("" + index)) {
                    rtv_multile_answers.setVisibility(View.GONE);
                }else{
                    rtv_multile_answers.setVisibility(View.VISIBLE);
                }
            } else {
                rtv_multile_answers.setVisibility(View.GONE);
            }
        }
        //true代表多选，需要提示一次，检查是否是第一次提示
        if (!"0".equals(item.e_exam_type) && SPUtil.getInt(mContext, "is_multianswer_tiped",0) == 0) {
            Intent intent = new Intent(mContext, MultiAnswerTipActivity.class);
            intent.putExtra("mode",answerMode);
            mContext.startActivity(intent);
        }
    }


    /**
     * Resets every badge and then highlights each letter found in the stored answer, so "CA"
     * highlights A and C regardless of order.
     */
    private void Huixian() {
        clearSelected();
        String userAnswerString = uAnswerList.get(curIndex).toString();
        KLog.i("当前题目的用户答案",uAnswerList.get(curIndex).toString());

        if (userAnswerString.contains("A")) {
            optionSelected(tv_A);
        }
        if (userAnswerString.contains("B")) {
            optionSelected(tv_B);
        }
        if (userAnswerString.contains("C")) {
            optionSelected(tv_C);
        }
        if (userAnswerString.contains("D")) {
            optionSelected(tv_D);
        }
        if (userAnswerString.contains("E")) {
            optionSelected(tv_E);
        }
        if (userAnswerString.contains("F")) {
            optionSelected(tv_F);
        }
        if (userAnswerString.contains("G")) {
            optionSelected(tv_G);
        }
        if (userAnswerString.contains("H")) {
            optionSelected(tv_H);
        }

    }

    /**
     * Restores the unselected colors on all eight badges. The cast requires each badge background
     * to be a GradientDrawable, or a ClassCastException is thrown.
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

        ((GradientDrawable) tv_A.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_B.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_C.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_D.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_E.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_F.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_G.getBackground()).setColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) tv_H.getBackground()).setColor(Color.rgb(246, 246, 246));
    }


    /**
     * Highlights one badge, notifies the listener with curIndex and raises farestIndex. Because
     * Huixian also calls it, merely repainting a page with stored answers counts as answering.
     */
    private void optionSelected(TextView v) {
        v.setTextColor(Color.rgb(246, 246, 246));
        ((GradientDrawable) v.getBackground()).setColor(Color.rgb(252, 93, 90));
        if (onQuestionAnsweredListener != null) {
            onQuestionAnsweredListener.onQuestionAnswered(curIndex);
        }
        // Keeps the maximum; for example, with farestIndex 4, selecting on page 2 leaves it at 4
        // and selecting on page 7 sets it to 7.
        farestIndex = farestIndex < curIndex ? curIndex : farestIndex;

    }

    private void optionUnSelected(TextView v) {
        v.setTextColor(Color.rgb(0, 153, 249));
        ((GradientDrawable) v.getBackground()).setColor(Color.rgb(246, 246, 246));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_A:
            case R.id.ll_A:
                // Single choice: the builder is emptied and set to the one letter, every badge is
                // cleared and this one highlighted, and break leads to next.
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    KLog.i("进入单项选择");
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("A");
                    clearSelected();
                    optionSelected(tv_A);
                } else {
                    KLog.i("进入多项选择");
                    StringBuilder builder = uAnswerList.get(curIndex);
                    // Example: the builder holds "AC" and C is tapped, so C is found at i = 1,
                    // removed to leave "A" and unhighlighted. Tapping B instead appends it to give
                    // "ACB".
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if ('A' == c) {
                            uAnswerList.get(curIndex).deleteCharAt(i);
                            optionUnSelected(tv_A);
                            return;
                        }
                    }
                    uAnswerList.get(curIndex).append('A');
                    optionSelected(tv_A);
                }
                break;
            case R.id.tv_B:
            case R.id.ll_B:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    KLog.i("进入单项选择");
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("B");
                    clearSelected();
                    optionSelected(tv_B);
                } else {
                    KLog.i("进入多项选择");
                    StringBuilder builder = uAnswerList.get(curIndex);
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if ('B' == c) {
                            uAnswerList.get(curIndex).deleteCharAt(i);
                            optionUnSelected(tv_B);
                            return;
                        }
                    }
                    uAnswerList.get(curIndex).append('B');
                    optionSelected(tv_B);
                }
                break;
            case R.id.tv_C:
            case R.id.ll_C:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("C");
                    clearSelected();
                    optionSelected(tv_C);
                } else {
                    StringBuilder builder = uAnswerList.get(curIndex);
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if ('C' == c) {
                            uAnswerList.get(curIndex).deleteCharAt(i);
                            optionUnSelected(tv_C);
                            return;
                        }
                    }
                    uAnswerList.get(curIndex).append('C');
                    optionSelected(tv_C);
                }
                break;
            case R.id.tv_D:
            case R.id.ll_D:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("D");
                    clearSelected();
                    optionSelected(tv_D);
                } else {
                    StringBuilder builder = uAnswerList.get(curIndex);
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if ('D' == c) {
                            uAnswerList.get(curIndex).deleteCharAt(i);
                            optionUnSelected(tv_D);
                            return;
                        }
                    }
                    uAnswerList.get(curIndex).append('D');
                    optionSelected(tv_D);
                }
                break;
            case R.id.tv_E:
            case R.id.ll_E:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("E");
                    clearSelected();
                    optionSelected(tv_E);
                } else {
                    StringBuilder builder = uAnswerList.get(curIndex);
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if ('E' == c) {
                            uAnswerList.get(curIndex).deleteCharAt(i);
                            optionUnSelected(tv_E);
                            return;
                        }
                    }
                    uAnswerList.get(curIndex).append('E');
                    optionSelected(tv_E);
                }
                break;
            case R.id.tv_F:
            case R.id.ll_F:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("F");
                    clearSelected();
                    optionSelected(tv_F);
                } else {
                    {
                        StringBuilder builder = uAnswerList.get(curIndex);
                        for (int i = 0; i < builder.length(); i++) {
                            char c = builder.charAt(i);
                            if ('F' == c) {
                                uAnswerList.get(curIndex).deleteCharAt(i);
                                optionUnSelected(tv_F);
                                return;
                            }
                        }
                        uAnswerList.get(curIndex).append('F');
                        optionSelected(tv_F);
                    }

                }
                break;
            case R.id.tv_G:
            case R.id.ll_G:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("G");
                    clearSelected();
                    optionSelected(tv_G);
                } else {
                    {
                        StringBuilder builder = uAnswerList.get(curIndex);
                        for (int i = 0; i < builder.length(); i++) {
                            char c = builder.charAt(i);
                            if ('G' == c) {
                                uAnswerList.get(curIndex).deleteCharAt(i);
                                optionUnSelected(tv_G);
                                return;
                            }
                        }
                        uAnswerList.get(curIndex).append('G');
                        optionSelected(tv_G);
                    }

                }
                break;
            case R.id.tv_H:
            case R.id.ll_H:
                if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
                    uAnswerList.get(curIndex).delete(0,uAnswerList.get(curIndex).length());
                    uAnswerList.get(curIndex).append("H");
                    clearSelected();
                    optionSelected(tv_H);
                } else {
                    {
                        StringBuilder builder = uAnswerList.get(curIndex);
                        for (int i = 0; i < builder.length(); i++) {
                            char c = builder.charAt(i);
                            if ('H' == c) {
                                uAnswerList.get(curIndex).deleteCharAt(i);
                                optionUnSelected(tv_H);
                                return;
                            }
                        }
                        uAnswerList.get(curIndex).append('H');
                        optionSelected(tv_H);
                    }

                }
                break;

            case R.id.tv_ding:
                // Changes only the local counter and its label.
                ding++;
                tv_ding.setText("有用(" + ding + ")");
                return;
            case R.id.rtv_multile_answers:
                // The confirm button has no answer of its own and goes straight to next, which
                // reveals the answer part and may lock the page.
                next(v);
                return;
            // Root clicks and any other id end here without touching answers.
            default:
                return;
        }
        // Reached only after a single-choice pick or a multiple-choice addition.
        next(v);
    }

    /**
     * Rebinds the shared views to the page at index, when it is attached, and repaints it.
     */
    public void gotoIndexQuestion(int index) {
        View page = pages.get(index);
        if (page != null) {
            handleView(index, page);
        }
        // Runs whether or not the page was attached.
        onQuestionChanged();
    }

    /**
     * Has an empty body; gotoIndexQuestion calls it after rebinding.
     */
    private void onQuestionChanged() {

    }


    public void setOnQuestionAnsweredListener(OnQuestionAnsweredListener onQuestionAnsweredListener) {
        this.onQuestionAnsweredListener = onQuestionAnsweredListener;
    }

    /**
     * Decides what follows a click: reveal the explanation, move forward, or lock the current
     * page's options.
     */
    private void next(View view){
        boolean isSingleChoice = false;
        boolean isBiuBiu = false;
        int id = view.getId();
        // True for any click on a badge or row, whatever the question type; among the callers,
        // only the confirm button leaves it false.
        if (id == ll_A.getId() || id == ll_B.getId() || id == ll_C.getId() || id == ll_D.getId()
                || id == ll_E.getId() || id == ll_F.getId() || id == ll_G.getId() || id == ll_H.getId()
                || id == tv_A.getId() || id == tv_B.getId() || id == tv_C.getId() || id == tv_D.getId()
                || id == tv_E.getId() || id == tv_F.getId() || id == tv_E.getId() || id == tv_F.getId()
                || id == tv_G.getId() || id == tv_H.getId()) {
            isSingleChoice = true;
        }
        // For single choice, mode 100 with an option click reveals the explanation and stays on
        // the page. Any other case hides it and moves forward after 150 ms.
        if ("0".equals(qustionItems.get(curIndex).e_exam_type)) {
            rtv_multile_answers.setVisibility(View.GONE);
            if (answerMode == 100 && isSingleChoice) {
                ll_answer_part_wrapper.setVisibility(View.VISIBLE);
            } else {
                ll_answer_part_wrapper.setVisibility(View.GONE);
                MApplication.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        int count = getCount();
                        // The bound is checked when the task runs; with 10 questions and current
                        // item 9, 9 + 1 < 10 fails, so the pager stays on the last page.
                        if (viewPager.getCurrentItem() + 1 < count)
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }, 150);
            }
        } else if (id == R.id.rtv_multile_answers) {
            ll_answer_part_wrapper.setVisibility(View.VISIBLE);
            rtv_multile_answers.setVisibility(View.GONE);
        }

        // The tag holds the position set in handleListener; untagged views skip locking.
        if (view.getTag() != null) {
            int POS = (int) view.getTag();
            // && binds tighter than ||, so this reads (single choice and an option click) or the
            // confirm button, and only mode 100 may lock.
            isBiuBiu = "0".equals(qustionItems.get(curIndex).e_exam_type) && isSingleChoice || id == R.id.rtv_multile_answers;
            isBiuBiu = isBiuBiu && answerMode == 100;
            // The position is appended once, and only the views in the shared fields are disabled,
            // that is, those of the page bound last.
            if (!sbHasAnsweredQuestionIndex.toString().contains("" + POS) && isBiuBiu) {
                sbHasAnsweredQuestionIndex.append(POS);
                tv_A.setEnabled(false);
                tv_B.setEnabled(false);
                tv_C.setEnabled(false);
                tv_D.setEnabled(false);
                tv_E.setEnabled(false);
                tv_F.setEnabled(false);
                tv_G.setEnabled(false);
                tv_H.setEnabled(false);
                ll_A.setEnabled(false);
                ll_B.setEnabled(false);
                ll_C.setEnabled(false);
                ll_D.setEnabled(false);
                ll_E.setEnabled(false);
                ll_F.setEnabled(false);
                ll_G.setEnabled(false);
                ll_H.setEnabled(false);
                rtv_multile_answers.setEnabled(false);
            }
        }
    }

    /**
     * Returns the furthest page index with a selection, as tracked by optionSelected.
     */
    public int getFarestIndex() {
        return farestIndex;
    }
}

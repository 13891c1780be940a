/*
 * Shows a paper of questions as a vertical list where each question card holds a nested list of
 * its shuffled answer options and, when relevant, an analysis/submit row. Per-question progress
 * lives in a UserAnswerBean array parallel to the paper's questions. The outer adapter hands each
 * bean to its card, whose NestedAdapter and NestedViewHolders read and mutate that same bean on
 * clicks. Changes therefore persist across rebinding and are visible through getUserAnswers.
 * setPaper must run before anything is bound, and results are reported through the Callback.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PaperTypeBean;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.List;

public class AnswerQuestionsAdapter extends RecyclerView.Adapter<AnswerQuestionsAdapter.ViewHolder> {

    /**
     * Visual states an answer row can take in setAnswerStatus: unanswered, picked but not yet
     * graded, part of the correct answer, and picked but not correct.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_SELECTED = 1;
    private static final int STATUS_CORRECT = 2;
    private static final int STATUS_WRONG = 3;

    /**
     * Source of the questions. A null paper or null question list gives zero items.
     */
    private PaperBean mPaper;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * One bean per question, indexed by adapter position. Each bean is rebuilt whenever setPaper
     * or resetUserAnswers runs, so the array length matches getItemCount at that moment.
     */
    private UserAnswerBean[] mUserAnswers;
    /**
     * When true, the analysis tip is also shown for correctly answered questions. Wrong answers
     * show it regardless.
     */
    private boolean mIsAllAnalyze = false;

    /**
     * May be null. Every call site checks it before use.
     */
    private Callback mCallback;

    interface Callback {
        void onFeedback(int position);

        /**
         * Selected answers are positions in the shuffled option order, not the question's original
         * option indexes.
         */
        void onQuestionAnswered(int position, boolean isCorrect);

        void onQuestionAnswered(int position, boolean isCorrect, List<Integer> selectedAnswers);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * notifyDataSetChanged rebinds every card, which passes the bean to its nested adapter again
     * and refreshes the tip rows with the new flag.
     */
    public void setIsAllAnalyze(boolean isAllAnalyze) {
        mIsAllAnalyze = isAllAnalyze;
        notifyDataSetChanged();
    }

    public AnswerQuestionsAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Questions already carrying a non-empty q_select are restored as finished. For example, if a
     * question has q_select [2], it is bound graded, with option 2 marked selected.
     */
    public void setPaper(PaperBean paper) {
        mPaper = paper;
        int count = getItemCount();
        // The count is taken after mPaper is assigned, so it reflects the new paper's question
        // list.
        mUserAnswers = new UserAnswerBean[count];
        for (int i = 0; i < count; i++) {
            UserAnswerBean bean = new UserAnswerBean();
            if (paper.questions.get(i).q_select != null && paper.questions.get(i).q_select.size() > 0) {
                // The question's own q_select list is shared by reference, so later toggles on
                // this bean also change that list.
                bean.mSelectedAnswers = paper.questions.get(i).q_select;
                bean.mQuestion = paper.questions.get(i);
                bean.mPosition = i;
                bean.mFinished = true;
            }
            mUserAnswers[i] = bean;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy, so callers see every later selection made through the
     * click handlers.
     */
    public UserAnswerBean[] getUserAnswers() {
        return mUserAnswers;
    }

    /**
     * Clears every question to a fresh, unfinished bean. mQuestion and mPosition are left unset
     * here and are filled in on the next bind.
     */
    public void resetUserAnswers() {
        int count = getItemCount();
        mUserAnswers = new UserAnswerBean[count];
        for (int i = 0; i < count; i++) {
            mUserAnswers[i] = new UserAnswerBean();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mPaper == null) {
            return 0;
        }
        if (mPaper.questions == null) {
            return 0;
        }
        return mPaper.questions.size();
    }

    /**
     * Re-attaches the question and position on every bind. Beans created by resetUserAnswers rely
     * on this before their card is displayed.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserAnswerBean bean = mUserAnswers[position];
        bean.mQuestion = mPaper.questions.get(position);
        bean.mPosition = position;
        holder.setAnswerBean(bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_answer_question, parent, false);
        return new ViewHolder(view);
    }

    /**
     * One question card: the header shows its number, the total count and the type label, and the
     * options are shown in a nested RecyclerView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mQuestionTv;
        private TextView mQuestionIndexTv;
        private TextView mQuestionTotal;
        private TextView mQuestionType;
        private RecyclerView mRecyclerView;
        private NestedAdapter mAdapter;
        private LinearLayout mMultichoiceTipll;//多选题答题提示

        public ViewHolder(View itemView) {
            super(itemView);
            mMultichoiceTipll = (LinearLayout) itemView.findViewById(R.id.ll_multichoice_tip);
            mQuestionIndexTv = (TextView) itemView.findViewById(R.id.tvQuestionIndex);
            mQuestionTotal = (TextView) itemView.findViewById(R.id.tvQuestionTotal);
            mQuestionType = (TextView) itemView.findViewById(R.id.tvQuestionType);
            mQuestionTv = (TextView) itemView.findViewById(R.id.tv_question);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            // Nested scrolling is turned off and focus disabled so the inner option list scrolls
            // with the outer list and does not steal focus.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mAdapter = new NestedAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        public void setAnswerBean(UserAnswerBean bean) {
            // The displayed number is one-based. For example, position 0 with title "Foo" renders
            // "1.Foo" as HTML, with images loaded through ImageGetterUtil.
            String questionTitle = (bean.mPosition + 1) + "." + bean.mQuestion.q_title;
            mQuestionTv.setText(Html.fromHtml(questionTitle, new ImageGetterUtil(mActivity, mQuestionTv), null));
            mAdapter.setAnswerBean(bean);

            //q_codeid为空时按正确答案个数推断题型：多个答案设为"1"，否则设为"11"
            String qCodeId = bean.mQuestion.q_codeid;
            // The inferred code feeds only the type label lookup below. The nested adapter applies
            // its own multi-choice test to the raw q_codeid.
            if (TextUtils.isEmpty(qCodeId)) {
                if (bean.mQuestion == null || bean.mQuestion.q_result == null || bean.mQuestion.q_result.size() <= 1) {
                    qCodeId = "11";
                } else {
                    qCodeId = "1";
                }
            }

            // PaperTypeBean maps the code, given or inferred, to the text shown as the question
            // type.
            String questionType = PaperTypeBean.get(mActivity).getTypeData(qCodeId);
            mQuestionType.setText(questionType);
            // Shows the one-based index next to a "/N" total. For example, the third of ten
            // questions shows "3" and "/10".
            mQuestionIndexTv.setText("" + (bean.mPosition + 1));
            mQuestionTotal.setText("/" + mPaper.questions.size());


        }
    }

    /**
     * Lists one question's shuffled options followed by at most one extra row, holding the
     * analysis tip, the feedback link and the submit button.
     */
    class NestedAdapter extends RecyclerView.Adapter<NestedViewHolder> {

        public static final int TYPE_ANSWER = 0;
        public static final int TYPE_TIP = 1;
        public static final int TYPE_BUTTON = 2;
        private UserAnswerBean mAnswerBean;

        /**
         * Shares the card's bean, so state changed by a NestedViewHolder click is what the next
         * bind reads.
         */
        public void setAnswerBean(UserAnswerBean bean) {
            mAnswerBean = bean;
            notifyDataSetChanged();
        }

        /**
         * A question is treated as multi-choice when q_codeid is "1", or when q_codeid is empty
         * and q_result has more than one entry. Multi-choice questions always get the extra row
         * for submitting. For example, with four options: a single-answer question shows 4 rows
         * before it is answered and 5 after.
         */
        @Override
        public int getItemCount() {
            if (mAnswerBean != null) {
                if (mAnswerBean.mQuestion != null) {
                    if ((!TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && (mAnswerBean.mQuestion.q_codeid.equals("1")))
                            || (TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && mAnswerBean.mQuestion.q_result != null && mAnswerBean.mQuestion.q_result.size() > 1)) {//多选题
                        return mAnswerBean.mQuestion.getShuffledAnswers().size() + 1;
                    } else {//单选题、判断题
                        if (mAnswerBean.mFinished) {//单选或判断题答完题直接展示解析，隐藏按钮
                            return mAnswerBean.mQuestion.getShuffledAnswers().size() + 1;
                        } else {
                            return mAnswerBean.mQuestion.getShuffledAnswers().size();
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Any position past the last option is the extra tip row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= mAnswerBean.mQuestion.getShuffledAnswers().size()) {
                return TYPE_TIP;
            }
            return TYPE_ANSWER;
        }

        @Override
        public void onBindViewHolder(NestedViewHolder holder, int position) {
            holder.setAnswerBean(mAnswerBean);
            holder.setIndex(position);
            // The extra row's layout depends on the question kind, whether it is finished, whether
            // it is correct, and mIsAllAnalyze.
            if (position >= mAnswerBean.mQuestion.getShuffledAnswers().size()) {
                holder.setTip(mAnswerBean.getTip());
                // Same multi-choice test as getItemCount. Keep the two in step, or the row count
                // and the row contents will disagree.
                if ((!TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && (mAnswerBean.mQuestion.q_codeid.equals("1")))
                        || (TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && mAnswerBean.mQuestion.q_result != null && mAnswerBean.mQuestion.q_result.size() > 1)) {
                    // While a multi-choice question is still open, only the submit button shows.
                    if (!mAnswerBean.mFinished) {
                        //进行中
                        holder.ll_button.setVisibility(View.VISIBLE);
                        holder.ll_tip.setVisibility(View.GONE);
                        holder.mFeedbackTv.setVisibility(View.GONE);
                    } else {
                        //已完成
                        if (mAnswerBean.isCorrect()) {
                            //答对了
                            holder.ll_button.setVisibility(View.GONE);
                            // A correct multi-choice answer hides its analysis unless all analyses
                            // were requested.
                            if (mIsAllAnalyze) {
                                holder.ll_tip.setVisibility(View.VISIBLE);
                            } else {
                                holder.ll_tip.setVisibility(View.GONE);
                            }
                        } else {
                            //答错了
                            holder.ll_button.setVisibility(View.VISIBLE);
                            // A wrong multi-choice answer keeps the button and shows both the
                            // analysis and the feedback link.
                            holder.ll_tip.setVisibility(View.VISIBLE);
                            holder.mFeedbackTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//单选和判断默认解析展开
                    // Single-answer questions only get this row after being answered, so there is
                    // no button and the feedback link always shows.
                    holder.ll_button.setVisibility(View.GONE);
                    holder.mFeedbackTv.setVisibility(View.VISIBLE);
                    if (mAnswerBean.isCorrect()) {
                        if (mIsAllAnalyze) {
                            holder.ll_tip.setVisibility(View.VISIBLE);
                        } else {
                            holder.ll_tip.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ll_tip.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                // setIndex ran just above, so setAnswer can derive the option letter from this
                // position.
                holder.setAnswer(mAnswerBean.mQuestion.getShuffledAnswers().get(position));
                // contains is given a boxed int and compares by value against the stored shuffled
                // positions.
                if (!mAnswerBean.mFinished) { // 进行中
                    if (mAnswerBean.mSelectedAnswers.contains(position)) {
                        holder.setAnswerStatus(STATUS_SELECTED);
                    } else {
                        holder.setAnswerStatus(STATUS_NORMAL);
                    }
                } else {//已完成
                    // Grading maps the shuffled position back to its original index string,
                    // because q_result holds those strings. Correct options are marked even when
                    // the user did not pick them.
                    String index = mAnswerBean.mQuestion.getShuffledIndexes().get(position);
                    if (mAnswerBean.mQuestion.q_result != null && mAnswerBean.mQuestion.q_result.contains(index)) {
                        holder.setAnswerStatus(STATUS_CORRECT);
                    } else if (mAnswerBean.mSelectedAnswers.contains(position)) {
                        holder.setAnswerStatus(STATUS_WRONG);
                    } else {
                        holder.setAnswerStatus(STATUS_NORMAL);
                    }
                }
            }
        }

        /**
         * Answer rows and the tip row use different layouts. The holder constructor uses the same
         * view type to wire the matching views.
         */
        @Override
        public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_ANSWER) {
                view = mInflater.inflate(R.layout.item_question_answer, parent, false);
            } else {
                view = mInflater.inflate(R.layout.item_question_tip, parent, false);
            }
            return new NestedViewHolder(view, viewType, this);
        }

    }

    /**
     * Holds either an answer row or the tip row. Only the fields set up by initAnswer or initTip
     * for its view type are non-null.
     */
    class NestedViewHolder extends RecyclerView.ViewHolder {
        private NestedAdapter mAdapter;

        private LinearLayout mLayout;
        private View mColorView;
        private TextView mChoiceTv;
        private TextView mAnswerTv;
        private ImageView mStatusIv;

        private TextView mTipTv;
        private TextView mFeedbackTv;
        private LinearLayout ll_tip;
        private LinearLayout ll_button;
        private TextView tv_submit_question;

        /**
         * Set on every bind and shared with the card, so the click handlers mutate the question's
         * live state.
         */
        private UserAnswerBean mAnswerBean;
        /**
         * Adapter position of this row, used both as the option letter offset and as the value
         * stored in mSelectedAnswers.
         */
        private int mIndex;

        public NestedViewHolder(View itemView, int viewType, NestedAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            if (viewType == NestedAdapter.TYPE_ANSWER) {
                initAnswer(itemView);
            } else {
                initTip(itemView);
            }
        }

        public void setAnswerBean(UserAnswerBean bean) {
            mAnswerBean = bean;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public void setAnswer(String answer) {
            // Converts the zero-based position to a letter. For example, 0 gives 'A' and 2 gives
            // 'C'.
            char index = (char) ('A' + mIndex);
            mChoiceTv.setText("" + index);
            mAnswerTv.setText(Html.fromHtml(answer, new ImageGetterUtil(mActivity, mAnswerTv), null));
        }

        /**
         * Correct rows reuse the blue selection style and add the success icon. Wrong rows use red
         * and the error icon.
         */
        public void setAnswerStatus(int status) {
            if (status == STATUS_NORMAL) {
                mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_bg_no_stroke));
                mColorView.setBackgroundResource(R.drawable.left_corner_white_no_stroke);
                mChoiceTv.setTextColor(mActivity.getResources().getColor(R.color.text_525252));
                mAnswerTv.setTextColor(mActivity.getResources().getColor(R.color.text_525252));
                mStatusIv.setVisibility(View.GONE);
            } else if (status == STATUS_SELECTED) {
                mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_blue_stroke));
                mColorView.setBackgroundResource(R.drawable.left_corner_blue_no_stroke);
                mChoiceTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                mAnswerTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                mStatusIv.setVisibility(View.GONE);
            } else if (status == STATUS_CORRECT) {
                mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_blue_stroke));
                mColorView.setBackgroundResource(R.drawable.left_corner_blue_no_stroke);
                mChoiceTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                mAnswerTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                mStatusIv.setImageResource(R.mipmap.success);
                mStatusIv.setVisibility(View.VISIBLE);
            } else if (status == STATUS_WRONG) {
                mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_red_stroke));
                mColorView.setBackgroundResource(R.drawable.left_corner_red_no_stroke);
                mChoiceTv.setTextColor(Color.parseColor("#E74C3C"));
                mAnswerTv.setTextColor(Color.parseColor("#E74C3C"));
                mStatusIv.setImageResource(R.mipmap.error);
                mStatusIv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only valid on a tip row, where mTipTv is wired.
         */
        public void setTip(String tip) {
            mTipTv.setText(tip);
        }

        private void initAnswer(View itemView) {
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            mColorView = itemView.findViewById(R.id.color_view);
            mChoiceTv = (TextView) itemView.findViewById(R.id.tv_choice);
            mAnswerTv = (TextView) itemView.findViewById(R.id.tv_answer);
            mStatusIv = (ImageView) itemView.findViewById(R.id.iv_status);

            // Clicks are read against the bean bound most recently, so a recycled holder always
            // acts on its current question.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Answered questions are locked, and further taps are ignored.
                    if (mAnswerBean.mFinished) {
                        return;
                    }
                    // This is the inverse of the multi-choice test. Single-answer questions finish
                    // on the first tap.
                    if ((!TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && (!mAnswerBean.mQuestion.q_codeid.equals("1")))
                            || (TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && (mAnswerBean.mQuestion.q_result == null || mAnswerBean.mQuestion.q_result.size() < 2))) {
                        // Finishing changes the row count from the option count to the option
                        // count plus one, so the whole nested list is refreshed to add the tip row
                        // and grade the options.
                        mAnswerBean.mSelectedAnswers.add(mIndex);
                        mAnswerBean.mFinished = true;
                        mAdapter.notifyDataSetChanged();
                        if (mCallback != null) {
                            mCallback.onQuestionAnswered(mAnswerBean.mPosition, mAnswerBean.isCorrect(), mAnswerBean.mSelectedAnswers);
                        }
                    } else {
                        // Boxing the position makes remove below delete the matching value.
                        // Passing the raw int would select List.remove(int index) and remove by
                        // list position instead.
                        Integer index = mIndex;
                        if (mAnswerBean.mSelectedAnswers != null && mAnswerBean.mSelectedAnswers.contains(mIndex)) {
                            mAnswerBean.mSelectedAnswers.remove(index);
                            // Multi-choice toggles restyle this row directly instead of rebinding.
                            // The result matches what onBindViewHolder would draw for the normal
                            // and selected states.
                            mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_bg_no_stroke));
                            mColorView.setBackgroundResource(R.drawable.left_corner_white_no_stroke);
                            mChoiceTv.setTextColor(mActivity.getResources().getColor(R.color.text_525252));
                            mAnswerTv.setTextColor(mActivity.getResources().getColor(R.color.text_525252));
                            mStatusIv.setVisibility(View.GONE);
                        } else {
                            mAnswerBean.mSelectedAnswers.add(index);
                            mLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.corner_blue_stroke));
                            mColorView.setBackgroundResource(R.drawable.left_corner_blue_no_stroke);
                            mChoiceTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                            mAnswerTv.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
                            mStatusIv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        /**
         * Wires the tip row: the analysis text, the feedback link that reports the question
         * position, and the submit button for multi-choice answers.
         */
        private void initTip(View itemView) {
            mTipTv = (TextView) itemView.findViewById(R.id.tv_tip);
            mFeedbackTv = (TextView) itemView.findViewById(R.id.tv_feedback);
            ll_tip = (LinearLayout) itemView.findViewById(R.id.ll_tip);
            ll_button = (LinearLayout) itemView.findViewById(R.id.ll_button);
            tv_submit_question = (TextView) itemView.findViewById(R.id.tv_submit_question);
            mFeedbackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onFeedback(mAnswerBean.mPosition);
                    }
                }
            });
            tv_submit_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting with nothing picked does nothing, and the question stays open.
                    if (mAnswerBean.mSelectedAnswers != null && mAnswerBean.mSelectedAnswers.size() > 0) {
                        // After notifyDataSetChanged rebinds the row, onBindViewHolder decides the
                        // final tip visibility. For example, a correct answer hides the tip again
                        // unless mIsAllAnalyze is set.
                        mAnswerBean.mFinished = true;
                        ll_tip.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        if (mCallback != null) {
                            mCallback.onQuestionAnswered(mAnswerBean.mPosition, mAnswerBean.isCorrect(), mAnswerBean.mSelectedAnswers);
                        }
                    }
                }
            });
        }
    }

}

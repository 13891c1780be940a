/*
 * Drives a simulation test list where each row is one question and its options are shown in a
 * nested RecyclerView inside the row. Answers live in mUserAnswers, one UserAnswerBean per
 * question position: setPaper builds them for answering and restores earlier q_select choices,
 * while setData loads them from a TestResultBean and switches to review mode. While answering,
 * option clicks edit the bean's mSelectedAnswers and report through Callback, at once for single
 * choice or from a confirm row for multiple choice; in review, clicks are ignored, options are
 * coloured by correctness and a tip row with a feedback button ends each list. setPaper or setData
 * must run before binding, since onBindViewHolder reads both mPaper and mUserAnswers.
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
import com.torbetro.hpx.bean.TestResultBean;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.List;

public class SimulationTestAdapter extends RecyclerView.Adapter<SimulationTestAdapter.ViewHolder> {

    /**
     * Display states for an option row, applied by setAnswerStatus; selected is used only while
     * answering, correct and wrong only in review.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_SELECTED = 1;
    private static final int STATUS_CORRECT = 2;
    private static final int STATUS_WRONG = 3;

    private Activity mActivity;

    private PaperBean mPaper;

    /**
     * Indexed by question position and handed out live by getUserAnswers, so clicks in the nested
     * lists change the same beans a caller reads.
     */
    private UserAnswerBean[] mUserAnswers;

    private LayoutInflater mInflater;

    private Callback mCallback;

    /**
     * Set to true only by setData; nothing here sets it back, so the adapter stays in review mode
     * once results are loaded.
     */
    private boolean mViewMode = false;

    /**
     * onQuestionAnswered fires with the question position after a single-choice pick or a
     * non-empty confirm; onFeedback fires from the tip row's feedback button.
     */
    interface Callback {
        public void onQuestionAnswered(int index, boolean correct, List<Integer> selectedAnswers);

        public void onFeedback(int index);
    }

    public SimulationTestAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setPaper(PaperBean paper) {
        mPaper = paper;
        // getItemCount reads the mPaper just assigned, so a paper with null questions gives an
        // empty array and no rows.
        int size = getItemCount();
        mUserAnswers = new UserAnswerBean[size];
        for (int i = 0; i < size; i++) {
            UserAnswerBean answerBean = new UserAnswerBean();
            // A question that already has choices in q_select is restored as finished, and its
            // bean holds that same list, so later clicks change q_select too; other questions get
            // a fresh bean whose question and position are filled in at bind time.
            if (paper.questions.get(i).q_select != null && paper.questions.get(i).q_select.size() > 0) {
                answerBean.mSelectedAnswers = paper.questions.get(i).q_select;
                answerBean.mQuestion = paper.questions.get(i);
                answerBean.mPosition = i;
                answerBean.mFinished = true;
            }
            mUserAnswers[i] = answerBean;
        }

        notifyDataSetChanged();
    }

    public void setData(PaperBean paper, TestResultBean resultBean) {
        mPaper = paper;
        // The array is as long as the result's answer list, but rows are indexed by question
        // position, so the result needs one entry per question in the same order.
        mUserAnswers = new UserAnswerBean[resultBean.mAnswers.size()];
        for (int i = 0; i < resultBean.mAnswers.size(); i++) {
            mUserAnswers[i] = resultBean.mAnswers.get(i);
        }
        mViewMode = true;

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own array, not a copy.
     */
    public UserAnswerBean[] getUserAnswers() {
        return mUserAnswers;
    }

    @Override
    public SimulationTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_answer_question, parent, false);
        return new SimulationTestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimulationTestAdapter.ViewHolder holder, int position) {
        UserAnswerBean answerBean = mUserAnswers[position];
        // Question and position are set on every bind because beans from setData, and fresh beans
        // from setPaper, may not carry them.
        answerBean.mQuestion = mPaper.questions.get(position);
        answerBean.mPosition = position;
        holder.setAnswerBean(answerBean);
    }

    @Override
    public int getItemCount() {
        return mPaper == null || mPaper.questions == null ? 0 : mPaper.questions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mMultichoiceTipll;
        private TextView mQuestionIndexTv;
        private TextView mQuestionTotal;
        private TextView mQuestionType;
        private TextView mQuestionTv;
        private RecyclerView mRecyclerView;
        private NestedAdapter mAdapter;

        public ViewHolder(View view) {
            super(view);
            mMultichoiceTipll = (LinearLayout) view.findViewById(R.id.ll_multichoice_tip);
            mQuestionIndexTv = (TextView) view.findViewById(R.id.tvQuestionIndex);
            mQuestionTotal = (TextView) view.findViewById(R.id.tvQuestionTotal);
            mQuestionType = (TextView) view.findViewById(R.id.tvQuestionType);
            mQuestionTv = (TextView) view.findViewById(R.id.tv_question);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setFocusable(false);
            mAdapter = new NestedAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        public void setAnswerBean(UserAnswerBean answerBean) {
            // Numbers the question from 1, so position 0 with title T renders as 1.T, parsed as
            // HTML with images loaded by ImageGetterUtil into this TextView.
            String question = (answerBean.mPosition + 1) + "." + answerBean.mQuestion.q_title;
            mQuestionTv.setText(Html.fromHtml(question, new ImageGetterUtil(mActivity, mQuestionTv), null));
            mAdapter.setAnswerBean(answerBean);
            String q_codeid = answerBean.mQuestion.q_codeid;
            // With no code, a question whose q_result has more than one entry gets code 1, the
            // code the nested list treats as multiple choice, otherwise 11; two results give 1 and
            // one gives 11. This local code only picks the type label and is not written back to
            // the question.
            if (TextUtils.isEmpty(q_codeid)) {
                if (answerBean.mQuestion != null && answerBean.mQuestion.q_result != null
                        && answerBean.mQuestion.q_result.size() > 1) {
                    q_codeid = "1";
                } else {
                    q_codeid = "11";
                }
            }
            String type = PaperTypeBean.get(mActivity).getTypeData(q_codeid);
            mQuestionType.setText(type);
            mQuestionIndexTv.setText((answerBean.mPosition + 1) + "");
            // Position 4 in a 20-question paper shows 5 and /20.
            mQuestionTotal.setText("/" + mPaper.questions.size());
            // The multiple-choice hint depends on the number of entries in q_anwsers, not on the
            // code above: zero or one entry hides it.
            if (answerBean.mQuestion.q_anwsers.size() <= 1) {
                mMultichoiceTipll.setVisibility(View.GONE);
            } else {
                mMultichoiceTipll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 单个题目的选项列表适配器
     */
    class NestedAdapter extends RecyclerView.Adapter<NestedViewHolder> {

        public static final int TYPE_ANSWER = 0;
        public static final int TYPE_CONFIRM = 1;
        public static final int TYPE_TIP = 2;

        private UserAnswerBean mAnswerBean;

        public void setAnswerBean(UserAnswerBean answerBean) {

            mAnswerBean = answerBean;
            notifyDataSetChanged();
        }

        /**
         * While answering, a confirm row is added only for multiple choice, judged as code 1 or an
         * empty code with more than one q_result entry; four options then give five rows, and a
         * single-choice question with four options gives four. Review mode always adds one tip
         * row.
         */
        @Override
        public int getItemCount() {
            if (mAnswerBean == null) {
                return 0;
            }
            if (!mViewMode) {
                //答题模式的时候，多选才有确认按钮
                if ((!TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && mAnswerBean.mQuestion.q_codeid.equals("1"))
                        || ((TextUtils.isEmpty(mAnswerBean.mQuestion.q_codeid) && mAnswerBean.mQuestion.q_result != null) && mAnswerBean.mQuestion.q_result.size() > 1)) {
                    return mAnswerBean.mQuestion.getShuffledAnswers().size() + 1;
                } else {
                    return mAnswerBean.mQuestion.getShuffledAnswers().size();
                }
            } else {
                //查看模式的时候，总有最后一个TIP项
                return mAnswerBean.mQuestion.getShuffledAnswers().size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row past the last option is the extra row: a tip in review mode, a confirm
            // button while answering.
            if (position >= mAnswerBean.mQuestion.getShuffledAnswers().size()) {
                return mViewMode ? TYPE_TIP : TYPE_CONFIRM;
            } else {
                return TYPE_ANSWER;
            }
        }

        @Override
        public void onBindViewHolder(final NestedViewHolder holder, int position) {

            // Bean and index are set on every bind because holders are recycled between rows and
            // between questions.
            holder.setAnswerBean(mAnswerBean);
            holder.setIndex(position);
            if (position < mAnswerBean.mQuestion.getShuffledAnswers().size()) {
                holder.setAnswer(mAnswerBean.mQuestion.getShuffledAnswers().get(position));
                if (!mViewMode) {
                    // mSelectedAnswers holds row positions in the shuffled option order, so
                    // contains(position) matches the row being bound.
                    if (mAnswerBean.mSelectedAnswers.contains(position)) {
                        holder.setAnswerStatus(STATUS_SELECTED);
                    } else {
                        holder.setAnswerStatus(STATUS_NORMAL);
                    }
                } else {
                    // In review the right options are always marked correct whether picked or not,
                    // and only a picked option that isCorrect rejects is marked wrong; with B
                    // correct and C picked, B shows correct and C wrong.
                    if (mAnswerBean.mSelectedAnswers.contains(position)) {
                        if (mAnswerBean.isCorrect(position)) {
                            holder.setAnswerStatus(STATUS_CORRECT);
                        } else {
                            holder.setAnswerStatus(STATUS_WRONG);
                        }
                    } else {
                        if (mAnswerBean.isCorrect(position)) {
                            holder.setAnswerStatus(STATUS_CORRECT);
                        } else {
                            holder.setAnswerStatus(STATUS_NORMAL);
                        }
                    }
                }
            } else {
                // The confirm row has nothing to bind; only the review tip row gets text.
                if (mViewMode) {
                    holder.setTip(mAnswerBean.getTip());
                }
            }
        }

        @Override
        public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Any view type other than answer or confirm gets the tip layout.
            View view = null;
            if (viewType == TYPE_ANSWER) {
                view = mInflater.inflate(R.layout.item_question_answer, parent, false);
            } else if (viewType == TYPE_CONFIRM) {
                view = mInflater.inflate(R.layout.item_question_confirm, parent, false);
            } else {
                view = mInflater.inflate(R.layout.item_question_tip, parent, false);
            }
            return new NestedViewHolder(view, viewType, this);
        }

    }

    class NestedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the views for this holder's row type are looked up and the rest stay null, which is
         * why setTip checks mTipTv.
         */
        private UserAnswerBean mAnswerBean;
        private int mIndex;
        private TextView mChoiceTv;
        private TextView mAnswerTv;

        private View mColorView;
        private LinearLayout mLayout;
        private ImageView mStatusIv;

        private TextView mConfirmTv;

        private TextView mTipTv;
        private TextView mFeedbackTv;

        private NestedAdapter mAdapter;

        public NestedViewHolder(View itemView, int type, NestedAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            if (type == NestedAdapter.TYPE_ANSWER) {
                initAnswer(itemView);
            } else if (type == NestedAdapter.TYPE_CONFIRM) {
                initConfirm(itemView);
            } else {
                initTip(itemView);
            }
        }

        public void setAnswerBean(UserAnswerBean answerBean) {
            mAnswerBean = answerBean;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        public void setAnswer(String answer) {
            // The letter comes from the row index: 0 gives A, 2 gives C.
            char[] label = {(char) ('A' + mIndex)};
            mChoiceTv.setText(new String(label));
            mAnswerTv.setText(Html.fromHtml(answer, new ImageGetterUtil(mActivity, mAnswerTv), null));
        }

        /**
         * Correct shares the blue style of selected and adds a success icon; wrong uses red with
         * an error icon. A value outside the four constants changes nothing.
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

        public void setTip(String tip) {
            if (mTipTv != null) {
                mTipTv.setText(tip);
            }
        }

        private void initAnswer(View holderView) {
            mLayout = (LinearLayout) holderView.findViewById(R.id.layout);
            mColorView = holderView.findViewById(R.id.color_view);
            mChoiceTv = (TextView) holderView.findViewById(R.id.tv_choice);
            mAnswerTv = (TextView) holderView.findViewById(R.id.tv_answer);
            mStatusIv = (ImageView) holderView.findViewById(R.id.iv_status);
            holderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewMode) {
                        return;
                    }
                    // Boxed to Integer so the remove below removes this value from the list rather
                    // than the element at that index.
                    Integer selectedIndex = mIndex;
                    String codeID = mAnswerBean.mQuestion.q_codeid;
                    // Counts as multiple choice when the code is "1", or when there is no code and
                    // q_result has at least two entries. Clicks only toggle the
                    // selection, and the result is reported later by the confirm row.
                    if ((!TextUtils.isEmpty(codeID) && codeID.equals("1"))
                            || (TextUtils.isEmpty(codeID) && (mAnswerBean.mQuestion.q_result != null && mAnswerBean.mQuestion.q_result.size() >= 2))) {
                        if (mAnswerBean.mSelectedAnswers.contains(selectedIndex)) {
                            mAnswerBean.mSelectedAnswers.remove(selectedIndex);
                        } else {
                            mAnswerBean.mSelectedAnswers.add(selectedIndex);
                        }
                        // Refreshes the whole option list so every row's highlight matches the new
                        // selection.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Clicking the option already chosen does nothing, so the callback fires
                        // once per change of answer; a new pick replaces the selection, marks the
                        // question finished and reports isCorrect for that single option.
                        if (!mAnswerBean.mSelectedAnswers.contains(selectedIndex)) {
                            mAnswerBean.mFinished = true;
                            mAnswerBean.mSelectedAnswers.clear();
                            mAnswerBean.mSelectedAnswers.add(selectedIndex);
                            if (mCallback != null) {
                                mCallback.onQuestionAnswered(mAnswerBean.mPosition, mAnswerBean.isCorrect(), mAnswerBean.mSelectedAnswers);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        private void initConfirm(View holderView) {
            mConfirmTv = (TextView) holderView.findViewById(R.id.tv_confirm);
            mConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewMode) {
                        return;
                    }
                    // Confirming with nothing selected is ignored; otherwise the question is
                    // marked finished and reported, and each later confirm reports it again.
                    if (mAnswerBean.mSelectedAnswers.size() > 0) {
                        mAnswerBean.mFinished = true;
                        if (mCallback != null) {
                            mCallback.onQuestionAnswered(mAnswerBean.mPosition, mAnswerBean.isCorrect(), mAnswerBean.mSelectedAnswers);
                        }
                    }
                }
            });
        }

        private void initTip(View holderView) {
            mTipTv = (TextView) holderView.findViewById(R.id.tv_tip);
            mFeedbackTv = (TextView) holderView.findViewById(R.id.tv_feedback);
            mFeedbackTv.setVisibility(View.VISIBLE);
            holderView.findViewById(R.id.ll_button).setVisibility(View.GONE);
            mFeedbackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the question's position, not the row index within the options.
                    if (mCallback != null) {
                        mCallback.onFeedback(mAnswerBean.mPosition);
                    }
                }
            });
        }
    }
}

/*
 * Shows each assessment question as one card in a RecyclerView, either for answering (type 0) or
 * for reviewing the analysis (type 1). Each card holds a nested QuestionSectionAdapter that lists
 * the options. A tap on an option goes from ViewHolderSection's click listener to the card
 * holder's QuestionSectionListener, which edits the bound bean's select list in place. For single
 * choice it then calls AdmissionListener.comfireClick; for multiple choice it toggles the confirm
 * button. Night mode is read from SPUtil preferences at construction and can be switched with
 * setShowMode, while the text size is read again on every bind.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AdmissionAssessmentBean;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.HtmlFromUtils;
import com.torbetro.hpx.util.QuestionUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 摸底测试试卷(答题)Adapter
 */

public class AdmissionAssessmentAdapter extends RecyclerView.Adapter<AdmissionAssessmentAdapter.ViewHolderQuetion> {
    /**
     * Cast to Activity when HtmlFromUtils renders HTML, so callers must pass an Activity here.
     */
    private Context mContext;
    /**
     * Fixed at construction; the nested option adapter and ViewHolderSection also read it, to
     * colour options and to ignore taps outside answer mode.
     */
    private int mType = 0;// 0.答题 1 解析
    /**
     * The caller's list is stored by reference and its beans are mutated in place: option taps
     * rewrite each bean's select list, so the caller sees the chosen answers.
     */
    private List<AdmissionAssessmentBean> mData;
    private AdmissionAssessmentAdapter.AdmissionListener mListener;
    /**
     * Starts from the stored preference; only setShowMode changes it afterwards.
     */
    private boolean mIsNightMode = false; // 是否时夜间模式

    public AdmissionAssessmentAdapter(Context context, List<AdmissionAssessmentBean> list, int type) {
        mContext = context;
        mType = type;
        mData = list;
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
    }

    public void setListener(AdmissionAssessmentAdapter.AdmissionListener l) {
        mListener = l;
    }

    /**
     * Rebinding every card also refreshes the nested option lists, because onBindViewHolder calls
     * updateSection, which notifies the section adapter.
     */
    public void setShowMode(boolean mode) {
        mIsNightMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Text sizes are read from preferences during binding, so a plain rebind applies a new size;
     * night mode is not re-read here.
     */
    public void setTextChange() {
        notifyDataSetChanged();
    }

    /**
     * Receives the index of the tapped option inside one question.
     */
    public interface QuestionSectionListener {
        void selectSection(int position);
    }

    /**
     * Receives the question's adapter position, either right after a single-choice tap or when the
     * confirm button is pressed.
     */
    public interface AdmissionListener {
        void comfireClick(int position);
    }

    @Override
    public AdmissionAssessmentAdapter.ViewHolderQuetion onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_admission_assessment_list_item, parent, false);
        return new ViewHolderQuetion(view);
    }

    @Override
    public void onBindViewHolder(AdmissionAssessmentAdapter.ViewHolderQuetion holder, int position) {

        // Every coloured view is set in both branches, so a recycled card never keeps the other
        // theme's colours.
        if (mIsNightMode) {
            holder.rlType.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
            holder.tvIndex.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.llContent.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
            holder.llMaterial.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
            holder.tvMaterial.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.llAnly.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
            holder.tvAnswer.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvAnltTip.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvAnly.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.viewMargin.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
        } else {
            holder.rlType.setBackgroundColor(mContext.getResources().getColor(R.color.color_aa_bg));
            holder.tvIndex.setTextColor(mContext.getResources().getColor(R.color.color_aa_type));
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.color_aa_type));
            holder.llContent.setBackgroundColor(mContext.getResources().getColor(R.color.color_aa_bg));
            holder.llMaterial.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tvMaterial.setTextColor(mContext.getResources().getColor(R.color.color_aa_mal));
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_aa_title));
            holder.llAnly.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tvAnswer.setTextColor(mContext.getResources().getColor(R.color.color_aa_title));
            holder.tvAnltTip.setTextColor(mContext.getResources().getColor(R.color.color_aa_title));
            holder.tvAnly.setTextColor(mContext.getResources().getColor(R.color.color_aa_anly));
            holder.viewMargin.setBackgroundColor(mContext.getResources().getColor(R.color.color_aa_bg));
        }

        // Any value other than 0 or 1 takes the largest sizes; for example 1 gives 16 for the body
        // text and 13 for the header labels (TextView.setTextSize(float) uses sp).
        int typeSize = SPUtil.getShareIntData("TEXT_SIZE_TYPE");
        int anltSize = 15;
        int tipSize = 12;
        if (typeSize == 0) {
            anltSize = 15;
            tipSize = 12;
        } else if (typeSize == 1) {
            anltSize = 16;
            tipSize = 13;
        } else {
            anltSize = 17;
            tipSize = 14;
        }

        holder.tvType.setTextSize(tipSize);
        holder.tvIndex.setTextSize(tipSize);
        holder.tvMaterial.setTextSize(anltSize);
        holder.tvTitle.setTextSize(anltSize);
        holder.tvAnltTip.setTextSize(anltSize);
        holder.tvAnswer.setTextSize(anltSize);
        holder.tvAnly.setTextSize(anltSize);

        // Stored so that the option listener, which is created once per holder, reports the
        // question that is bound now.
        holder.layoutPosition = position;
        final AdmissionAssessmentBean bean = mData.get(position);
        holder.tvType.setText(bean.qtype);
        // Shows a one-based counter, for example position 2 of 10 shows "3/10".
        holder.tvIndex.setText((position + 1) + "/" + getItemCount());

        // The material block appears only when mid is non-empty; otherwise GONE removes its space.
        if (!TextUtils.isEmpty(bean.mid)) {
            holder.llMaterial.setVisibility(View.VISIBLE);
            HtmlFromUtils.setTextFromHtml((Activity) mContext, holder.tvMaterial, bean.mid, true, null);
        } else {
            holder.llMaterial.setVisibility(View.GONE);
        }
        HtmlFromUtils.setTextFromHtml((Activity) mContext, holder.tvTitle, bean.qtitle, true, null);
        // In analysis mode the answer summary is shown and the confirm button is always hidden.
        if (mType == 1) {// 解析
            holder.llAnly.setVisibility(View.VISIBLE);
            holder.tvConfirm.setVisibility(View.GONE);
            // 正确答案
            String answer = QuestionUtils.setAnswerOption(bean.answer);
            // 选中答案
            String selectAnswer = QuestionUtils.setAnswerOption(bean.select);

            String textStr = null;
            // Only the colour of "my answer" depends on correctness: blue when
            // QuestionUtils.answerIsRight accepts the selection, red otherwise.
            if (QuestionUtils.answerIsRight(bean.select, bean.answer)) {// 正确
                textStr = "正确答案:<font color='#2B97E0'>" + answer + "</font>&nbsp;&nbsp;我的答案:<font color='#2B97E0'>" + selectAnswer;
            } else {
                textStr = "正确答案:<font color='#2B97E0'>" + answer + "</font>&nbsp;&nbsp;我的答案:<font color='#F03E00'>" + selectAnswer;
            }
            holder.tvAnswer.setText(Html.fromHtml(textStr));
            // A null or empty analysis shows a fixed placeholder text instead of a blank line.
            if (TextUtils.isEmpty(bean.analy)) {
                holder.tvAnly.setText("暂无解析");
            } else {
                holder.tvAnly.setText(bean.analy);
            }
        } else {// 答题
            holder.llAnly.setVisibility(View.GONE);
            // The confirm button is only for multiple choice (is_flag 1) with at least one option
            // chosen; single choice reports right away from the option listener.
            if (bean.is_flag == 1 && bean.select != null && bean.select.size() > 0) {
                holder.tvConfirm.setVisibility(View.VISIBLE);
            } else {
                holder.tvConfirm.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this bind's position.
            holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.comfireClick(position);
                    }
                }
            });
        }

        // Hands the bean to the nested option list and to the holder's listener, so option taps
        // edit this question's selection.
        holder.updateSection(bean);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds one question card; its nested option adapter and selection listener are built once and
     * reused for each question bound to it.
     */
    public class ViewHolderQuetion extends RecyclerView.ViewHolder {
        int layoutPosition;
        RelativeLayout rlType;
        LinearLayout llContent;
        TextView tvType;
        TextView tvIndex;
        TextView tvTitle;
        LinearLayout llMaterial;
        TextView tvMaterial;
        RecyclerView recyclerView;
        TextView tvConfirm;
        LinearLayout llAnly;
        TextView tvAnswer;
        TextView tvAnly;
        TextView tvAnltTip;
        View viewMargin;
        /**
         * Starts with a null bean, so it has zero rows until the first updateSection; no option
         * can be tapped before item is set.
         */
        private QuestionSectionAdapter sectionAdapter;
        AdmissionAssessmentBean item;

        public ViewHolderQuetion(View view) {
            super(view);
            viewMargin = view.findViewById(R.id.viewMargin);
            tvAnltTip = (TextView) view.findViewById(R.id.tvAnltTip);
            rlType = (RelativeLayout) view.findViewById(R.id.rlType);
            llContent = (LinearLayout) view.findViewById(R.id.llContent);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvIndex = (TextView) view.findViewById(R.id.tvIndex);
            llMaterial = (LinearLayout) view.findViewById(R.id.llMaterial);
            tvMaterial = (TextView) view.findViewById(R.id.tvMaterial);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
            llAnly = (LinearLayout) view.findViewById(R.id.llAnly);
            tvAnswer = (TextView) view.findViewById(R.id.tvAnswer);
            tvAnly = (TextView) view.findViewById(R.id.tvAnly);

            sectionAdapter = new QuestionSectionAdapter(null, new QuestionSectionListener() {
                @Override
                public void selectSection(int position) {
                    // Boxed so that remove below removes the option value rather than the element
                    // at that index: with select [3], tapping option 0 removes nothing at index 0
                    // and adds 0.
                    Integer itmp = position;
                    if (item.select == null) {
                        item.select = new ArrayList<>();
                    }
                    // Single choice replaces any earlier choice with this option and reports the
                    // question at once.
                    if (item.is_flag == 0) {// 单选
                        item.select.clear();
                        item.select.add(itmp);
                        if (mListener != null) {
                            mListener.comfireClick(layoutPosition);
                        }
                    } else {// 多选
                        // Multiple choice toggles the option, for example select [0, 2] becomes
                        // [0] after tapping 2 and then [0, 1] after tapping 1.
                        if (item.select.contains(itmp)) {
                            item.select.remove(itmp);
                        } else {
                            item.select.add(itmp);
                        }
                        // Applies the same visibility rule as onBindViewHolder, without rebinding
                        // the whole card.
                        if (item.select.size() > 0) {
                            tvConfirm.setVisibility(View.VISIBLE);
                        } else {
                            tvConfirm.setVisibility(View.GONE);
                        }
                    }
                    // Rebinds the options so the new selection is coloured.
                    sectionAdapter.notifyDataSetChanged();
                }
            });
            // The option list sits inside the outer list's card, so it does not scroll or take
            // focus itself.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Adds 10dp of spacing between option rows, converted to pixels for this screen.
            recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(mContext, 10)));
            recyclerView.setAdapter(sectionAdapter);
        }

        /**
         * Called from onBindViewHolder each time a question is bound to this holder.
         */
        public void updateSection(AdmissionAssessmentBean bean) {
            sectionAdapter.updateAll(bean);
            item = bean;
        }
    }

    /**
     * Lists one question's options and colours each one from the bean's select and answer lists
     * and the outer mType.
     */
    public class QuestionSectionAdapter extends RecyclerView.Adapter<ViewHolderSection> {
        private AdmissionAssessmentBean mAssessmentBean;
        private QuestionSectionListener mSectionListener;

        public QuestionSectionAdapter(AdmissionAssessmentBean bean, QuestionSectionListener listener) {
            mAssessmentBean = bean;
            mSectionListener = listener;
        }

        /**
         * Replacing the bean and notifying redraws every option, including after a selection
         * change or a theme change.
         */
        public void updateAll(AdmissionAssessmentBean bean) {
            mAssessmentBean = bean;
            notifyDataSetChanged();
        }

        /**
         * @desc 设置选项类型 0:默认 1:选中 2:正确 3:错误
         */
        private void setSectionState(int type, LinearLayout layout, View view, ImageView iv, TextView tv) {
            // Type 0 makes the left marker INVISIBLE, so it keeps its space; types 1 to 3 show it
            // in blue or red. imgState is hidden in every case, and a type outside 0 to 3 leaves
            // the views as they are.
            if (type == 0) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.admission_bg_no_stroke));
                if (mIsNightMode) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_aa_section));
                }
                iv.setVisibility(View.GONE);
                view.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.admission_blue_stroke));
                view.setBackgroundResource(R.drawable.left_corner_blue_no_stroke);
                view.setVisibility(View.VISIBLE);
                if (mIsNightMode) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_aa_section));
                }
                iv.setVisibility(View.GONE);
            } else if (type == 2) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.admission_blue_stroke));
                view.setBackgroundResource(R.drawable.left_corner_blue_no_stroke);
                tv.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
                iv.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.admission_red_stroke));
                view.setBackgroundResource(R.drawable.left_corner_red_no_stroke);
                tv.setTextColor(mContext.getResources().getColor(R.color.color_aa_E74C3C));
                iv.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolderSection onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_question_section_item, parent, false);
            return new ViewHolderSection(view, mSectionListener);
        }

        @Override
        public void onBindViewHolder(ViewHolderSection holder, int position) {
            // Logs each option bind.
            KLog.i("----", "-----修改刷新---");
            if (mIsNightMode) {
                holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.text_black));
            } else {
                holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // Uses the same size rule as the card body: 0 gives 15, 1 gives 16 and any other value
            // gives 17.
            int typeSize = SPUtil.getShareIntData("TEXT_SIZE_TYPE");
            int size = 15;
            if (typeSize == 0) {
                size = 15;
            } else if (typeSize == 1) {
                size = 16;
            } else {
                size = 17;
            }

            holder.tvSection.setTextSize(size);
            // Saved so that the click listener reports which option was tapped.
            holder.layoutPosition = position;
            // mAssessmentBean is non-null here, because getItemCount returns 0 without a bean and
            // its options.
            String option = mAssessmentBean.options.get(position);
            // Boxed to match the Integer entries in select and answer.
            Integer itmp = position;
            // The label from QuestionUtils.getOption and two non-breaking spaces come before the
            // option text, which is parsed as HTML.
            holder.tvSection.setText(Html.fromHtml(QuestionUtils.getOption(position) + "&nbsp;&nbsp;" + option));
            // Answer mode shows only the current selection, with no hint about correctness.
            if (mType == 0) {// 答题:选中的显示蓝色,其他不变
                if (mAssessmentBean.select != null && mAssessmentBean.select.contains(itmp)) {
                    setSectionState(1, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                } else {
                    setSectionState(0, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                }
            } else {// 解析选中的显示红色,正确答案显示蓝色,其他不变
                // 选中
                if (mAssessmentBean.select != null && mAssessmentBean.select.contains(itmp)) {
                    if (mAssessmentBean.answer != null && mAssessmentBean.answer.contains(itmp)) {
                        setSectionState(2, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                    } else {
                        setSectionState(3, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                    }
                } else {// 未选中
                    if (mAssessmentBean.answer != null && mAssessmentBean.answer.contains(itmp)) {
                        setSectionState(2, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                    } else {
                        setSectionState(0, holder.llSectionBg, holder.viewColor, holder.imgState, holder.tvSection);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero rows while no bean or no option list is set.
            return mAssessmentBean == null || mAssessmentBean.options == null ? 0 : mAssessmentBean.options.size();
        }
    }

    /**
     * Holds one option row and forwards taps to the question holder's QuestionSectionListener.
     */
    class ViewHolderSection extends RecyclerView.ViewHolder {
        /**
         * Set in QuestionSectionAdapter.onBindViewHolder; it is the option index passed to
         * selectSection.
         */
        int layoutPosition;
        RelativeLayout rlBg;
        LinearLayout llSectionBg;
        View viewColor;
        TextView tvSection;
        ImageView imgState;

        public ViewHolderSection(View view, final QuestionSectionListener sectionListener) {
            super(view);
            rlBg = (RelativeLayout) view.findViewById(R.id.rlBg);
            llSectionBg = (LinearLayout) view.findViewById(R.id.llSectionBg);
            viewColor = view.findViewById(R.id.viewColor);
            tvSection = (TextView) view.findViewById(R.id.tvSection);
            imgState = (ImageView) view.findViewById(R.id.imgState);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in analysis mode, so review never changes the saved
                    // selection.
                    if (mType == 0) {// 答题状态 (解析状态不可点击)
                        if (sectionListener != null) {
                            sectionListener.selectSection(layoutPosition);
                        }
                    }
                }
            });
        }
    }
}

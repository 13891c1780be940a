/*
 * Binds each chapter practice group as an expandable row that loads the group's child items on
 * expansion and lists them in a nested RecyclerView that does not scroll. Each group bean holds
 * its own expansion flag: a header click toggles it, expanding one group clears it on all the
 * others and calls notifyDataSetChanged, and each bind restores the layout's state from the flag.
 * Tapping a child builds an Intent from its test paper and the current answer mode, sets static
 * flags, and starts either ExamPrepareActivity or QuestionActivityNew.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.bean.ChapterPracticeChildBean;
import com.torbetro.hpx.bean.ChapterPracticeGroupBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.fragment.SelfTestingFragment;
import com.torbetro.hpx.tab3_study.activity.ExamPrepareActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.view.BaseArrowExpandableLayout;
import com.socks.library.KLog;

import java.util.List;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ChapterPracticeGroupAdapter3 extends SuperAdapter<ChapterPracticeGroupBean> {

    private static final String TAG = "ChapterPracticeGroupAda";
    private final QuestionNetMaster questionNetMaster;
    /**
     * Sent with every opened paper as answer_mode; it stays 101 until setAnswer_mode changes it,
     * and the value at tap time is the one used.
     */
    private int answer_mode = 101;


    public ChapterPracticeGroupAdapter3(Context context) {
        super(context, null, R.layout.adapter_item_group_chapter_practice);
        questionNetMaster = new QuestionNetMaster(context);

    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final ChapterPracticeGroupBean item) {

        final BaseArrowExpandableLayout expandableLayout = (BaseArrowExpandableLayout) holder.findViewById(R.id.expandableLayout);
        final RecyclerView nscListv = (RecyclerView) holder.findViewById(R.id.nsc_listv);

        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer list.
        nscListv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        final TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        final ProgressBar pb_finished_percent = (ProgressBar) holder.findViewById(R.id.pb_finished_percent);
        final TextView tv_num_finished_percent = (TextView) holder.findViewById(R.id.tv_num_finished_percent);
        final TextView tv_right_percent = (TextView) holder.findViewById(R.id.tv_right_percent);

        tv_title.setText(item.getGroup_name());

        // The tag is written before the lookup, so every bind of this view uses the current
        // position.
        expandableLayout.setTag(R.id.expandableLayout, layoutPosition);
        int realPosition = layoutPosition;
        if (expandableLayout.getTag(R.id.expandableLayout) != null) {
            realPosition = (int) expandableLayout.getTag(R.id.expandableLayout);

        }
        // Restores the expanded or collapsed state from the bean, because a recycled row would
        // otherwise keep the state of the group last bound to it.
        expandableLayout.setState(getData().get(realPosition).isExpanded() ? BaseArrowExpandableLayout.State.EXPANDED : BaseArrowExpandableLayout.State.COLLAPSED);
        // Held in a final local so the listener below refers to this bind's group.
        final int groupPosition = realPosition;
        expandableLayout.setOnHeaderClickListener(new BaseArrowExpandableLayout.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(BaseArrowExpandableLayout layout) {

                // Keeps the bean's flag in step with the click so that a later rebind shows the
                // same state.
                getData().get(groupPosition).setExpanded(!getData().get(groupPosition).isExpanded());

            }

            @Override
            public void onExpand(BaseArrowExpandableLayout expandableLayout) {

                // The group id is sent as a string. When the observer's result arrives, a new
                // child adapter is attached and filled, replacing any earlier one on this row.
                questionNetMaster.getChapterPracticeChildData(getData().get(groupPosition).getId() + "",
                        new CacheManager.ResultObserver<ChapterPracticeChildBean>() {

                            @Override
                            public void result(final List<ChapterPracticeChildBean> data) {

                                ChapterPracticeChildAdapter3 chapterPracticeChildAdapter =
                                        new ChapterPracticeChildAdapter3(mContext);
                                nscListv.setAdapter(chapterPracticeChildAdapter);
                                chapterPracticeChildAdapter.replaceAll(data);
                                nscListv.requestLayout();

                                chapterPracticeChildAdapter.setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(View itemView, int viewType, int position) {

                                        // Reads from the list the observer delivered, which
                                        // replaceAll also put into the child adapter, so the
                                        // position matches the tapped row.
                                        ChapterPracticeChildBean chapterPracticeChildBean = data.get(position);
                                        goToQuestionActivity(chapterPracticeChildBean.getTestPaperBean(), answer_mode);
                                    }
                                });
                            }
                        });

                // Clears the flag on every other group so only one stays open; the full refresh
                // then rebinds all rows, and setState collapses the others.
                for (int i = 0; i < getData().size(); i++) {
                    if (groupPosition != i) {
                        getData().get(i).setExpanded(false);
                    }

                }
                notifyDataSetChanged();
            }

            @Override
            public void onCollapse(BaseArrowExpandableLayout arrowExpandableLayout) {

            }

            @Override
            public void onExpandFinish(BaseArrowExpandableLayout arrowExpandableLayout) {

            }

            @Override
            public void onCollapseFinish(BaseArrowExpandableLayout expandableLayout) {

            }
        });

        expandableLayout.setTag(R.id.expandableLayout, layoutPosition);


    }

    public void setAnswer_mode(int answer_mode) {
        this.answer_mode = answer_mode;
    }

    /**
     * Copies the paper's fields into extras under the keys that the started screen receives.
     */
    private void goToQuestionActivity(TestPaperBean testPaperBean, int answer_mode) {

        Intent intent = new Intent();
        intent.putExtra("paperid", testPaperBean.p_id);
        intent.putExtra("p_title", testPaperBean.p_title);
        intent.putExtra("p_time", testPaperBean.p_time);
        intent.putExtra("show_analysis", testPaperBean.show_analysis);
        intent.putExtra("answer_mode", answer_mode);
        intent.putExtra("tname", testPaperBean.tname);
        intent.putExtra("qualified", testPaperBean.qualified);
        intent.putExtra("is_remind", testPaperBean.is_remind);
        intent.putExtra("pass_info", testPaperBean.pass_info);
        intent.putExtra("nopass_info", testPaperBean.nopass_info);
        intent.putExtra("good_info", testPaperBean.good_info);
        KLog.i("paperid = " + testPaperBean.p_id);
        KLog.i("p_title = " + testPaperBean.p_title);
        // These static fields are written before startActivity, so they already hold these values
        // when the next screen starts.
        QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;
        // A static test-type title equal to this fixed literal sends the user to
        // ExamPrepareActivity; any other title opens QuestionActivityNew directly.
        if (SelfTestingFragment.titleMarkTestType.equals("模拟考试")) {
            intent.setClass(mContext, ExamPrepareActivity.class);
        } else {
            intent.setClass(mContext, QuestionActivityNew.class);
        }
        SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;
        mContext.startActivity(intent);

    }
}

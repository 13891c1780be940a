/*
 * Backs an ExpandableListView in which each group is a chapter with exactly one child: a
 * NoScrollListView holding all of that chapter's practice papers. Group rows use a view holder and
 * show the chapter name and an arrow for the expanded state. Child rows are built fresh on each
 * call, with a ChapterPracticeChildAdapter3 over childArray at the same group index. Tapping a
 * paper copies its TestPaperBean fields and the current answer_mode into an Intent, then starts
 * ExamPrepareActivity or QuestionActivityNew depending on static state in SelfTestingFragment.
 * groupArray and childArray must line up by index.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.adapter.ChapterPracticeChildAdapter3;
import com.torbetro.hpx.bean.ChapterPracticeChildBean;
import com.torbetro.hpx.bean.ChapterPracticeGroupBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.fragment.SelfTestingFragment;
import com.torbetro.hpx.tab3_study.activity.ExamPrepareActivity;
import com.torbetro.hpx.tab5_my.bean.ChildItemDialogBean;
import com.torbetro.hpx.view.NoScrollListView;
import com.socks.library.KLog;

import java.util.List;

public class ChapterPracticeExpandableAdapterByCZ extends BaseExpandableListAdapter {

    /**
     * Sent to the question screen as the "answer_mode" extra. It is 101 until setAnswer_mode
     * changes it, and the value read is the one current at click time.
     */
    private int answer_mode = 101;
    private Context mContext;
    private List<ChapterPracticeGroupBean> groupArray;
    private List<List<ChapterPracticeChildBean>> childArray;
    private MyClassRoomNetMaster myClassRoomNetMaster;
    private List<ChildItemDialogBean> childItemDialogBeans;
    /**
     * Holds the group bound most recently by getGroupView and is overwritten on every call.
     */
    private ChapterPracticeGroupBean groupBean;

    public ChapterPracticeExpandableAdapterByCZ(Context context,
                                                List<ChapterPracticeGroupBean> groupData,
                                                List<List<ChapterPracticeChildBean>> childData) {
        this.mContext = context;
        this.groupArray = groupData;
        this.childArray = childData;
        this.myClassRoomNetMaster = new MyClassRoomNetMaster(context);
    }

    public void setAnswer_mode(int answer_mode) {
        this.answer_mode = answer_mode;
    }

    /**
     * Replaces the per-group paper lists and redraws. The new list still needs an entry at every
     * group index.
     */
    public void setChildData(List<List<ChapterPracticeChildBean>> childData) {
        this.childArray = childData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null group list shows as an empty list instead of throwing.
        return groupArray == null ? 0 : groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, because that child is a whole nested list of papers. Only child 0 of
        // each group is ever asked for.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, this returns the group's first paper, not its full list.
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, taken from getGroupId and getChildId.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // A new row is inflated and its view references cached. A recycled row reuses the holder
        // stored as the view's tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_practice_header_layout, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.pb_finished_percent = (ProgressBar) convertView.findViewById(R.id.pb_finished_percent);
            holder.tv_num_finished_percent = (TextView) convertView.findViewById(R.id.tv_num_finished_percent);
            holder.tv_right_percent = (TextView) convertView.findViewById(R.id.tv_right_percent);
            holder.img_arrow = (ImageView) convertView.findViewById(R.id.expand_animate_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        groupBean = groupArray.get(groupPosition);
        holder.tv_title.setText(groupBean.getGroup_name());
        // Up arrow when the group is expanded, down arrow when it is collapsed.
        int src = isExpanded ? R.drawable.up_arrows : R.drawable.down_arrows;
        holder.img_arrow.setImageResource(src);
        holder.img_arrow.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Cached view references for a group row. getGroupView looks up the progress bar and the two
     * percent views but does not fill them.
     */
    public class GroupViewHolder {
        TextView tv_title;
        ProgressBar pb_finished_percent;     //完成率
        TextView tv_num_finished_percent;
        TextView tv_right_percent;
        ImageView img_arrow;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NoScrollListView plv;
        // convertView is ignored and a new nested list is inflated on every call, so its adapter
        // always wraps the current list for this group.
        plv = (NoScrollListView) View.inflate(mContext, R.layout.chapter_practice_body_layout, null);
        final ChapterPracticeChildAdapter3 childAdapter = new ChapterPracticeChildAdapter3(mContext, childArray.get(groupPosition));
        plv.setAdapter(childAdapter);
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped paper is read from the child adapter's data at the clicked index.
                ChapterPracticeChildBean cpcb = childAdapter.getData().get(i);
                goToQuestionActivity(cpcb.getTestPaperBean(), answer_mode);
            }
        });
        return plv;
    }

    /**
     * Copies the paper's id, title, time, display flags and result texts into extras, then picks
     * the target screen.
     */
    private void goToQuestionActivity(TestPaperBean bean, int answer_mode) {
        Intent intent = new Intent();
        intent.putExtra("paperid", bean.p_id);
        intent.putExtra("p_title", bean.p_title);
        intent.putExtra("p_time", bean.p_time);
        intent.putExtra("show_analysis", bean.show_analysis);
        intent.putExtra("answer_mode", answer_mode);
        intent.putExtra("tname", bean.tname);
        intent.putExtra("qualified", bean.qualified);//合格分数
        intent.putExtra("is_remind", bean.is_remind);//定时提醒
        intent.putExtra("pass_info", bean.pass_info);//及格怎么描述
        intent.putExtra("nopass_info", bean.nopass_info);//不及格怎么描述
        intent.putExtra("good_info", bean.good_info);//优秀怎么描述

        KLog.i("paperid = " + bean.p_id);
        KLog.i("p_title = " + bean.p_title);
        // These static fields are set before startActivity so the next screen can read them.
        // ENTER_PAGE marks the paper-database entry, and the answer-after-submit flag is cleared.
        QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;
        // titleMarkTestType is shared static state and must be non-null. When it equals the
        // mock-exam label the preparation screen opens first; otherwise the question screen opens
        // directly.
        if (SelfTestingFragment.titleMarkTestType.equals("模拟考试")) {
            intent.setClass(mContext, ExamPrepareActivity.class);
        } else {
            intent.setClass(mContext, QuestionActivityNew.class);
        }
        SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;
        mContext.startActivity(intent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children accept input, but paper taps are handled by the nested list's own item
        // listener.
        return true;
    }

}

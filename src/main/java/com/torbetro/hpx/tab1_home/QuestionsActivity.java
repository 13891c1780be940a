/*
 * Hosts two tabs, courses and exam questions, each backed by a collection fragment in a ViewPager
 * that is linked to a TabLayout. It also holds a question list with an edit mode for selecting and
 * deleting several questions. The top-right delete icon does not delete anything here; it
 * broadcasts the collection_delete action. onDelete rebuilds the question list without the
 * positions selected in QuestionsAdapter, saves what remains as JSON under collect_question and
 * refreshes the adapter. The adapter calls back onSelectQuestion to open a question for answering.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.ClassCollectionFragment;
import com.torbetro.hpx.fragment.TestCollectionFragment;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面：课程与考题两个标签页
 */
public class QuestionsActivity extends BaseActivity implements QuestionsAdapter.Callback {
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    private QuestionsAdapter mAdapter;
    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    @ViewInject(R.id.ll_edit)
    private LinearLayout mEditll;
    @ViewInject(R.id.rl_empty)
    private RelativeLayout rl_empty;
    @ViewInject(R.id.tv_top_save_img)
    private ImageView mRightIv;
    /**
     * Toggled by onEdit. It is kept in step with the adapter's editing flag and with the
     * visibility of the select and delete bar.
     */
    private boolean mEditing = false;
    /**
     * Source of the questions that onDelete filters and that onSelectQuestion passes on. onDelete
     * does nothing while it is null.
     */
    private PaperBean mPaperBean;

    @ViewInject(R.id.tabLayout_tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.content)
    private ViewPager mViewPager;

    private List<String> titles;
    private List<Fragment> mFragments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mTitleTv.setText(intent.getStringExtra("title"));
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.delete);

        // titles and mFragments are parallel lists: index 0 is the course tab and index 1 is the
        // exam-question tab, in the order the pager adapter pages them.
        titles = new ArrayList<>();
        titles.add("课程");
        titles.add("考题");
        mFragments = new ArrayList<>();
        TestCollectionFragment testFragment  = new TestCollectionFragment();
        ClassCollectionFragment classFragment = new ClassCollectionFragment();
        mFragments.add(classFragment);
        mFragments.add(testFragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)));
        mViewPager.setAdapter(
                     new CollectionFragmentPaperAdapter(
                               getSupportFragmentManager(), mFragments, titles));
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the labels shown come
        // from the titles given to that adapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void onSelectQuestion(int position) {
        // Passes the whole paper and the tapped position to AnswerQuestionsActivity, under the
        // keys paper and position.
        skip(new String[]{"paper", "position"}, new Serializable[]{mPaperBean, position}, AnswerQuestionsActivity.class, false);
    }

    @OnClick({ R.id.llBack, R.id.tv_select_all, R.id.tv_delete , R.id.tv_top_save_img})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
            case R.id.tv_select_all:
                onSelectAll();
                break;
            case R.id.tv_top_save_img:
                KLog.i("----","----发送广播--");
                // Only sends a broadcast. This class registers no receiver, so the deletion is
                // left to whatever listens for collection_delete.
                Intent intent = new Intent(delete_cation);
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * Flips edit mode. Leaving edit mode also makes the adapter clear its selection, through
     * setEditing.
     */
    private void onEdit() {
        mEditing = !mEditing;
        if (mEditing) {
            mEditll.setVisibility(View.VISIBLE);
        } else {
            mEditll.setVisibility(View.GONE);
        }
        mAdapter.setEditing(mEditing);
    }

    private void onSelectAll() {
        mAdapter.selectAll();
    }

    /**
     * Keeps each question whose position is not selected; for example, questions [A,B,C] with
     * selection [0,2] leave [B]. The kept list becomes the paper's questions, the selection is
     * replaced by an empty list and the adapter is refreshed. If nothing remains, the empty view
     * shows, onEdit toggles edit mode and the collection version is set to "0".
     */
    private void onDelete() {
        if (mPaperBean == null) {
            return;
        }
        List<PaperBean.Question> questions = mPaperBean.questions;
        if (questions == null || questions.size() < 1) {
            return;
        }
        List<Integer> selectionList = mAdapter.getSelectList();
        if (selectionList == null || selectionList.size() < 1) {
            return;
        }
        List<PaperBean.Question> copyList = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // contains(i) autoboxes i to an Integer, so it matches the Integer positions that the
            // adapter stores.
            if (!selectionList.contains(i)) {
                copyList.add(questions.get(i));
            }
        }
        String jsonArray = JSONUtils.getJSONArrayByList(copyList);

        JsonUtil.saveJson("collect_question", jsonArray.substring(0,jsonArray.length()-1));

        mPaperBean.questions = copyList;
        mAdapter.setSelectList(new ArrayList<Integer>());
        mAdapter.nofityAll(copyList);
        ToastUtil.snakeBarToast(context, "删除成功");
        if (copyList.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
            //设置全部退出编辑模式
            onEdit();
            User.setCollectionQuestionVersion("0");
        } else {
            rl_empty.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the collected questions from the collect_question JSON. A read or parse error leaves
     * the list empty, so the empty view shows. When there is data, it creates the adapter and
     * copies the list, and its count as a string, into mPaperBean.
     */
    private void getData() {
        List<PaperBean.Question> listObjects = new ArrayList<>();
        try {
            String json = JsonUtil.getHistoryJsonFromSD("collect_question", true);
            KLog.json("收藏",json);
            listObjects = JSON.parseArray(json, PaperBean.Question.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listObjects == null || listObjects.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);

            mAdapter = new QuestionsAdapter(this, listObjects);
            mAdapter.setCallback(this);
            mRecyclerView.setAdapter(mAdapter);

            mPaperBean.questions = listObjects;
            mPaperBean.p_sum_questions = mAdapter.getItemCount() + "";
        }
    }
    /**
     * Broadcast action sent when the top-right icon is tapped.
     */
    public static final String delete_cation = "collection_delete";

    /**
     * 自定义接口，用于删除回调
     */
    public interface CallBack {
        void onDeleteListenter();
    }
}

/*
 * A deprecated course screen that shows placeholder items instead of fetched data and supports a
 * multi-select delete mode. The text of the top-right button ("删除" or "取消") doubles as the
 * edit-mode flag that btnClick and myFinish read. Likewise, the text of the select-all button
 * ("全选" or "反选") records which toggle comes next. After any bulk change, myNotify redraws the
 * adapter and switches between the data view and the empty view.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyCourseBean;
import com.torbetro.hpx.tab5_my.adapter.MyCourseAdapter;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Deprecated
public class MyCourseActivity extends BaseActivity implements RefreshHandler.OnActionListener,MyCourseAdapter.OnCheckBoxChangedListener {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.easy_recyclerview)
    EasyRecyclerView easy_recyclerview;
    @ViewInject(R.id.tv_top_save)
     TextView tv_top_save;
    @ViewInject(R.id.tv_empty)
    View tv_empty;

    private MyCourseAdapter mCourseAdapter;
    private Random random;

    private RefreshHandler refreshHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_study_record);
        ViewUtils.inject(this);
        tv_top_title.setText("我的课程");
        tv_top_save.setText("删除");
        tv_top_save.setVisibility(View.VISIBLE);
        easy_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        random = new Random();
        // The activity registers itself so that onChange can enable or disable the delete button
        // as checkboxes change.
        mCourseAdapter=new MyCourseAdapter(this);
        mCourseAdapter.setOnCheckBoxChangedListener(this);
        // This seeds 15 placeholder beans. nextInt() % 4 lies between -3 and 3, and Math.abs maps
        // it to 0 through 3; for example, -7 % 4 = -3 becomes "3".
        for (int i = 0; i < 15; i++) {
            mCourseAdapter.add(new MyCourseBean(String.valueOf(Math.abs(random.nextInt() % 4))));
        }
        easy_recyclerview.setAdapter(mCourseAdapter);

        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // A refresh reloads nothing and only stops the spinner.
        refreshHandler.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Each load-more appends one placeholder bean whose value is 0 or 1 (abs of nextInt() %
        // 2).
        mCourseAdapter.add(new MyCourseBean(String.valueOf(Math.abs(random.nextInt() % 2))));
        refreshHandler.finishLoadMore();
    }
    @ViewInject(R.id.ll_edit_operater)
    View ll_edit_operater;
    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;
    @ViewInject(R.id.btn_delete)
    TextView btn_delete;
    @ViewInject(R.id.ll_data_view)
    View ll_data_view;

    @OnClick({R.id.llBack, R.id.tv_top_save, R.id.btn_select_all, R.id.btn_delete})
    public void btnClick(View view){
        switch (view.getId()) {
            case R.id.llBack:
                myFinish();
                break;
            case R.id.tv_top_save://编辑、取消
                // Edit mode is read from the button label, so changing these strings in
                // showEditOperator must be matched here and in myFinish.
                if ("删除".equals(tv_top_save.getText().toString())) {
                    showEditOperator(true);
                } else if ("取消".equals(tv_top_save.getText().toString())) {
                    showEditOperator(false);
                }
                break;
            case R.id.btn_select_all:
                if ("全选".equals(btn_select_all.getText().toString())) {
                    // Selecting all marks every bean checked and relabels the button so the next
                    // tap clears them.
                    for(MyCourseBean it: mCourseAdapter.getData()){
                        it.isChecked = true;
                    }
                    btn_select_all.setText("反选");
                }else if ("反选".equals(btn_select_all.getText().toString())) {
                    for(MyCourseBean it: mCourseAdapter.getData()){
                        it.isChecked = false;
                    }
                    btn_select_all.setText("全选");
                }
                myNotify();
                break;
            case R.id.btn_delete:
                // The delete buffer is reused across taps and cleared before it is refilled, so it
                // only holds the beans checked right now.
                if(toDelItems == null){
                    toDelItems = new ArrayList<>();
                }else
                   toDelItems.clear();
                for(MyCourseBean it: mCourseAdapter.getData()){
                    if(it.isChecked)
                        toDelItems.add(it);
                }
                // After deletion, myNotify refreshes the list and hides the edit controls if
                // nothing is left.
                mCourseAdapter.removeAll(toDelItems);
                myNotify();
                break;
        }
    }
    private void showEditOperator(boolean show){//是否显示编辑模式
        if(show) {
            mCourseAdapter.setShowCheckBox(true);
            tv_top_save.setText("取消");
            ll_edit_operater.setVisibility(View.VISIBLE);
            // Entering edit mode clears every checkbox, so no earlier selection carries over.
            for(MyCourseBean it: mCourseAdapter.getData()){
                it.isChecked = false;
            }
        }else {
            mCourseAdapter.setShowCheckBox(false);
            tv_top_save.setText("删除");
            ll_edit_operater.setVisibility(View.GONE);
        }
    }

    private void showOrHideEditSwitcher(){//是否显示编辑模式
         // An empty or absent adapter leaves edit mode, hides the delete switcher and data view,
         // and shows tv_empty.
         if(mCourseAdapter == null || mCourseAdapter.getData() == null || mCourseAdapter.getData().size() == 0) {
             showEditOperator(false);
             tv_top_save.setVisibility(View.GONE);
             ll_data_view.setVisibility(View.GONE);
             tv_empty.setVisibility(View.VISIBLE);
         }else {
             tv_top_save.setVisibility(View.VISIBLE);
             ll_data_view.setVisibility(View.VISIBLE);
             tv_empty.setVisibility(View.GONE);
         }
    }

    private void myFinish(){
        // While editing, Back only leaves edit mode; a second Back then closes the activity.
        if ("取消".equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        }else {
            finish();
        }
    }

    @Override
    public void onChange() {
        // The loop stops at the first checked bean. The delete button is enabled only if at least
        // one bean is checked.
        boolean hasOneSelected = false;
        for (MyCourseBean it : mCourseAdapter.getData()) {
            if (it.isChecked) {
                hasOneSelected = true;
                break;
            }
        }
        btn_delete.setEnabled(hasOneSelected);
    }

    private List<MyCourseBean> toDelItems;

    private void myNotify(){
        mCourseAdapter.notifyDataSetChanged();
        showOrHideEditSwitcher();
    }
}

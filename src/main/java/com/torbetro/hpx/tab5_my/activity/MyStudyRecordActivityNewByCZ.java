/*
 * Hosts MyStudyRecordFragmentNewByCZ and runs the multi-select delete mode on whichever page
 * onTabChanged reports as current. The five edit commands get their receiver in two ways. The
 * first is about 300 ms after initData, taken from the fragment's current receiver. After that, on
 * each tab change, the previous receiver is reset and the new page's receiver replaces it.
 * currentTabPosition filters opener callbacks so that only the current page can show or hide the
 * header container. The header text (STR_DELETE or STR_CANCEL) remains the edit-mode flag that
 * clicks and Back read.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.edit_operate.DeleteCommand;
import com.torbetro.hpx.tab5_my.edit_operate.HideCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.IEditCommand;
import com.torbetro.hpx.tab5_my.edit_operate.IEditReceiver;
import com.torbetro.hpx.tab5_my.edit_operate.SelectAllCommand;
import com.torbetro.hpx.tab5_my.edit_operate.ShowCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.UnSelectAllCommand;
import com.torbetro.hpx.tab5_my.fragment.my_study_record.MyStudyRecordFragmentNewByCZ;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录
 */

public class MyStudyRecordActivityNewByCZ extends BaseActivity implements IEditOperator {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    private TextView tv_top_save;

    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;

    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;
    /**
     * Header button container; clicking it toggles edit mode, and it is hidden when the current
     * page's receiver reports itself empty.
     */
    @ViewInject(R.id.lin_save1)
    LinearLayout lin_save1;

    private MyStudyRecordFragmentNewByCZ studyRecordFragmentByCZ;

    private List<IEditCommand> commands;

    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private DeleteCommand deleteCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;
    /**
     * Position of the page that the commands target; it starts at 0 and changes only in
     * onTabChanged.
     */
    private int currentTabPosition = 0;

    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);
        ViewUtils.inject(this);
        tv_top_title.setText("学习记录");//页面默认显示


        lin_save1.setVisibility(View.VISIBLE);
        tv_top_save.setText(STR_DELETE);



        // The initial page comes from the "page" Intent extra and defaults to 0 when the extra is
        // absent.
        studyRecordFragmentByCZ = MyStudyRecordFragmentNewByCZ.create(this, getIntent().getIntExtra("page", 0));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, studyRecordFragmentByCZ);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        selectAllCommand = new SelectAllCommand();
        unSelectAllCommand = new UnSelectAllCommand();
        deleteCommand = new DeleteCommand();
        showCheckBoxCommand = new ShowCheckBoxCommand();
        hideCheckBoxCommand = new HideCheckBoxCommand();

        commands = new ArrayList<>();
        commands.add(selectAllCommand);
        commands.add(unSelectAllCommand);
        commands.add(deleteCommand);
        commands.add(showCheckBoxCommand);
        commands.add(hideCheckBoxCommand);

        // Receivers are assigned after a 300 ms delay through MApplication.postDelay and are read
        // from the fragment's current receiver when the delay ends. Until then, this activity has
        // set no receiver on the commands.
        MApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                for (IEditCommand command : commands) {
                    command.setReceiver(studyRecordFragmentByCZ.getCurrentReceiver());
                }
            }
        }, 300);

    }

    @OnClick({R.id.llBack, R.id.lin_save1, R.id.btn_select_all, R.id.btn_delete})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:

                // Example: with the label at STR_SELECT_ALL, a click flips it to STR_UNSELECT_ALL
                // and selects all; the next click reverses both.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }

                break;

            case R.id.btn_delete:
                // Delete runs while the selection still exists; the selection is cleared and the
                // checkboxes hidden after it.
                deleteCommand.execute();
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
                break;

            case R.id.llBack:
                myFinish();

                break;

            case R.id.lin_save1:
                if (STR_DELETE.equals(tv_top_save.getText().toString())) {
                    showEditOperator(true);
                } else if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
                    showEditOperator(false);
                }

                break;
        }
    }

    @Override
    public void showEditOperator(boolean isShow) {

        // Both branches reset the select-all label so the next click on it selects all; leaving
        // edit mode also clears the selection.
        if (isShow) {
            tv_top_save.setText(STR_CANCEL);
            ll_edit_operater.setVisibility(View.VISIBLE);
            showCheckBoxCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        } else {
            tv_top_save.setText(STR_DELETE);
            ll_edit_operater.setVisibility(View.GONE);
            hideCheckBoxCommand.execute();
            unSelectAllCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        }

    }

    @Override
    public void showEditOperatorOpener(int adapterPosition, boolean isOpener) {
        // Reports from other pages are ignored; for example, with tab 1 current, a report for
        // position 0 leaves lin_save1 untouched.
        if (adapterPosition == currentTabPosition) {
            lin_save1.setVisibility(isOpener ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onTabChanged(BaseFragmentPagerAdapter adapter, int currentTabPosition) {
        // Expects initData to have built commands already, since the loop below iterates over it.
        this.currentTabPosition= currentTabPosition;
        // The adapter item at the new position must implement IEditReceiver; otherwise the cast
        // throws ClassCastException.
        IEditReceiver currentReceiver = (IEditReceiver) adapter.getItem(currentTabPosition);

        for (IEditCommand command : commands) {
            IEditReceiver lastReceiver = command.getReceiver();
            // The reset runs once per command that had a receiver, so with five commands it can
            // run up to five times. Each run clears the selection and the checkboxes and leaves
            // edit mode.
            if (lastReceiver!=null){//复位上一个receiver
                lastReceiver.selectAll(false);
                lastReceiver.showCheckBox(false);
                tv_top_save.setText(STR_DELETE);
                showEditOperator(false);
            }
            // After this line, every command targets the new page, including commands whose old
            // receiver was null.
            command.setReceiver(currentReceiver);//设置新的receiver
        }
        // An empty list on the new page hides the header container, so edit mode cannot be entered
        // there.
        lin_save1.setVisibility(currentReceiver.isEmpty()?View.GONE:View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // Same rule for Back: the first press leaves edit mode, and the next press finishes the
        // activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }

}

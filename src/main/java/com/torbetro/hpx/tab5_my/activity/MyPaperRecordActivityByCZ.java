/*
 * Runs the same edit-mode flow as the notice screen on a MyPaperRecordFragmentByCZ list. Five edit
 * commands share that fragment as their receiver, and the header text (STR_DELETE or STR_CANCEL)
 * records whether edit mode is on. Clicks on the lin_save1 container, not on the header text view,
 * toggle edit mode. The opener callback shows or hides the header text view itself. Back goes
 * through myFinish, which leaves edit mode before it closes the screen.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.edit_operate.DeleteCommand;
import com.torbetro.hpx.tab5_my.edit_operate.HideCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.IEditCommand;
import com.torbetro.hpx.tab5_my.edit_operate.SelectAllCommand;
import com.torbetro.hpx.tab5_my.edit_operate.ShowCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.UnSelectAllCommand;
import com.torbetro.hpx.tab5_my.fragment.MyPaperRecordFragmentByCZ;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyPaperRecordActivityByCZ extends BaseActivity implements IEditOperator {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;

    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;

    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;
    @ViewInject(R.id.lin_save1)
	LinearLayout lin_save1;
    private MyPaperRecordFragmentByCZ paperRecordFragmentByCZ;

    private List<IEditCommand> commands;

    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private DeleteCommand deleteCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;


    /**
     * Labels also serve as state values read back from the TextViews, so the writers and the
     * comparisons must use the same constants.
     */
    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);
        // Must run after setContentView; until then the injected view fields are null.
        ViewUtils.inject(this);
        tv_top_title.setText("答题记录");

            lin_save1.setVisibility(View.VISIBLE);
			// The header text starts as STR_DELETE, meaning edit mode is off.
			tv_top_save.setText(STR_DELETE);
        // Created here, before initData, which hands this same instance to every command.
        paperRecordFragmentByCZ = MyPaperRecordFragmentByCZ.create(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, paperRecordFragmentByCZ);
        // Does not throw when state is already saved, but the transaction may then be lost.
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

        // Binds each command to the paper record fragment; before initData runs, the command
        // fields are still null.
        for (IEditCommand command : commands) {
            command.setReceiver(paperRecordFragmentByCZ);
        }
    }

    @OnClick({R.id.llBack, R.id.lin_save1, R.id.btn_select_all, R.id.btn_delete})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:

                // Example: with the label at STR_SELECT_ALL, a click flips it to STR_UNSELECT_ALL
                // and selects all; a second click flips it back and clears the selection.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }

                break;

            case R.id.btn_delete:
                // Delete runs while the selection still exists; clearing the selection and hiding
                // the checkboxes follow.
                deleteCommand.execute();
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
                break;

            case R.id.llBack:
                myFinish();

                break;

            // The click target is the container, but the branch reads tv_top_save's text to know
            // which way to toggle.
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

        // Both branches reset the select-all label to STR_SELECT_ALL, so the next click on it
        // selects all. Leaving edit mode hides the bar and the checkboxes.
        if (isShow) {
            tv_top_save.setText(STR_CANCEL);
            ll_edit_operater.setVisibility(View.VISIBLE);
            showCheckBoxCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        } else {
            tv_top_save.setText(STR_DELETE);
            ll_edit_operater.setVisibility(View.GONE);
            hideCheckBoxCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        }

    }

    @Override
    public void showEditOperatorOpener(int adapterPosition, boolean isOpener) {
        // Hides the header text view itself, not its container; its text, and so the edit mode, is
        // unchanged.
        tv_top_save.setVisibility(isOpener ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabChanged(BaseFragmentPagerAdapter adapter, int currentTabPosition) {

    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // While editing (the header shows STR_CANCEL), Back only exits edit mode; otherwise it
        // finishes the activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }

}

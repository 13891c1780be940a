/*
 * Hosts one NoticeFragment in an edit-list layout and runs its multi-select delete mode through
 * five edit commands, all aimed at that fragment. The header button's text holds the mode:
 * STR_DELETE means browsing and STR_CANCEL means editing. buttonClick, showEditOperator and
 * myFinish all branch on that text. initData passes every command the fragment that initView
 * created, so it depends on initView having run first. Back presses go through myFinish, which
 * leaves edit mode before it closes the screen.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.torbetro.hpx.tab5_my.fragment.NoticeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 *  通知
 */

public class MyNoticeActivityByCZ extends BaseActivity implements IEditOperator {

    /**
     * Header action button; besides taking clicks, its text is read back as the edit-mode flag.
     */
    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;

    /**
     * Label alternates between STR_SELECT_ALL and STR_UNSELECT_ALL, and it decides which selection
     * command the next click runs.
     */
    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;

    /**
     * Bottom bar with the select-all and delete buttons; it is visible only while edit mode is on.
     */
    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;
    @ViewInject(R.id.lin_save1)
    View lin_save1; //编辑按钮的限制
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    private NoticeFragment noticeFragmentByCZ;

    /**
     * Kept so that receivers can be set in one loop; clicks call the typed command fields
     * directly.
     */
    private List<IEditCommand> commands;

    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private DeleteCommand deleteCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;


    /**
     * These labels are also compared with TextView text to read state, so the written and the
     * compared strings must stay identical.
     */
    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);
        // Must follow setContentView so the annotated fields can find their views; before this
        // call they are null.
        ViewUtils.inject(this);

        tv_top_title.setText("通知");
            tv_top_save.setVisibility(View.VISIBLE);
            lin_save1.setVisibility(View.VISIBLE);
        tv_top_save.setText(STR_DELETE);

        noticeFragmentByCZ = (NoticeFragment) NoticeFragment.create(this).bindTabIndex(0);
        // Flags the fragment as visible to the user, since it is added directly instead of through
        // a pager.
        noticeFragmentByCZ.setUserVisibleHint(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, noticeFragmentByCZ);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change may then be lost on restore.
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

        // After this loop, execute() on any command field acts on the notice fragment.
        for (IEditCommand command : commands) {
            command.setReceiver(noticeFragmentByCZ);
        }
    }

    @OnClick({R.id.llBack, R.id.tv_top_save, R.id.btn_select_all, R.id.btn_delete})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:

                // Example: with the label at STR_SELECT_ALL, a click flips it to STR_UNSELECT_ALL
                // and selects everything, and the next click reverses both. Any other label text
                // does nothing.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }

                break;

            case R.id.btn_delete:
                // Delete runs first so it sees the current selection; the selection is cleared and
                // the checkboxes hidden only afterwards.
                deleteCommand.execute();
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
                break;

            case R.id.llBack:
                myFinish();

                break;

            case R.id.tv_top_save:
                // Toggles edit mode according to the header text; text that matches neither label
                // is ignored.
                if (STR_DELETE.equals(tv_top_save.getText().toString())) {
                    showEditOperator(true);
                } else if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
                    showEditOperator(false);
                }

                break;
        }
    }

    /**
     * Entering edit mode shows the bar and the checkboxes; leaving it hides them and also clears
     * the selection. Both branches reset the select-all label, so the next click on it selects
     * all.
     */
    @Override
    public void showEditOperator(boolean isShow) {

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
        Log.i(TAG, "showEditOperatorOpener: show = " + isOpener);
        // Only visibility changes here; the header text, and so the edit mode, stays as it is.
        lin_save1.setVisibility(isOpener ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onTabChanged(BaseFragmentPagerAdapter adapter, int currentTabPosition) {
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // While editing, Back only exits edit mode; a second Back, with the header now at
        // STR_DELETE, finishes the activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

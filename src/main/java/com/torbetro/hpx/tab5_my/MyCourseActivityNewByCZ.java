/*
 * Hosts one course-list fragment and drives its edit mode (checkboxes, select all, delete) through
 * five command objects whose receiver is that fragment. initView inflates the layout and places
 * the fragment, and initData creates the commands, then points them at the fragment 300 ms later.
 * Clicks and back presses run the commands in fixed orders. The top-right label's text doubles as
 * the edit-mode flag. onTabChanged and showEditOperatorOpener let a tabbed host retarget the
 * commands and show or hide that label.
 */
package com.torbetro.hpx.tab5_my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torbetro.hpx.tab5_my.fragment.Tab2_My_Buy_Course_Fragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivityNewByCZ extends BaseActivity implements IEditOperator {

    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;
    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;
    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    /**
     * The only page this activity places, and the receiver given to every command in initData.
     */
    private Tab2_My_Buy_Course_Fragment courseFragmentByCZ;


    /**
     * These strings are also compared against on-screen text to decide state, so changing one
     * changes what buttonClick and myFinish recognise.
     */
    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";


    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private DeleteCommand deleteCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;
    /**
     * Holds the same five instances as the fields above, so a receiver change can be applied to
     * all of them in one loop.
     */
    private List<IEditCommand> commands;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);

        // Must run after setContentView so the @ViewInject fields are found in the inflated
        // layout; the setText calls below need them non-null.
        ViewUtils.inject(this);

        tv_top_title.setText("我的课堂");
        tv_top_save.setText(STR_DELETE);

        courseFragmentByCZ = (Tab2_My_Buy_Course_Fragment) Tab2_My_Buy_Course_Fragment.create(this).bindTabIndex(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, courseFragmentByCZ);
        transaction.commitAllowingStateLoss();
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

        // Receivers are assigned after a 300 ms delay, not immediately; until this Runnable runs,
        // this class has set no command's receiver.
        MApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                for(IEditCommand command: commands){
                    command.setReceiver(courseFragmentByCZ);
                }
            }
        },300L);

    }

    @OnClick({R.id.tv_top_save, R.id.btn_select_all, R.id.btn_delete, R.id.llBack})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_save:
                // The label text is the only edit-mode state: the delete string means not editing
                // and the cancel string means editing.
                if (STR_DELETE.equals(tv_top_save.getText().toString())) {
                    showEditOperator(true);
                } else if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
                    showEditOperator(false);
                }
                break;
            case R.id.btn_select_all:
                // Select-all is a toggle whose button shows the next action, so its text is
                // swapped before the matching command runs.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }
                break;
            case R.id.btn_delete:
                // Delete runs first so it acts on the current selection, and only afterwards is
                // the selection cleared and the checkboxes hidden.
                deleteCommand.execute();
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
                break;
            case R.id.llBack:
                myFinish();
                break;
        }

    }

    /**
     * Both branches set the select button back to the select-all label, so each edit session
     * starts with nothing selected; leaving also clears selections and hides checkboxes.
     */
    @Override
    public void showEditOperator(boolean show) {
        if (show) {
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

    /**
     * Index of the tab whose page the commands target; it starts at 0, matching the tab index
     * bound in initView.
     */
    private int currentTabPosition = 0;

    @Override
    public void onTabChanged(BaseFragmentPagerAdapter pagerAdapter, int currentTabPosition) {
        //切换tab时，所有命令设置为新的界面，命令所关联的原界面重置为初始状态

        this.currentTabPosition = currentTabPosition;

        // The label stays hidden until the new page reports through showEditOperatorOpener that
        // editing may open.
        tv_top_save.setVisibility(View.GONE);

        for (IEditCommand command : commands) {
            IEditReceiver receiver = command.getReceiver();
            // Commands with no receiver skip the reset; when several commands share one page, that
            // page is reset once per command.
            if (receiver != null) {
                receiver.selectAll(false);//重置为非选择状态
                receiver.showCheckBox(false);//重置为无CheckBox状态；
                tv_top_save.setText(STR_DELETE);//重置为非编辑状态
                showEditOperator(false);//重置为非编辑状态
            }

            //命令改为关联当前Tab的Fragment
            command.setReceiver((IEditReceiver) pagerAdapter.getItem(currentTabPosition));
        }
    }

    @Override
    public void showEditOperatorOpener(int tab, boolean open) {
        //只允许当前界面的编辑开关状态改变

        if (tab == currentTabPosition) {
            tv_top_save.setVisibility(open ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // A back press in edit mode only leaves edit mode; a second back press finishes the
        // activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }
}

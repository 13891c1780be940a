/*
 * Hosts one list fragment and drives its edit mode through five command objects that all share
 * that fragment as their receiver. The top-right label switches between the delete and cancel
 * strings and also serves as the edit-mode flag. showEditOperator flips that label, shows or hides
 * the bottom panel, and runs the show-checkbox or hide-checkbox command. The select-all button
 * keeps its own state in its label text. Both the back button and the back arrow leave edit mode
 * first and only finish the activity when not editing.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.video.LiveOpenFragmentByCZ;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.edit_operate.DeleteCommand;
import com.torbetro.hpx.tab5_my.edit_operate.HideCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.IEditCommand;
import com.torbetro.hpx.tab5_my.edit_operate.SelectAllCommand;
import com.torbetro.hpx.tab5_my.edit_operate.ShowCheckBoxCommand;
import com.torbetro.hpx.tab5_my.edit_operate.UnSelectAllCommand;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublicLiveCourseActivityByCZ extends BaseActivity implements IEditOperator {


    /**
     * These labels are compared with on-screen text in buttonClick and myFinish, so changing one
     * without the matching setText calls breaks mode detection.
     */
    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";

    //编辑操作的Invoker
    private List<IEditCommand> commands;//命令列表

    //具体的操作命令
    private DeleteCommand deleteCommand;
    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;

    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;

    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;

    /**
     * Created in initView and given to every command in initData as the receiver, so initData
     * relies on initView having run first.
     */
    private LiveOpenFragmentByCZ my_public_Course_Fragment;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);
        ViewUtils.inject(this);
        tv_top_title.setText("免费直播");
        tv_top_save.setText("删除");

        androidx.fragment.app.FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        my_public_Course_Fragment = new LiveOpenFragmentByCZ();
        transaction.replace(R.id.content, my_public_Course_Fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state was
        // saved, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        //创建命令和接收者
        selectAllCommand = new SelectAllCommand();
        unSelectAllCommand = new UnSelectAllCommand();
        deleteCommand = new DeleteCommand();
        showCheckBoxCommand = new ShowCheckBoxCommand();
        hideCheckBoxCommand = new HideCheckBoxCommand();

        //注入命令到Invoker
        commands = new ArrayList<>();
        // The list is used only to set the receiver on all five commands in one loop; the click
        // handlers call the individual fields directly.
        commands.add(selectAllCommand);
        commands.add(unSelectAllCommand);
        commands.add(deleteCommand);
        commands.add(showCheckBoxCommand);
        commands.add(hideCheckBoxCommand);

        //设置接收者
        for (IEditCommand command : commands)
            command.setReceiver(my_public_Course_Fragment);
    }

    @OnClick({R.id.btn_select_all, R.id.btn_delete, R.id.tv_top_save, R.id.llBack})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                myFinish();
                break;
            case R.id.tv_top_save:
                // The label's current text decides the transition: the delete label enters edit
                // mode, the cancel label leaves it, and any other text does nothing.
                if (STR_DELETE.equals(tv_top_save.getText().toString())) {
                    showEditOperator(true);
                } else if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
                    showEditOperator(false);
                }
                break;
            case R.id.btn_select_all:
                // The label is switched before executing, so it always shows the opposite action;
                // e.g. a tap while it reads select-all selects every item and leaves the label on
                // unselect-all.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }
                break;
            // Order matters: delete acts on the current selection, then clearing the selection and
            // hiding checkboxes reset the remaining items; the top label and panel stay as they
            // are.
            case R.id.btn_delete:
                //执行删除任务
                deleteCommand.execute();
                //再将数据和选中的状态还原
                unSelectAllCommand.execute();
                //再将CheckBox状态还原
                hideCheckBoxCommand.execute();
                break;
            default:
                break;
        }

    }

    @Override
    public void showEditOperator(boolean isShow) {
        // Both branches reset the select button to select-all, so every edit session starts from
        // the unselected label.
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
    public void showEditOperatorOpener(int times, boolean isShow) {
//不用这个方法
    }

    @Override
    public void onTabChanged(BaseFragmentPagerAdapter adapter, int tabIndex) {
    }

    /**
     * 处理系统返回键事件
     */
    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {

        // While editing, a back action only exits edit mode; a second back then finishes the
        // activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }
}

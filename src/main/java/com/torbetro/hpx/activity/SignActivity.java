/*
 * Shows the check-in screen: a row of day cells filled from the server's sign rules, a streak
 * count, and two task lists (newbie and daily). onResume asks for both the sign rules and the task
 * list, and every reply arrives in handleSuccessResponse, which picks a branch by request path.
 * Tapping today's cell sends a sign request. Closing the success dialog reloads both data sets.
 * Claiming a task's points reloads only the task list. The rules reply is kept in response and
 * today's rule in todayBean, and later callbacks read both.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.TaskListAdapter;
import com.torbetro.hpx.alertDialog.ScoreSignTipsDialog;
import com.torbetro.hpx.alertDialog.SignSuccessDialog;
import com.torbetro.hpx.entity.TaskEntity;
import com.torbetro.hpx.request.ReceiveScoreRequest;
import com.torbetro.hpx.request.ShowSignRequest;
import com.torbetro.hpx.request.TaskListRequest;
import com.torbetro.hpx.request.UserSignRequest;
import com.torbetro.hpx.response.ShowSignResponse;
import com.torbetro.hpx.response.TaskListResponse;
import com.torbetro.hpx.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hpx.util.ToastUtil;

/**
 * 签到
 */

public class SignActivity extends BaseFragmentActivity {

    private TextView signdays;
    private ConstraintLayout dateLayout;
    private ImageView tips;
    /**
     * Last sign-rules reply; the tips click handler reads its introduction when tapped.
     */
    private ShowSignResponse response;
    private RecyclerView newTaskListView;
    private RecyclerView dailyTaskListView;
    private TextView new_task_title;
    private NestedScrollView scrollView;
    private View line_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // title is inherited from BaseFragmentActivity; the right button opens ScoreMallActivity.
        title.setText("签到");
        title.setRightButtonText("我的积分");
        title.setRightBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SignActivity.this,ScoreMallActivity.class);
                startActivity(intent);
            }
        });
        // Views are bound here, before onResume issues the first requests, so the response
        // branches can find them.
        initView();

    }

    private void getData() {
        ShowSignRequest request = new ShowSignRequest();
        makeRequest(request);
    }

    private void initDays() {
        // Expects dateLayout to have at least as many children as there are rules, in rule order,
        // each a LinearLayout whose first two children are the point TextView and the date
        // TextView.
        for (int i = 0; i < response.getRule().size(); i++) {
            final ShowSignResponse.RuleBean bean = response.getRule().get(i);
            LinearLayout child = (LinearLayout) dateLayout.getChildAt(i);
            TextView point = (TextView) child.getChildAt(0);
            TextView dateText = (TextView) child.getChildAt(1);
            point.setText("+"+bean.getPoint());
            dateText.setText(bean.getTitle());
            // Only a status-2 rule gets a click handler and becomes todayBean. Status 0 dims the
            // points to 40% and disables the cell. Any other status disables the cell without
            // dimming.
            if (bean.getStatus() == 2) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        signRequest();
                    }
                });
                todayBean = bean;
                dateText.setTextColor(Color.parseColor("#FAAD14"));
            } else if (bean.getStatus() == 0) {
                point.setAlpha(0.4f);
                dateText.setTextColor(Color.parseColor("#666666"));
                child.setEnabled(false);
            } else {
                dateText.setTextColor(Color.parseColor("#666666"));
                child.setEnabled(false);
            }
        }
    }

    /**
     * Today's rule, kept from initDays so the sign success dialog can show its points.
     */
    ShowSignResponse.RuleBean todayBean;

    private void signRequest() {
        UserSignRequest request = new UserSignRequest();
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {
        // Replies to this path are cast to ShowSignResponse. The streak count is shown, then the
        // day cells are rebuilt, then the tips dialog is wired to the latest introduction.
        if (url.equals("/memberPoint/MemberPoint/signIn")) {
            this.response = (ShowSignResponse) response;
            signdays.setText(this.response.getLink_sign() + "");
            initDays();
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ScoreSignTipsDialog(SignActivity.this, SignActivity.this.response.getIntroduction()).builder().show();
                }
            });
        } else if (url.equals("/user/Sign/userSign")) {
            // Reloading only after the dialog is dismissed means the refreshed cells and tasks
            // appear once the user closes it.
            new SignSuccessDialog(this, todayBean.getPoint()).builder().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getData();
                    getTaskList();
                }
            }).show();
        } else if (url.equals("/memberPoint/MemberPoint/taskList")) {
            TaskListResponse taskListResponse = (TaskListResponse) response;
            bindTaskList(taskListResponse);

        } else if (url.equals("/memberPoint/MemberPoint/receive")) {
            showToast("积分领取成功");
            getTaskList();
        }
    }

    private void bindTaskList(TaskListResponse taskListResponse) {
        // Fresh adapters are built on every reply, so any earlier list state is dropped. Both
        // lists share the one listener.
        TaskListAdapter newTaskAdapter = new TaskListAdapter();
        TaskListAdapter dailyTaskAdapter = new TaskListAdapter();
        newTaskListView.setAdapter(newTaskAdapter);
        dailyTaskListView.setAdapter(dailyTaskAdapter);
        newTaskAdapter.setData(taskListResponse.getNewbieTask());
        dailyTaskAdapter.setData(taskListResponse.getDailyTask());
        newTaskAdapter.setListener(listener);
        dailyTaskAdapter.setListener(listener);
        // A null or empty newbie list hides its divider and title. A non-empty one shows them
        // again, since earlier replies may have hidden them.
        if (taskListResponse.getNewbieTask()==null||taskListResponse.getNewbieTask().size() == 0){
            line_view.setVisibility(View.GONE);
            new_task_title.setVisibility(View.GONE);
        }else {
            line_view.setVisibility(View.VISIBLE);
            new_task_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        getTaskList();
    }

    /**
     * Shared by both task adapters: a claim request for a task's points, or navigation chosen by
     * task id.
     */
    private TaskListAdapter.TaskButtonClickListener listener = new TaskListAdapter.TaskButtonClickListener() {
        @Override
        public void doReceiveScore(TaskEntity entity) {
            receiveScore(entity);
        }

        @Override
        public void todoTask(TaskEntity entity) {
            // Id 4 scrolls back to the top where the day cells are. Ids 2 and 3 open account
            // management. Id 7 opens invite friends. Other ids do nothing.
            switch (entity.getId()) {
                case 4:
                    scrollView.scrollTo(0, 0);
                    break;
                case 2:
                case 3:
                    startActivity(new Intent(SignActivity.this, AccountManagementActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(SignActivity.this, InviteFriendsActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    void receiveScore(TaskEntity taskEntity) {
        ReceiveScoreRequest request = new ReceiveScoreRequest();
        // The task id picks which reward to claim. The receive success branch then reloads the
        // task list.
        request.setId(taskEntity.getId());
        makeRequest(request);
    }

    @Override
    public void handleErrorResponse(String url, int errorCode, String message) {
        // The base handling runs first. In addition, a sign failure with error code 201 shows the
        // server message in a long toast.
        super.handleErrorResponse(url, errorCode, message);
        if (url.equals("/user/Sign/userSign")) {
            if (errorCode == 201) {
                ToastUtil.showLong(SignActivity.this, message);
            }
        }

    }

    private void initView() {
        signdays = (TextView) findViewById(R.id.sign_days);
        dateLayout = (ConstraintLayout) findViewById(R.id.date_layout);
        tips = (ImageView) findViewById(R.id.tips);
        newTaskListView = (RecyclerView) findViewById(R.id.new_task_list);
        dailyTaskListView = (RecyclerView) findViewById(R.id.daily_task_list);
        new_task_title = (TextView) findViewById(R.id.new_task_title);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        line_view = findViewById(R.id.line_view);
    }


    private void getTaskList() {
        TaskListRequest request = new TaskListRequest();
        makeRequest(request);
    }


}

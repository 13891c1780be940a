/*
 * Shows the user's groups in a pull-to-refresh RecyclerView, lets them request to join a group,
 * and opens a group chat when a row is tapped. The list presenter fetches the groups and reports
 * to resultView, which stops the refresh indicators and pushes the data into the adapter. The
 * member-manage presenter sends join requests, and on code "200" it triggers a refresh so the list
 * is fetched again. Both presenters must be created and given their views before the first fetch,
 * and the adapter must exist before setAllEvent attaches its listeners.
 */
package im.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.IAdapter.MyGroupAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.torbetro.hpx.dataNet.presenter.MyGroupListPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import im.chat.ChatActivity;
import im.entity.MyGroupInfo;
import im.helper.IMManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人群聊
public class MyGroupActivity extends IBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private static final String TAG = "MyGroupActivity";

    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Empty-state view that the adapter shows when it holds no items; tapping it starts a refresh.
     */
    private View noDataView;
    private MyGroupAdapter adapter;
    /**
     * Backing data, replaced as a whole by each successful fetch rather than appended to.
     */
    private List<MyGroupInfo> list = new ArrayList<>();
    private MyGroupListPresenter presenter = new MyGroupListPresenter(this);
    /**
     * Handles the group-list response. Both the refresh and load-more indicators are stopped on
     * every outcome so the layout never stays spinning.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();

            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Only code "200" touches the adapter; any other code leaves the current list on
            // screen and shows no message.
            if (result.getCode().equals("200")) {
                list = (List<MyGroupInfo>) result.getData();
                if (list.size() > 0){
                    adapter.setNewData(list);
                }else {
                    // Passing null clears the adapter so that its empty view, noDataView, appears.
                    adapter.setNewData(null);
                }
            }
        }

        @Override
        public void onError(String message) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtil.showShort(MyGroupActivity.this, message);
        }
    };
    private MemberManagePresenter memberManagePresenter = new MemberManagePresenter(this);
    /**
     * Handles the join-request response; the server message is toasted on success and on failure
     * alike.
     */
    private ResultView memberManageView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            if (result.getCode().equals("200")){
                // autoRefresh fires onRefresh, which fetches the list again so the joined group's
                // new state is shown.
                refreshLayout.autoRefresh();
            }
            ToastUtils.showShort(result.getMessage());
        }

        @Override
        public void onError(String message) {
            dismissLoading();
            ToastUtils.showShort(message);
        }
    };
    /**
     * Request body reused for every join request; each call overwrites its single "groupId" entry.
     */
    private Map<String, Object> mapJoin = new HashMap<>();
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout and wires the back button's click to onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void progress() {
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的群组");
        RefreshUtils.initRefresh(this, refreshLayout);
    }

    @Override
    protected void initData() {
        // Each presenter is created and attached before getData so that the response has a view to
        // report to.
        presenter.onCreate();
        presenter.attachView(resultView);

        memberManagePresenter.onCreate();
        memberManagePresenter.attachView(memberManageView);

        // The adapter is built here, before setAdapter uses it and before setAllEvent registers
        // listeners on it.
        initAdapter();
        getData();
        showLoading();

        rvGroup.setAdapter(adapter);
        initSearchView();

    }

    private void initSearchView() {
        // Inflated with no parent, then added as the adapter's header above the group rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_search_user, null, false);
        adapter.setHeaderView(headView);
    }

    @Override
    protected void setAllEvent() {
        // A click on a child view inside a row sends a join request for that row's group.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyGroupInfo bean = (MyGroupInfo) adapter.getItem(position);
                applyJoinGroup(bean.getGroup_id());
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyGroupInfo myGroupInfo = (MyGroupInfo) adapter.getItem(position);
                // A member_status of "1" stops the chat from opening; a null status or any other
                // value goes on to the chat.
                if (!StringUtil.isNull(myGroupInfo.getMember_status())){
                    if ("1".equals(myGroupInfo.getMember_status())){
                        return;
                    }
                }
                ChatInfo info = new ChatInfo();
                info.setType(TIMConversationType.Group);
                info.setChatName(myGroupInfo.getGroup_name());
                info.setId(myGroupInfo.getGroup_id());

                Intent intent = new Intent(MyGroupActivity.this, ChatActivity.class);
                // The chat screen receives the group id and name through the "chatInfo" extra.
                intent.putExtra("chatInfo", info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // There is no paging: load-more only stops both indicators and fetches nothing.
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    private void initAdapter() {
        // Inflated against root for its layout params but not attached; the adapter attaches it
        // when the list is empty.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_group, root, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // Starts with the current, still empty list; the third argument is passed as an empty
        // string.
        adapter = new MyGroupAdapter(R.layout.item_rv_my_group, list,"");
        adapter.setEmptyView(noDataView);
    }

    private void getData() {
        presenter.getMyGroupList();
    }
    private void applyJoinGroup(String group_id) {
        // The same group id goes both to the server request and to the IM helper's join call.
        mapJoin.put("groupId",group_id);
        memberManagePresenter.memberApplyGroup(mapJoin);
        IMManagerHelper.applyJoinGroup(group_id);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the list again whenever the activity returns to the foreground, for example
        // after leaving ChatActivity, so membership changes show up.
        getData();
    }
}

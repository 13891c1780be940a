package im.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.IAdapter.MemberManageAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupMemberListPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import im.entity.GroupMemberInfo;
import im.helper.IMManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量管理群成员："type" 1解除禁言、2禁言、3移出群，"groupId"为群id。
 * 勾选成员后确定，完成时返回RESULT_OK
 */
public class MemberManageActivity extends IBaseActivity {
    /**
     * Matches the check in onActivityResult, which picks up the chosen mute duration.
     */
    private static final int REQUEST_SHUT_UP_TIME = 100;

    private TextView tvRight;
    private SmartRefreshLayout refreshLayout;
    private MemberManageAdapter adapter;
    private int type;
    private String groupId;
    /**
     * The same list object the adapter displays; it grows across pages and is cleared only in
     * onRefresh.
     */
    private final List<GroupMemberInfo> listAll = new ArrayList<>();
    private final Map<String, Object> mapParams = new HashMap<>();
    /**
     * Page size, sent as "offset"; a page shorter than this ends load-more.
     */
    private final int count = 30;
    /**
     * Paging cursor: the id of the last member the server returned; 0 asks for the first page.
     */
    private int lastFetchedId;

    private final GroupMemberListPresenter presenter = new GroupMemberListPresenter(this);
    private final ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // On any other code or null data the spinners stop but the list is left as it was,
            // with no message shown.
            if ("200".equals(result.getCode()) && result.getData() != null) {
                List<GroupMemberInfo> list = (List<GroupMemberInfo>) result.getData();
                // Checks the raw page size before filtering; for example, 30 returned with only 4
                // muted shows just 4 rows under unmute, but load-more stays on.
                if (list.size() < count) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                for (GroupMemberInfo info : list) {
                    // Set for every returned member, including ones filtered out, so the next
                    // request starts after the whole page rather than fetching the same members
                    // again.
                    lastFetchedId = info.getId();
                    if (matchesType(info)) {
                        listAll.add(info);
                    }
                }
                adapter.setNewData(listAll);
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            ToastUtils.showShort(error);
        }
    };

    private final MemberManagePresenter memberManagePresenter = new MemberManagePresenter(this);
    private final ResultView memberManageView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            // RESULT_OK tells the caller the member list changed; any other code shows the server
            // message and stays open.
            if ("200".equals(result.getCode())) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort(result.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtils.showShort(error);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_member_manage;
    }

    @Override
    protected void initView() {
        // With no "type" extra it defaults to 3, which means removal.
        type = getIntent().getIntExtra("type", 3);
        groupId = getIntent().getStringExtra("groupId");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(type == 1 ? "解除禁言" : type == 2 ? "禁言" : "移出群成员");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView rvMember = (RecyclerView) findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberManageAdapter(R.layout.item_member_manage, listAll);
        rvMember.setAdapter(adapter);
        RefreshUtils.initRefresh(this, refreshLayout);
    }

    @Override
    protected void initData() {
        // Both presenters are attached before the first request so the reply reaches resultView.
        presenter.onCreate();
        presenter.attachView(resultView);
        memberManagePresenter.onCreate();
        memberManagePresenter.attachView(memberManageView);
        getMember();
        showLoading();
    }

    @Override
    protected void setAllEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnSelectChangeListener(new MemberManageAdapter.OnSelectChangeListener() {
            @Override
            public void update(int count) {
                // The label shows the tick count, for example "确定(3)", and drops the number at
                // zero.
                tvRight.setText(count > 0 ? "确定(" + count + ")" : "确定");
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getListUserId().isEmpty()) {
                    ToastUtils.showShort("请选择群成员");
                    return;
                }
                // Only mute asks for a duration; shutUp(1, …) runs later from onActivityResult.
                if (type == 2) {
                    // Muting needs a duration first; it comes back through onActivityResult.
                    startActivityForResult(new Intent(MemberManageActivity.this, ShutUpTimeActivity.class), REQUEST_SHUT_UP_TIME);
                } else if (type == 1) {
                    // Unmute sends banned status 0 and duration 0.
                    shutUp(0, 0L);
                } else {
                    removeMembers();
                }
            }
        });
    }

    @Override
    protected void progress() {
    }

    /**
     * Unmuting lists the muted members, muting the others, and removing lists everyone.
     */
    private boolean matchesType(GroupMemberInfo info) {
        if (type == 1) {
            return info.getIs_banned() == 1;
        } else if (type == 2) {
            return info.getIs_banned() != 1;
        }
        return true;
    }

    /**
     * mapParams is reused, so each call overwrites the same four keys; "type" is always 3,
     * whatever this.type is.
     */
    private void getMember() {
        int lastId = lastFetchedId;
        mapParams.put("groupId", groupId);
        mapParams.put("lastId", lastId);
        mapParams.put("offset", count);
        mapParams.put("type", 3);
        presenter.getGroupMemberList(mapParams);
    }

    /**
     * Converts the adapter's string ids to Integers for the server; a non-numeric id would throw
     * NumberFormatException.
     */
    private List<Integer> selectedUserIds() {
        List<Integer> ids = new ArrayList<>();
        for (String id : adapter.getListUserId()) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /**
     * Sends one server request for all ticked users, then one IM call per user; the IM calls do
     * not wait for the server reply. shutUpTime is in seconds, as ShutUpTimeActivity returns it.
     */
    private void shutUp(int bannedStatus, long shutUpTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", selectedUserIds());
        map.put("bannedStatus", bannedStatus);
        map.put("shutUpTime", shutUpTime);
        memberManagePresenter.shutUpOne(map);
        showLoading();
        for (String userId : adapter.getListUserId()) {
            IMManagerHelper.shutUpGroupMember(groupId, userId, shutUpTime);
        }
    }

    private void removeMembers() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", selectedUserIds());
        memberManagePresenter.removeGroupMember(map);
        showLoading();
        // Passes a copy of the ticked ids rather than the adapter's own list.
        IMManagerHelper.removeGroupMember(groupId, new ArrayList<>(adapter.getListUserId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or missing data, leaves everything unchanged; otherwise it mutes with status 1
        // and the chosen seconds.
        if (requestCode == REQUEST_SHUT_UP_TIME && resultCode == RESULT_OK && data != null) {
            shutUp(1, data.getLongExtra("shutUpTime", 0L));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Empties the list and resets the cursor and the no-more-data flag, so a reload starts
        // from the first page and load-more works again.
        listAll.clear();
        lastFetchedId = 0;
        refreshLayout.resetNoMoreData();
        getMember();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getMember();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both presenters when the activity is destroyed.
        presenter.onStop();
        memberManagePresenter.onStop();
    }
}

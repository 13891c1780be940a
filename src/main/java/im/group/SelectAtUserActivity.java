/*
 * Lets a user pick one group member to @-mention. It loads the group's managers first, then
 * fetches ordinary members page by page, and returns the tapped member to the caller with
 * RESULT_OK. Managers also get an "all members" header row and a keyword search box. handleData
 * wraps the managers between two section-title rows, and each page-0 member response puts that
 * block at the top of listAll. Three presenters report to ResultView callbacks that share listAll,
 * listManager, list and pageNum. The intent extras must be read before initData runs, because
 * initAdapter and handleData read isManager.
 */
package im.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.IAdapter.MemberListAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupManagerListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupMemberListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupMemberSearchPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import im.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAtUserActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String groupId;
    private int userId;
    /**
     * Manager mode is on only when this equals "1". The checks use "1".equals, so a null extra
     * simply means non-manager.
     */
    private String isManager;
    private String chatId;
    private int bannedStatus;
    private DialogUtils dialogUtils;
    private String groupName;
    private MemberListAdapter adapter;
    private GroupMemberListPresenter presenter = new GroupMemberListPresenter(this);
    /**
     * Handles each page of ordinary members. Only code "200" changes the list; any other code
     * still stops the spinners and leaves the rows as they were.
     */
    private ResultView resultView = new ResultView<ResultInfo<List<GroupMemberInfo>>>() {
        @Override
        public void onSuccess(ResultInfo<List<GroupMemberInfo>> listResultInfo) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            shutUpTime = 0;
            dismissLoading();
            if (listResultInfo.getCode().equals("200")) {
                list = listResultInfo.getData();
                // If refreshResult returns false, this page's rows are not appended. That return
                // value also decides whether more pages can load.
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    listAll.addAll(list);
                }
                // On the first page the manager block goes in at index 0, above the members. For
                // example, with 2 managers the block is 4 rows (title, 2 managers, title), taking
                // indexes 0 to 3.
                if (pageNum == 0) {
                    listAll.addAll(0, listManager);
                }
                adapter.setNewData(listAll);
            }
        }

        @Override
        public void onError(String errorMsg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(errorMsg);
        }
    };
    private View noDataView;
    private View netErrorView;


    private GroupMemberSearchPresenter searchPresenter = new GroupMemberSearchPresenter(this);
    /**
     * Search results replace the whole adapter list, with no section-title rows. Load-more is
     * turned off because search answers come back in one shot and are not paged.
     */
    private ResultView searchView = new ResultView<ResultInfo<List<GroupMemberInfo>>>() {
        @Override
        public void onSuccess(ResultInfo<List<GroupMemberInfo>> listResultInfo) {
            list = listResultInfo.getData();
            adapter.setNewData(list);
            refreshLayout.setNoMoreData(true);
        }

        @Override
        public void onError(String errorMsg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(errorMsg);
        }
    };
    private GroupManagerListPresenter presenterManager = new GroupManagerListPresenter(this);
    /**
     * Runs after the managers arrive. With an empty keyword it goes on to page members. With a
     * keyword it seeds listAll from the manager block and runs the search again.
     */
    private ResultView resultViewManager = new ResultView<ResultInfo<List<GroupMemberInfo>>>() {
        @Override
        public void onSuccess(ResultInfo<List<GroupMemberInfo>> listResultInfo) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            shutUpTime = 0;
            dismissLoading();
            if (listResultInfo.getCode().equals("200")) {
                listManager = listResultInfo.getData();
                handleData(listManager);

                if (TextUtils.isEmpty(etKeys.getText().toString())) {
                    getMember();
                } else {
                    listAll = listManager;
                    searchKeyword(etKeys.getText().toString());
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(errorMsg);
        }
    };
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Holds the title row, the managers and the members' title row once handleData has run. Each
     * page-0 member response puts it in front.
     */
    private List<GroupMemberInfo> listManager = new ArrayList<>();
    private List<GroupMemberInfo> list = new ArrayList<>();
    /**
     * The adapter is built on this list. It is cleared before every full reload.
     */
    private List<GroupMemberInfo> listAll = new ArrayList<>();
    private Map<String, Object> mapParams = new HashMap<>();
    private Map<String, Object> mapParamsManager = new HashMap<>();
    private int pageNum = 0;
    /**
     * Page size, sent as "offset" with each member request.
     */
    private int count = 30;

    @Override
    protected int loadView() {
        return R.layout.activity_select_at_user;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        isManager = getIntent().getStringExtra("isManager");
        // Falls back to 0 when the extra is missing. The IM SDK callback below may overwrite it
        // later, so the member count shown in the header uses whichever value is current when the
        // managers arrive.
        memberCount = getIntent().getIntExtra("memberCount", 0);
        tvTitle.setText("群成员列表");
        /*初始化刷新控件*/
        RefreshUtils.initRefresh(this, refreshLayout);

        ivRight.setVisibility(View.GONE);
        if ("1".equals(isManager)) {
            search_layout.setVisibility(View.VISIBLE);
        } else {
            search_layout.setVisibility(View.GONE);
        }
        // On error the count from the intent is kept.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                memberCount = timGroupMemberInfos.size();
            }
        });
    }

    private int memberCount;

    @Override
    protected void progress() {

    }

    @Override
    protected void initData() {
        dialogUtils = new DialogUtils(this);
        // 初始化列表适配器
        initAdapter();

        presenter.onCreate();
        presenter.attachView(resultView);

        searchPresenter.onCreate();
        searchPresenter.attachView(searchView);

        presenterManager.onCreate();
        presenterManager.attachView(resultViewManager);
        // Starts the chain: managers first, then members or a search, from the manager callback.
        getManager();
        showLoading();


        memberManagePresenter.onCreate();
        memberManagePresenter.attachView(memberManageView);

        initSearchView();
    }

    private EditText etKeys;
    private TextView btnSearch;

    private void initSearchView() {
        etKeys = findViewById(R.id.et_keys);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label decides the action. The search label runs a search only
                // when the keyword is not empty. The cancel label clears the keyword and reloads
                // from the managers.
                if (btnSearch.getText().toString().equals("搜索")) {
                    if (!TextUtils.isEmpty(etKeys.getText().toString())) {
                        btnSearch.setText("取消");
                        btnSearch.setTextColor(Color.parseColor("#525252"));
                        searchKeyword(etKeys.getText().toString());
                    }
                } else {
                    btnSearch.setText("搜索");
                    btnSearch.setTextColor(Color.parseColor("#208ff8"));
                    etKeys.setText("");
                    listAll.clear();
                    pageNum = 0;
                    getManager();
                }
            }
        });

        etKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit puts the search label back, so the next tap searches with the new text
                // instead of cancelling.
                btnSearch.setText("搜索");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Each search builds a fresh map, so no paging keys from the member requests go with it.
     */
    private void searchKeyword(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("content", content);
        searchPresenter.searchGroupMember(map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void setAllEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberInfo gmi = (GroupMemberInfo) adapter.getItem(position);
                // Section-title rows cannot be picked.
                if (gmi.getItemType() == SelectAtUserActivity.this.adapter.TYPE_0) {
                    return;
                } else {
                    userId = gmi.getUserid();
                    // Compares the ids as strings, so the current user cannot @ themselves and the
                    // screen stays open.
                    if (User.getInstance().getId().equals("" + userId)) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("data", gmi);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The server pages by lastId, not by pageNum. pageNum only tells the response handler whether
     * this is the first page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        getMember();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A full reload restarts from the managers. Clearing the keyword here makes the manager
        // callback go down the member-paging path.
        listAll.clear();
        pageNum = 0;
        getManager();
        etKeys.setText("");

        btnSearch.setText("搜索");
    }

    private void getMember() {
        // The offline empty view appears only when nothing is on screen. With rows already shown,
        // the request goes ahead anyway.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }

        // Uses the id of the last row as the cursor. With an empty list it stays 0, and pageNum is
        // forced back to 0 so the response prepends the manager block.
        int lastId = 0;
        if (listAll.size() > 0) {
            lastId = listAll.get(listAll.size() - 1).getId();
        }
        if (lastId == 0) {
            pageNum = 0;
        }

        mapParams.put("groupId", groupId);
        mapParams.put("lastId", lastId);
        mapParams.put("offset", count);
        mapParams.put("type", 3);

        presenter.getGroupMemberList(mapParams);
    }

    private void getManager() {
        // Same offline guard as getMember, so a reload with no network and no rows shows the retry
        // view instead of requesting.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        mapParamsManager.put("groupId", groupId);

        presenterManager.getGroupManagerList(mapParamsManager);
    }

    private void initAdapter() {
        // Inflated against the list's parent without attaching it, so its layout params resolve.
        // Tapping it triggers autoRefresh, which calls onRefresh.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_course, (ViewGroup) rvMember.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//无数据界面点击事件
                refreshLayout.autoRefresh();
            }
        });
        //网络连接失败时显示的View
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvMember.getParent(), false);
        netErrorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // Shares listAll with the adapter. Later responses pass their list through setNewData.
        adapter = new MemberListAdapter(listAll);
        adapter.setIsManager(isManager);
        rvMember.setAdapter(adapter);
        // Only managers get the header row for mentioning everyone.
        if ("1".equals(isManager)) {
            initAtAllView();
        }

    }

    /**
     * Ends the screen with result code 2002 and no data intent. Callers tell this case apart from
     * a single member by the code alone.
     */
    private void initAtAllView() {
        View view = getLayoutInflater().inflate(R.layout.view_at_all_user, null, false);
        adapter.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2002);
                finish();
            }
        });
    }

    /**
     * Builds [managers title, managers, members title] and marks the real managers as item type 1.
     * For managers, the titles carry counts. For example, memberCount 50 and 3 managers give 3 in
     * the first title and 50 - 3 = 47 in the second. The rebuilt list replaces listManager.
     */
    private void handleData(List<GroupMemberInfo> list) {
        List<GroupMemberInfo> gmis = new ArrayList<>();
        int i= list.size();
        GroupMemberInfo gmi1 = new GroupMemberInfo();
        if (!StringUtil.isNull(isManager) && "1".equals(isManager)) {
            gmi1.setUser_nick("管理员 （" + i + "人） ");
        } else {
            gmi1.setUser_nick("管理员");
        }
        // 0: section title row, 1: member row
        gmi1.setItemType(0);
        gmis.add(gmi1);

        for (int j = 0; j < list.size(); j++) {
            GroupMemberInfo gmi = list.get(j);
            gmi.setItemType(1);
            gmis.add(gmi);
        }

        GroupMemberInfo gmi2 = new GroupMemberInfo();
        if (!StringUtil.isNull(isManager) && "1".equals(isManager)) {
            gmi2.setUser_nick("群成员 （" + (memberCount - i) + "人）");
        } else {
            gmi2.setUser_nick("群成员");
        }
        gmi2.setItemType(0);
        gmis.add(gmi2);
        listManager = gmis;
    }


    /**
     * Bound to the back icon by the binding class. Any other id falls through and nothing happens.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private static final int SHUT_UP = 1;
    private static final int DELETE_MEMEBER = 2;

    private MemberManagePresenter memberManagePresenter = new MemberManagePresenter(this);
    private ResultView memberManageView = new ResultView<ResultInfo>() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            dismissLoading();
            if (resultInfo.getCode().equals("200")) {
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String errorMsg) {
            dismissLoading();
            ToastUtils.showShort(errorMsg);
        }
    };
    private List<Integer> listUser = new ArrayList<>();
    private Map<String, Object> mapParams4 = new HashMap<>();
    private String nickName = "示例老师";

    private long shutUpTime;
    private Map<String, Object> mapShutUp = new HashMap<>();
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
}

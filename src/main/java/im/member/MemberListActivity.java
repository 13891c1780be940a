/*
 * Shows a group's members with managers first, each block under a header row, and lets a manager
 * mute, unmute or remove a member or open a private chat. Groups with an empty groupType load from
 * the app backend: getManager, then resultViewManager, which wraps managers with headers via
 * handleData, then getMember pages ordinary members into resultView. Other groups load through the
 * IM SDK in the chain getRolesAdmin, getAdminUser, getNormalRoles, getUser and, for managers,
 * getShutupRoles, which adds mute flags. Every path writes into listAll, the adapter's backing
 * list. pageNum, nextSeq and nextSeq2 track paging and are reset on refresh.
 */
package im.member;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.IAdapter.MemberListAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupManagerListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupMemberListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupMemberSearchPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.torbetro.hpx.dataNet.presenter.MemberShipPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;

import im.entity.GroupMemberInfo;
import im.helper.IMManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群成员列表界面
 */
public class MemberListActivity extends IBaseActivity {
    /**
     * Request code for MemberManageActivity. onActivityResult treats any return other than a
     * successful REQUEST_CODE one, this one included, as a cue to reload backend groups.
     */
    private static final int REQUEST_CODE2 = 2;
    /**
     * SHUT_UP and DELETE_MEMEBER tag the confirmation dialog so confirm(type) knows which action
     * to run. They are separate from the request codes even though DELETE_MEMEBER and
     * REQUEST_CODE2 share the value 2.
     */
    private static final int SHUT_UP = 1;
    private static final int DELETE_MEMEBER = 2;
    /**
     * Request code for ShutUpTimeActivity, whose result carries the chosen mute duration in the
     * shutUpTime extra.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.root)
    LinearLayout root;
    private String groupId;
    private MemberListAdapter adapter;
    /**
     * Paging cursors returned by the IM SDK: nextSeq for the normal-member listing and nextSeq2
     * for the mute-state listing. Both start at 0 and go back to 0 on refresh, and onLoadMore
     * stops paging when nextSeq comes back as 0.
     */
    private long nextSeq = 0L;
    private long nextSeq2 = 0L;
    /**
     * Backend presenter for pages of ordinary members; initData attaches it only for groups that
     * are not "Community".
     */
    private GroupMemberListPresenter presenter = new GroupMemberListPresenter(this);
    /**
     * Handles one backend page of ordinary members. RefreshUtils.refreshResult decides whether the
     * page is appended, and on the first page the manager block is put in front. Example: page 0
     * with 30 members and 2 managers gives a header, 2 managers, a header, then the 30 members.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo dataResult) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            // Clears the last chosen mute duration once the list reloads, so a later setShutUp
            // sends 0 unless ShutUpTimeActivity returns a new duration.
            shutUpTime = 0L;
            dismissLoading();
            // Only the code "200" updates the list; any other code leaves the rows as they were
            // without a message.
            if (dataResult.getCode().equals("200")) {
                list = (List<GroupMemberInfo>) dataResult.getData();
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    listAll.addAll(list);
                }
                // Callers clear listAll and set pageNum to 0 before the first page, so this insert
                // puts the header and manager rows above the first members exactly once.
                if (pageNum == 0) {
                    listAll.addAll(0, listManager);
                }
                adapter.setNewData(listAll);
            }
        }

        @Override
        public void onError(String msg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(msg);

        }
    };
    private View netErrorView, noDataView;
    private GroupMemberSearchPresenter searchPresenter = new GroupMemberSearchPresenter(this);
    /**
     * Search results replace the shown rows with the returned list and switch off load-more. The
     * search request sends only groupId and the keyword and no paging values.
     */
    private ResultView searchView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo dataResult) {
            dismissLoading();
            if (dataResult.getCode().equals("200")) {
                list = (List<GroupMemberInfo>) dataResult.getData();
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list)) {
                    adapter.setNewData(list);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // This callback does not modify listAll, so the empty view appears only when
                // listAll was already empty before the search.
                if (listAll.size() == 0) adapter.setEmptyView(noDataView);
            }
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
        }

        @Override
        public void onError(String msg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(msg);
        }
    };
    /**
     * Backend presenter for the manager list; its callback is the first step of every backend
     * load.
     */
    private GroupManagerListPresenter presenterManager = new GroupManagerListPresenter(this);
    /**
     * Wraps the managers with header rows through handleData, which stores the wrapped list back
     * into listManager. It then loads the first member page, or runs the search instead if the
     * search box still holds text.
     */
    private ResultView resultViewManager = new ResultView() {
        @Override
        public void onSuccess(ResultInfo dataResult) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            shutUpTime = 0L;
            dismissLoading();
            if (dataResult.getCode().equals("200")) {
                listManager = (List<GroupMemberInfo>) dataResult.getData();
                handleData(listManager);
                if (TextUtils.isEmpty(etKeys.getText().toString()))
                    getMember();//获取群成员列表
                else {
                    // In the search branch listAll is pointed at the wrapped manager block before
                    // the search request goes out.
                    listAll = listManager;
                    searchKeyword(etKeys.getText().toString());
                }
            }
        }

        @Override
        public void onError(String msg) {
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            ToastUtils.showShort(msg);
        }
    };
    /**
     * When empty, most methods take the backend path. Any other value selects the IM SDK path in
     * onLoadMore, onRefresh, setShutUp and removeGroupMember, while initData starts the IM flow
     * only for "Community".
     */
    private String groupType;
    /**
     * Manager rows. After handleData they are framed by the manager header and the member header,
     * and the whole block is prepended to the first page.
     */
    private List<GroupMemberInfo> listManager = new ArrayList<>();
    private List<GroupMemberInfo> list = new ArrayList<>();
    /**
     * Backing list handed to MemberListAdapter. It holds the header rows, managers and loaded
     * members in display order and is cleared before each full reload.
     */
    private List<GroupMemberInfo> listAll = new ArrayList<>();
    private String groupName;
    /**
     * Id of the member row last clicked. It is the target of the confirm dialog and of the mute
     * started from ShutUpTimeActivity.
     */
    private int userId;
    private Map<String, Object> mapParams = new HashMap<>();
    private Map<String, Object> mapParamsManager = new HashMap<>();
    /**
     * Page index: 0 means the first page, which decides whether refreshResult restarts the list
     * and whether managers are prepended.
     */
    private int pageNum = 0;
    /**
     * Page size, sent to the backend under the key "offset".
     */
    private int count = 30;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    private DialogUtils dialogUtils;
    /**
     * Mute duration returned by ShutUpTimeActivity. setShutUp sends this field, not its own time
     * argument, to the backend.
     */
    private long shutUpTime;
    private MemberManagePresenter memberManagePresenter = new MemberManagePresenter(this);
    /**
     * After a successful backend mute or removal, autoRefresh triggers onRefresh, which reloads
     * the whole list from the managers down.
     */
    private ResultView memberManageView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo dataResult) {
            dismissLoading();
            if (dataResult.getCode().equals("200")) refreshLayout.autoRefresh();
        }

        @Override
        public void onError(String msg) {
            dismissLoading();
            ToastUtils.showShort(msg);
        }
    };
    /**
     * Set on each shut-up click before the dialog opens: 1 to mute a member who is not banned, 0
     * to unmute a banned one. The removal request also sends the current value.
     */
    private int bannedStatus;
    /**
     * "1" marks the viewer as a manager. It shows the manage controls and header counts, allows
     * direct chat with anyone and makes the IM flow load mute states.
     */
    private String isManager;
    /**
     * Member waiting on the membership check; memberResultView opens the chat with this id once
     * the backend answers.
     */
    private String chatId;
    private List<Integer> listUser = new ArrayList<>();
    private MemberShipPresenter memberShipPresenter = new MemberShipPresenter(this);
    //用户与群主的关系
    private ResultView memberResultView = new ResultView() {
        // Opens a private chat only when the backend returns a non-zero relation. A zero or null
        // result shows the managers-only toast.
        @Override
        public void onSuccess(ResultInfo dataResult) {
            if (dataResult.getCode().equals("200")) {

                // Casting a null data gives null without error, and the null test below runs
                // before the value is unboxed for the comparison with 0.
                Integer data = (Integer) dataResult.getData();
                //存在身份关系才可以聊天
                if (dataResult.getData() != null && data != 0) {
                    //跳到聊天界面
                    IMManagerHelper.goChat(MemberListActivity.this, chatId, TIMConversationType.C2C, nickName, groupName);
                } else {
                    ToastUtils.showShort("只能和管理员进行私聊哦~");
                }
            }
            // The loading dialog is hidden whatever code the backend returned.
            dismissLoading();
        }

        @Override
        public void onError(String msg) {
            dismissLoading();
        }
    };
    private Map<String, Object> mapParams4 = new HashMap<>();
    /**
     * Nickname passed to goChat from memberResultView; each row click overwrites it before the
     * membership check.
     */
    private String nickName = "星河老师";
    /**
     * Shared request map for both mute and removal; each call overwrites the same keys before
     * sending.
     */
    private Map<String, Object> mapShutUp = new HashMap<>();
    private EditText etKeys;//搜索关键字
    private TextView btnSearch;//确认按钮


    @Override
    protected int loadView() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        groupType = getIntent().getStringExtra("groupType");
        isManager = getIntent().getStringExtra("isManager");
        // memberCount is read only by handleData, for the member header's count.
        memberCount = getIntent().getIntExtra("memberCount", 0);
        tvTitle.setText("群成员列表");
        ivRight.setImageResource(R.mipmap.more_fuction);
        RefreshUtils.initRefresh(this, refreshLayout);
        // The more-functions button and the search bar appear only for a backend group viewed by a
        // manager; IM-backed groups never show them.
        if (TextUtils.isEmpty(groupType)) {
            if ("1".equals(isManager)) {
                ivRight.setVisibility(View.VISIBLE);
                search_layout.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
            }
        } else {
            ivRight.setVisibility(View.GONE);
            search_layout.setVisibility(View.GONE);
        }
        initSearchView();
    }

    /**
     * A single button toggles between searching and cancelling, and its label holds the state. On
     * "搜索" it searches if the box is not empty; on "取消" it clears the box and reloads from the
     * managers down.
     */
    private void initSearchView() {
        etKeys = findViewById(R.id.et_keys);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnSearch.getText().toString().equals("搜索")) {
                    // An empty keyword does nothing and the button keeps its search label.
                    if (!TextUtils.isEmpty(etKeys.getText().toString())) {
                        btnSearch.setText("取消");

                        btnSearch.setTextColor(Color.parseColor("#525252"));
                        searchKeyword(etKeys.getText().toString());
                    }
                } else {
                    btnSearch.setText("搜索");

                    btnSearch.setTextColor(Color.parseColor("#208ff8"));
                    etKeys.setText("");
                    // listAll is cleared and pageNum reset before getManager, so the reload
                    // rebuilds the list from page 0 without duplicates.
                    listAll.clear();
                    pageNum = 0;
                    getManager();

                }
            }
        });
        etKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any edit to the keyword puts the button back into search mode, so a changed keyword
            // needs another tap to run.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnSearch.setText("搜索");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Results arrive asynchronously in searchView.
     */
    private void searchKeyword(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("content", keyWord);
        searchPresenter.searchGroupMember(map);
    }

    @Override
    protected void initData() {
        // The membership presenter is attached for every group type because the row click handler
        // may need it. The list presenters below are attached only on the backend path.
        memberShipPresenter.onCreate();
        memberShipPresenter.attachView(memberResultView);
        dialogUtils = new DialogUtils(this);
        initAdapter();
        // Community groups use the IM SDK flow, which shows no loading dialog.
        if (!TextUtils.isEmpty(groupType) && groupType.equals("Community")) {
            getRolesAdmin(groupId);
        } else {
            presenter.onCreate();
            presenter.attachView(resultView);

            presenterManager.onCreate();
            presenterManager.attachView(resultViewManager);
            searchPresenter.onCreate();
            searchPresenter.attachView(searchView);
            // The loading dialog is dismissed by whichever manager or member callback finishes the
            // load.
            getManager();//先获取群管理员，再获取群成员
            showLoading();
            memberManagePresenter.onCreate();
            memberManagePresenter.attachView(memberManageView);
        }
    }

    @Override
    protected void setAllEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberInfo info = (GroupMemberInfo) adapter.getItem(position);
                //标题行不响应点击
                if (info.getItemType() != MemberListActivity.this.adapter.TYPE_0) {
                    userId = info.getUserid();
                    switch (view.getId()) {
                        case R.id.ll_root:
                            // Managers may chat with anyone. Other viewers in backend groups wait
                            // for the backend relation check. In IM groups they may chat only with
                            // rows tagged 300, the value getAdminUser gives to admins.
                            if ("1".equals(isManager))
                                IMManagerHelper.goChat(MemberListActivity.this, info.getUserid() + "", TIMConversationType.C2C, info.getUser_nick(), groupName);
                            else {
                                chatId = info.getUserid() + "";
                                nickName = info.getUser_nick();
                                if (TextUtils.isEmpty(groupType)) getUserType(chatId);
                                else {
                                    if (info.getIs_admin() == 300)
                                        IMManagerHelper.goChat(MemberListActivity.this, chatId, TIMConversationType.C2C, nickName, groupName);
                                    else ToastUtils.showShort("只能和管理员进行私聊哦~");
                                }
                            }
                            break;
                        case R.id.tv_shut_up:
                            String msg;
                            // The row's current ban flag decides the action: a banned member is
                            // offered unmuting, anyone else muting.
                            if (info.getIs_banned() == 1) {
                                bannedStatus = 0;
                                msg = "是否确定将该成员解除禁言";
                            } else {
                                bannedStatus = 1;
                                msg = "是否确定禁言该成员";
                            }
                            dialogUtils.showOptionDialog("提示", msg, "确定", "取消", SHUT_UP);
                            break;
                        case R.id.tv_delete_member:
                            dialogUtils.showOptionDialog("提示", "是否确定移除该成员", "确定", "取消", DELETE_MEMEBER);
                            break;
                    }
                }
            }
        });
        //按钮事件
        dialogUtils.setOnMemberManage(new DialogUtils.MemberManagerListener() {
            @Override
            public void manage(int type) {
                // The type picked in the manage dialog is forwarded to MemberManageActivity. Its
                // return lands in the else branch of onActivityResult, which reloads backend
                // groups.
                Intent intent = new Intent(MemberListActivity.this, MemberManageActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, REQUEST_CODE2);
            }
        });
        //确定点击事件
        dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
            @Override
            public void confirm(int type) {
                switch (type) {
                    case SHUT_UP:
                        // Unmuting goes straight through with duration 0. Muting first opens
                        // ShutUpTimeActivity to choose a duration and continues in
                        // onActivityResult.
                        if (bannedStatus == 0) setShutUp(userId, 0L);
                        else
                            startActivityForResult(new Intent(MemberListActivity.this, ShutUpTimeActivity.class), REQUEST_CODE);
                        break;
                    case DELETE_MEMEBER:
                        removeGroupMember(userId);
                        break;
                }
            }

            @Override
            public void cancel(int type) {

            }
        });
    }

    /**
     * First step of the IM flow: it fetches admin members from sequence 0, collects their ids and
     * hands them to getAdminUser. A failure only stops the refresh indicators and leaves the list
     * as it was.
     */
    public void getRolesAdmin(String groupId) {
        List<String> listIds = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 8L, TIMGroupMemberRoleFilter.Admin, null, 0, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                List<TIMGroupMemberInfo> list1 = timGroupMemberSucc.getMemberInfoList();
                for (TIMGroupMemberInfo info : list1) {
                    listIds.add(info.getUser());
                }
                getAdminUser(listIds);

            }
        });
    }

    /**
     * Fetches one page of normal members starting at nextSeq and passes their ids on to getUser
     * for profiles.
     */
    public void getNormalRoles(String groupId) {
        List<String> listIds = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 8L, TIMGroupMemberRoleFilter.Normal, null, nextSeq, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                // The cursor is stored before profiles are fetched, so onLoadMore can tell from a
                // 0 whether more pages exist.
                nextSeq = timGroupMemberSucc.getNextSeq();
                List<TIMGroupMemberInfo> list1 = timGroupMemberSucc.getMemberInfoList();
                for (TIMGroupMemberInfo info : list1) {
                    listIds.add(info.getUser());
                }
                getUser(listIds);
            }
        });
    }

    /**
     * Turns admin profiles into rows tagged is_admin 300, appends them to listManager and wraps
     * them in headers, then starts the normal-member listing.
     */
    private void getAdminUser(List<String> listIds) {
        TIMFriendshipManager.getInstance().getUsersProfile(listIds, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {
                List<GroupMemberInfo> list1 = new ArrayList<>();
                for (int i = 0; i < timUserProfileList.size(); i++) {
                    TIMUserProfile timUserProfile = timUserProfileList.get(i);
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setIs_admin(300);
                    info.setUser_nick(timUserProfile.getNickName());
                    info.setUser_icon(timUserProfile.getFaceUrl());
                    // Parsing the identifier requires numeric user ids; a non-numeric one makes
                    // Integer.parseInt throw NumberFormatException.
                    info.setUserid(Integer.parseInt(timUserProfile.getIdentifier()));
                    list1.add(info);
                }
                // onRefresh clears listManager on this path before getRolesAdmin, so admins are
                // not appended twice.
                listManager.addAll(list1);
                handleData(listManager);
                getNormalRoles(groupId);
            }
        });
    }

    /**
     * Builds rows tagged is_admin 200 for normal members and merges the page into listAll the same
     * way resultView does for backend pages.
     */
    private void getUser(List<String> listIds) {
        TIMFriendshipManager.getInstance().getUsersProfile(listIds, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {
                List<GroupMemberInfo> list1 = new ArrayList<>();
                for (int i = 0; i < timUserProfileList.size(); i++) {
                    TIMUserProfile timUserProfile = timUserProfileList.get(i);
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setIs_admin(200);
                    info.setUser_nick(timUserProfile.getNickName());
                    info.setUser_icon(timUserProfile.getFaceUrl());
                    info.setUserid(Integer.parseInt(timUserProfile.getIdentifier()));
                    list1.add(info);
                }
                if (RefreshUtils.refreshResult(pageNum, refreshLayout, listAll, list1)) {
                    listAll.addAll(list1);
                }
                // Managers are prepended on the first page only; later pages append after them.
                if (pageNum == 0) {
                    listAll.addAll(0, listManager);
                }
                // Managers need mute flags for the shut-up button, so for them the list is shown
                // only after getShutupRoles marks the rows. Other viewers see it at once.
                if ("1".equals(isManager)) getShutupRoles(groupId);
                else {
                    adapter.setNewData(listAll);
                    RefreshUtils.stopRefresh(refreshLayout);
                    RefreshUtils.stopLoadMore(refreshLayout);
                }
            }
        });
    }

    //通过getGroupMembersByFilter查询成员禁言状态
    private void getShutupRoles(String groupId) {
        // Pages through normal members with its own cursor nextSeq2 and copies each member's
        // silence time onto the matching row in listAll.
        List<String> listIds = new ArrayList<>();
        List<Long> listSeconds = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 16L, TIMGroupMemberRoleFilter.Normal, null, nextSeq2, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int code, String msg) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                nextSeq2 = timGroupMemberSucc.getNextSeq();
                List<TIMGroupMemberInfo> list1 = timGroupMemberSucc.getMemberInfoList();
                for (TIMGroupMemberInfo info : list1) {
                    listIds.add(info.getUser());
                    listSeconds.add(info.getSilenceSeconds());
                }
                // Rows are matched by comparing their numeric id as text with the SDK user id.
                // Rows absent from this batch keep their current ban flag.
                for (int i = 0; i < listAll.size(); i++) {
                    GroupMemberInfo groupMemberInfo = listAll.get(i);
                    int userId2 = groupMemberInfo.getUserid();
                    for (int j = 0; j < listIds.size(); j++) {
                        if (String.valueOf(userId2).equals(listIds.get(j))) {
                            // Silence times are compared against epoch seconds. Example: with now
                            // at 2000, a value of 1500 clears the ban flag and 2500 sets it.
                            long currentTime = System.currentTimeMillis() / 1000;
                            if (listSeconds.get(j) < currentTime) groupMemberInfo.setIs_banned(0);
                            else groupMemberInfo.setIs_banned(1);
                        }
                    }
                }
                adapter.setNewData(listAll);
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Backend groups simply fetch the next page. IM groups fetch only while nextSeq is non-zero;
     * otherwise the indicators stop without a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (TextUtils.isEmpty(groupType)) {
            pageNum++;
            getMember();
        } else {
            if (nextSeq != 0L) {
                pageNum++;
                getNormalRoles(groupId);
            } else {
                RefreshUtils.stopRefresh(refreshlayout);
                RefreshUtils.stopLoadMore(refreshlayout);
            }
        }
    }

    /**
     * Both paths clear listAll and reset pageNum. The IM path also clears listManager and both
     * cursors because its chain appends and pages from them, while the backend path gets a fresh
     * listManager from resultViewManager.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (TextUtils.isEmpty(groupType)) {
            listAll.clear();//避免下拉刷新之后重复
            pageNum = 0;
            getManager();//先获取群管理员，再获取群成员
            // Clearing the box also resets the button label through the text watcher and makes
            // resultViewManager load members instead of searching.
            etKeys.setText("");
            btnSearch.setText("搜索");

        } else {
            listAll.clear();//避免下拉刷新之后重复
            listManager.clear();
            pageNum = 0;
            nextSeq = 0L;
            nextSeq2 = 0L;
            getRolesAdmin(groupId);
        }
    }

    /**
     * 获取群成员
     */
    private void getMember() {
        // Offline with nothing shown, the network-error view replaces the list. If rows exist, the
        // request is sent anyway.
        if (!NetWorkStatusUtil.isNetworkAvailable(this) && listAll.size() == 0) {
            adapter.setEmptyView(netErrorView);
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            dismissLoading();
            return;
        }
        // The backend pages by the id of the last row shown. Example: if the last row has id 512,
        // lastId is 512. An empty list or a last id of 0 sends 0 and forces pageNum back to 0.
        int lastId = 0;
        if (listAll.size() > 0) {
            lastId = listAll.get(listAll.size() - 1).getId();
        }
        if (lastId == 0)
            pageNum = 0;
        mapParams.put("groupId", groupId);
        mapParams.put("lastId", lastId);
        mapParams.put("offset", count);
        mapParams.put("type", 3);
        presenter.getGroupMemberList(mapParams);

    }

    //获取群管理员
    private void getManager() {
        // Same offline guard as getMember. Only groupId is sent, and the reply continues in
        // resultViewManager.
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
        // Both the empty view and the network-error retry call autoRefresh, which runs onRefresh
        // and reloads from the start.
        noDataView = getLayoutInflater().inflate(R.layout.include_no_course, (ViewGroup) rvMember.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        netErrorView = getLayoutInflater().inflate(R.layout.include_no_network, (ViewGroup) rvMember.getParent(), false);
        TextView tvReload = netErrorView.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        // The adapter shares listAll, so setNewData(listAll) redraws the same list after it has
        // been changed in place.
        adapter = new MemberListAdapter(listAll);
        adapter.setIsManager(isManager);
        rvMember.setAdapter(adapter);
    }

    private int memberCount;

    //处理群成员数据
    private void handleData(List<GroupMemberInfo> listAll) {
        // Builds manager header, managers as TYPE_1, then member header, and stores the result in
        // listManager; the parameter shadows the listAll field. Example: 3 managers with
        // memberCount 50 gives "管理员 （3人）" and "群成员 （47人）" for a manager viewer, plain labels
        // otherwise.
        List<GroupMemberInfo> listResult = new ArrayList<>();
        int size = listAll.size();
        GroupMemberInfo infoManager = new GroupMemberInfo();
        if (!StringUtil.isNull(isManager) && "1".equals(isManager)) {
            infoManager.setUser_nick("管理员 （" + size + "人） ");
        } else {
            infoManager.setUser_nick("管理员");
        }
        infoManager.setItemType(adapter.TYPE_0);
        listResult.add(infoManager);
        for (int i = 0; i < listAll.size(); i++) {
            GroupMemberInfo info1 = listAll.get(i);
            info1.setItemType(adapter.TYPE_1);
            listResult.add(info1);
        }
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        if (!StringUtil.isNull(isManager) && "1".equals(isManager)) {
            groupMemberInfo.setUser_nick("群成员 （" + (memberCount - size) + "人）");
        } else {
            groupMemberInfo.setUser_nick("群成员");
        }
        groupMemberInfo.setItemType(adapter.TYPE_0);
        listResult.add(groupMemberInfo);
        listManager = listResult;

    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View view) {
        // Back closes the screen; the right icon opens the member-manage dialog, whose choice goes
        // to the manage listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                dialogUtils.showMemberManagerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Backend groups send the request with the shutUpTime field and show loading, and the list
     * reloads from memberManageView. IM groups refresh at once. Both paths then apply the mute in
     * the IM group with the time argument.
     */
    private void setShutUp(int userId, long time) {
        //本地群设置禁言
        if (TextUtils.isEmpty(groupType)) {
            listUser.clear();
            listUser.add(userId);
            mapShutUp.put("groupId", groupId);
            mapShutUp.put("userId", listUser);
            mapShutUp.put("bannedStatus", bannedStatus);
            mapShutUp.put("shutUpTime", shutUpTime);
            memberManagePresenter.shutUpOne(mapShutUp);
            showLoading();
        } else refreshLayout.autoRefresh();
        //IM群设置禁言
        IMManagerHelper.shutUpGroupMember(groupId, userId + "", time);
    }


    //从群中删除某个用户
    private void removeGroupMember(int userId) {
        // Backend groups remove the member on the backend and in the IM group, and the list
        // reloads after the backend succeeds. IM groups go through delMember.
        if (TextUtils.isEmpty(groupType)) {
            listUser.clear();
            listUser.add(userId);
            mapShutUp.put("groupId", groupId);
            mapShutUp.put("userId", listUser);
            mapShutUp.put("bannedStatus", bannedStatus);

            memberManagePresenter.removeGroupMember(mapShutUp);
            showLoading();
            List<String> list = new ArrayList<>();
            list.add(userId + "");
            IMManagerHelper.removeGroupMember(groupId, list);
        } else
            delMember(userId);
    }

    //删除社区群用户
    private void delMember(int userId) {
        // Sends an AES-encrypted request and decrypts the reply with AESCBCUtil. A code of 200
        // shows success and refreshes. Any other code shows the server message. Parse errors are
        // only printed, and a network failure just hides the loading dialog.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        List<String> uids = new ArrayList<>();
        uids.add("" + userId);
        map.put("im_group_id", groupId);
        map.put("member_list", uids);
        Api.getDefault2().delMember(SendData.getAesData(map, this)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoading();
                if (new HttpResultCode(MemberListActivity.this, response).isSuccess()) {
                    try {
                        String result = AESCBCUtil.decrypt(response.body().string());
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("code") && obj.getInt("code") == 200) {
                            ToastUtil.showLong(MemberListActivity.this, "删除成功");
                            refreshLayout.autoRefresh();
                        } else {
                            ToastUtil.showLong(MemberListActivity.this, "删除失败：" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoading();

            }
        });
    }


    //获取用户类型，禁止陌生人发起会话
    private void getUserType(String chatId) {
        // Asks the backend how the clicked member relates to the group; memberResultView decides
        // whether the chat opens.
        mapParams4.put("groupId", groupId);
        mapParams4.put("userId", chatId);
        memberShipPresenter.getMemberShip(mapParams4);
        showLoading();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A mute duration returned from ShutUpTimeActivity completes the pending mute. Any other
        // return, including a cancelled duration pick, reloads backend groups from getMember and
        // reuses the listManager already built.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            shutUpTime = data.getLongExtra("shutUpTime", 0L);
            setShutUp(userId, shutUpTime);
        } else {
            if (TextUtils.isEmpty(groupType)) {
                listAll.clear();//避免下拉刷新之后重复
                pageNum = 0;
                getMember();
            }
        }
    }
}

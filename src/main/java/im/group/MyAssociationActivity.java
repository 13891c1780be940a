/*
 * Builds a refreshable list of the IM groups the SDK returns for the current account.
 * loadGroupListData fetches the group list and then the group details, marking groups whose custom
 * GroupType is "Community". For each marked group, getGroupInfo fetches its members and
 * getGroupUser fetches their profiles. The two counters getuserInfoIndex and getuserInfoIndex2 are
 * shared across these async callbacks and decide when listTem is copied into list and handed to
 * the adapter, so onRefresh zeroes them before each reload. Tapping a row opens ChatActivity for
 * that group, and a QuitGroup event reloads the list.
 */
package im.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IAdapter.MyGroupAdapter;
import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import im.chat.ChatActivity;
import im.entity.MyGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the user's IM group list, tags groups whose custom GroupType is "Community", and fetches
 * up to four member avatars for each tagged group. The list is shown only after every tagged
 * group's avatar fetch has ended, with or without avatars.
 */
public class MyAssociationActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {

    private ImageView iv_back;
    private TextView tv_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_group;

    private View NoDataView;
    private MyGroupAdapter adapter;
    /**
     * The adapter's backing list. It is refilled only from listTem, once the two counters match.
     */
    private List<MyGroupInfo> list = new ArrayList<>();
    /**
     * The number of detail results whose GroupType is "Community", counted before their avatar
     * fetches start. Only onRefresh resets it.
     */
    private int getuserInfoIndex;
    /**
     * Counts Community groups whose avatar fetch has ended, with or without avatars.
     */
    private int getuserInfoIndex2;
    LinearLayout root;
    /**
     * Fallback avatar URLs, set again on each successful list load. Only index 0 is read, when a
     * member has no face URL.
     */
    String[] urls;//默认头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_association);
        // Registration is needed for the QuitGroup subscriber below and is undone in onDestroy.
        EventBus.getDefault().register(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        root = (LinearLayout) findViewById(R.id.root);

        tv_title.setText("我的社群");
        RefreshUtils.initRefresh(this, refreshLayout);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is null until initAdapter runs, so this call must come before the item
        // listener, the setAdapter call and initSearchView.
        initAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyGroupInfo item = (MyGroupInfo) adapter.getItem(position);
                // Rows with member status "1" do not open a chat. Every item that
                // loadGroupListData builds is set to "0".
                if (!StringUtil.isNull(item.getMember_status()) && "1".equals(item.getMember_status())) return;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                // Every chat opened from here is typed as a Community group, whatever group type
                // the row holds.
                chatInfo.setGroupType("Community");
                chatInfo.setChatName(item.getGroup_name());
                chatInfo.setId(item.getGroup_id());
                Intent intent = new Intent(MyAssociationActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyAssociationActivity.this.startActivity(intent);
            }
        });
        rv_group.setAdapter(adapter);
        initSearchView();
        //加载群数据
        loadGroupListData();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The layout is inflated against root only for its layout params and is not attached. The
        // adapter shows it when it has no data, and tapping it starts a refresh.
        NoDataView = getLayoutInflater().inflate(R.layout.include_no_group, root, false);
        NoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });

        // The adapter is given this activity's list instance, so later setNewData(list) calls pass
        // the same object back.
        adapter = new MyGroupAdapter(R.layout.item_rv_my_group, list, "Community");
        adapter.setEmptyView(NoDataView);
    }


    /**
     * Rebuilt on each successful group-list load. The avatar callbacks find entries in it by group
     * id and write into them.
     */
    List<MyGroupInfo> listTem;
    /**
     * 加载群数据
     */
    private void loadGroupListData() {
        // Several callback paths below dismiss this dialog, including the error paths.
        showProgressDialog("","",false);
        // The ids are collected in the loop below, and all detail info is then fetched in one
        // request.
        final List<String> ids = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);
                // On failure the old list is kept. Only the indicators stop and the error code and
                // description are shown.
                ToastUtil.toastShortMessage("Error code = " + i + ", desc = " + s);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupCachedInfos) {
                urls = new String[]{"http://img.example/data/upload/hyDec/5def6c18608ec.png", "http://img.example/data/upload/hyDec/5def6c281163f.png", "http://img.example/data/upload/hyDec/5def6c336f78a.png", "http://img.example/data/upload/hyDec/5def6c3d1b98f.png"};
                // The adapter shares this list but is not notified here, so the old rows stay on
                // screen until setNewData runs.
                list.clear();
                listTem = new ArrayList<>();
                RefreshUtils.stopRefresh(refreshLayout);
                RefreshUtils.stopLoadMore(refreshLayout);

                // Every group starts with status and top flag set to "0" and no group type. Only
                // groups found to be Community get a type later.
                for (TIMGroupBaseInfo tIMGroupCachedInfo : timGroupCachedInfos) {
                    MyGroupInfo myGroupInfo = new MyGroupInfo();
                    myGroupInfo.setGroup_id(tIMGroupCachedInfo.getGroupId());
                    ids.add(tIMGroupCachedInfo.getGroupId());
                    myGroupInfo.setMember_status("0");
                    myGroupInfo.setIs_top("0");
                    myGroupInfo.setFaceUrl(tIMGroupCachedInfo.getFaceUrl());
                    myGroupInfo.setGroup_name(tIMGroupCachedInfo.getGroupName());
                    listTem.add(myGroupInfo);
                }

                TIMGroupManager.getInstance().getGroupInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        for (int i = 0;i < timGroupDetailInfoResults.size();i++) {
                            TIMGroupDetailInfoResult myGroupInfo = timGroupDetailInfoResults.get(i);
                            // A group without a GroupType entry is skipped but stays in listTem
                            // with no type.
                            byte[] GroupType = myGroupInfo.getCustom().get("GroupType");
                            if (GroupType==null){
                                dismissProgressDialog();
                                continue;
                            }
                            // The bytes are decoded with the platform default charset before being
                            // compared with "Community".
                            String value = new String(GroupType);
                            if (value.equals("Community")) {
                                // The counter rises before any avatar fetch for this group has
                                // finished, so getuserInfoIndex2 cannot catch up until every
                                // counted group has reported back.
                                getuserInfoIndex++;
                                for (int j =0;j<listTem.size();j++) {
                                    if (listTem.get(j).getGroup_id().equals(myGroupInfo.getGroupId())) {
                                        listTem.get(j).setGroup_type("Community");
                                        // One member fetch is started for each listTem entry with
                                        // a matching id.
                                        getGroupInfo(myGroupInfo.getGroupId());
                                    }
                                }
                            }
                            // While no Community group has been found, no avatar callback exists
                            // to dismiss the dialog later, so it is dismissed here.
                            if (getuserInfoIndex ==0){
                                dismissProgressDialog();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the group's members and passes up to four user ids to getGroupUser. On failure the
     * group is still counted as finished.
     */
    private void getGroupInfo(String groupId) {

        //开始获取前4个群成员的头像
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                countGroupWithoutAvatars();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                List<TIMGroupMemberInfo> gets;
                // For example, 3 members are all kept. With 10 members, subList keeps indices 0 to
                // 3.
                if (timGroupMemberInfos.size() < 5) {
                    gets = timGroupMemberInfos;
                } else {
                    gets = timGroupMemberInfos.subList(0, 4);
                }
                List<String> getUsers =  new ArrayList<>();
                for (int j = 0; j < gets.size(); j++) {
                    // This reads the full member list at the same indices as gets, so it yields
                    // the same users.
                    getUsers.add(timGroupMemberInfos.get(j).getUser());
                }
                getGroupUser(groupId, getUsers);
            }
        });
    }

    private void getGroupUser(String groupId, List<String> getUsers) {
        TIMFriendshipManager.getInstance().getUsersProfile(getUsers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                countGroupWithoutAvatars();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // This local list shadows the field urls, which is why the fallback below is
                // qualified with MyAssociationActivity.this.
                List<String> urls = new ArrayList<>();
                for (int m = 0; m < timUserProfiles.size(); m++) {
                    TIMUserProfile timUserProfile = timUserProfiles.get(m);
                    if (!TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                        urls.add(timUserProfile.getFaceUrl());
                    } else {
                        // An empty face URL is replaced with the first fallback, so there is one
                        // icon for each returned profile.
                        urls.add(MyAssociationActivity.this.urls[0]);
                    }
                }

                for (int n = 0; n < listTem.size(); n++) {
                    if (listTem.get(n).getGroup_id().equals(groupId)) {
                        listTem.get(n).setUser_icon(urls);
                        if (listTem.get(n).getGroup_type().equals("Community")) {
                            // Marks this Community group's avatar fetch as finished.
                            getuserInfoIndex2++;
                        }
                    }
                }

                // Example: with two Community groups A and B, getuserInfoIndex is 2. A finishing
                // gives 1, which does not match. B finishing gives 2, which matches, and the list
                // is filled.
                if (getuserInfoIndex == getuserInfoIndex2) {
                    list.addAll(listTem);
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                    } else {
                        // Passing null gives the adapter no rows, so it shows NoDataView.
                        adapter.setNewData(null);
                    }
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The error paths of both fetches call this, so a failed fetch still counts toward
     * getuserInfoIndex2 and does not keep the list from being shown.
     */
    private void countGroupWithoutAvatars() {
        getuserInfoIndex2++;
        if (getuserInfoIndex == getuserInfoIndex2) {
            list.addAll(listTem);
            adapter.setNewData(list.size() > 0 ? list : null);
        }
    }

    private void initSearchView() {
        // The search header is inflated with no parent and added as the adapter's header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_search_user, null, false);
        adapter.setHeaderView(headView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        RefreshUtils.stopRefresh(refreshLayout);
        RefreshUtils.stopLoadMore(refreshLayout);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both counters are zeroed here. Otherwise the counts from the last load would carry over,
        // and the equality check would not be reached at the right time.
        getuserInfoIndex = 0;
        getuserInfoIndex2 = 0;
        loadGroupListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QuitGroup(EventCenter.QuitGroup groupName) {
        refreshLayout.autoRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed activity from getting QuitGroup events.
        EventBus.getDefault().unregister(this);
    }

}

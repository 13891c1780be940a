/*
 * Shows and edits a chat group's settings: mute-all, reminders, pinning, admin-message visibility,
 * notices, members and a combined group avatar. initData picks one of two paths by groupType. For
 * "Community" groups, data comes from the Tencent IM SDK (group info, members, own role). For
 * other groups, presenters fetch config, managers, members and membership type from the app
 * server, each reporting to its own ResultView. Both paths end in initHead, which fills the member
 * row and builds the avatar. isManager, set by whichever role lookup ran, is forwarded to the
 * notice and member screens.
 */
package im.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torbetro.hpx.IAdapter.GroupConfigMemberAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AnsweringQuestionSearchActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupManagerListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupMemberListPresenter;
import com.torbetro.hpx.dataNet.presenter.GroupSetPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberShipPresenter;
import com.torbetro.hpx.dataNet.presenter.TopGroupPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StringUtil;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import im.entity.GroupConfigInfo;
import im.entity.GroupMemberInfo;
import im.helper.IMManagerHelper;
import im.member.MemberListActivity;
import im.notice.NoticeListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ManagerGroupConfigActivity extends IBaseActivity {

    @BindView(R.id.right_btn)
    TextView right_btn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.switch_shut_up)
    Switch switchShutUp;
    @BindView(R.id.switch_remind)
    Switch switchRemind;
    @BindView(R.id.switch_look_manager)
    Switch switchLookManager;
    @BindView(R.id.switch_set_top)
    Switch switchSetTop;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_group_head)
    ImageView ivGroupHead;
    @BindView(R.id.iv_no_read)
    ImageView ivNoRead;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.quit_group)
    TextView quit_group;
    @BindView(R.id.ll_shut_up)
    RelativeLayout llShutUp;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.look_admin_mess)
    RelativeLayout look_admin_mess;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.question_layout)
    LinearLayout questionLayout;

    /**
     * Request body for getGroupConfig. It is reused across calls, so each call overwrites its
     * groupId entry.
     */
    private Map<String, Object> mapParams1 = new HashMap<>();
    /**
     * Loads the server-side group settings. It is attached to groupResultView only on the
     * non-Community path.
     */
    private GroupSetPresenter groupCongifPresenter = new GroupSetPresenter(this);

    /**
     * Applies the server config. Each integer flag counts as on when non-zero, so 0 unchecks a
     * switch and any other value checks it; is_read of 0 hides the unread dot. A non-200 code or
     * null data leaves the UI unchanged.
     */
    private ResultView groupResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            dismissLoading();
            if (info.getCode().equals("200")) {
                GroupConfigInfo entity = (GroupConfigInfo) info.getData();
                if (entity == null) return;
                tvGroupName.setText(entity.getGroup_name());
                switchShutUp.setChecked(entity.getIs_banned() != 0);
                switchRemind.setChecked(entity.getIs_remind() != 0);
                switchLookManager.setChecked(entity.getIs_see_admin() != 0);
                switchSetTop.setChecked(entity.getIs_top() != 0);
                ivNoRead.setVisibility(entity.getIs_read() == 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onError(String code) {
            dismissLoading();
        }
    };

    //群聊id
    public String groupId;
    /**
     * Filled by the ARouter injector from the "groupName" extra, so it must stay non-private. It
     * is shown as the name until the config arrives.
     */
    public String groupName;
    //群聊类型  Community
    public String groupType;

    /**
     * Created in initView over listManager. Later rows reach it through setNewData in initHead.
     */
    private GroupConfigMemberAdapter adapter;

    /**
     * Replaced wholesale by each member-list response.
     */
    private List<GroupMemberInfo> listMember = new ArrayList<>();
    /**
     * Row of at most five avatars shown in rvMember. Managers come first; members are appended
     * when there are fewer than five managers.
     */
    private List<GroupMemberInfo> listManager = new ArrayList<>();
    /**
     * Up to four avatar URLs for the combined group image. The manager and member responses share
     * it, and both loops stop once it holds four, so manager avatars take precedence.
     */
    private List<String> listUrl = new ArrayList<>();
    private GroupMemberListPresenter presenter = new GroupMemberListPresenter(this);
    /**
     * Member-list response. It tops up listUrl to four entries, appends the members after any
     * managers already in listManager, and caps the row at five. An empty icon falls back to the
     * im_head array indexed by userid modulo its length; for example, userid 10 with 4 entries
     * picks index 2.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            dismissLoading();
            String[] urlHead = getResources().getStringArray(R.array.im_head);
            if (info.getCode().equals("200")) {
                listMember = (List<GroupMemberInfo>) info.getData();
                for (int i = 0; i < listMember.size() && listUrl.size() < 4; i++) {
                    if (!StringUtil.isNull(listMember.get(i).getUser_icon())) {
                        listUrl.add(listMember.get(i).getUser_icon());
                    } else {
                        listUrl.add(urlHead[listMember.get(i).getUserid() % urlHead.length]);
                    }
                }
                // Example: 2 managers plus 20 members give 22 entries, which are cut to the first
                // 5.
                listManager.addAll(listMember);
                if (listManager.size() > 5) {
                    listManager = listManager.subList(0, 5);
                }
                initHead(listManager, listUrl);
            }
        }

        @Override
        public void onError(String code) {
            dismissLoading();
        }
    };
    private Map<String, Object> mapParamsManager = new HashMap<>();
    //管理员
    private GroupManagerListPresenter presenterManager = new GroupManagerListPresenter(this);
    /**
     * Manager-list response. With five or more managers the row is already full, so it is cut to
     * five and drawn at once. With four or fewer, getMember fetches ordinary members to fill the
     * rest, and resultView draws the row.
     */
    private ResultView resultViewManager = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            dismissLoading();
            String[] urlHead = getResources().getStringArray(R.array.im_head);
            if (info.getCode().equals("200")) {
                listManager = (List<GroupMemberInfo>) info.getData();
                for (int i = 0; i < listManager.size() && listUrl.size() < 4; i++) {
                    if (!StringUtil.isNull(listManager.get(i).getUser_icon())) {
                        listUrl.add(listManager.get(i).getUser_icon());
                    } else {
                        listUrl.add(urlHead[listManager.get(i).getUserid() % urlHead.length]);
                    }
                }
                // The test is more than four, so exactly five managers also skip the member
                // request.
                if (listManager.size() > 4) {
                    listManager = listManager.subList(0, 5);
                    initHead(listManager, listUrl);
                } else {
                    getMember();
                }
            }
        }

        @Override
        public void onError(String code) {
            dismissLoading();
        }
    };
    /**
     * Current user's id, set in initView and used by initNickName.
     */
    private String userId;
    /**
     * Group avatar URL from the IM SDK. When set, initHead shows it instead of the combined
     * bitmap.
     */
    private String groupFaceUrl;
    /**
     * Request body for getMember.
     */
    private Map<String, Object> mapParams2 = new HashMap<>();
    /**
     * Sends every server toggle (pin, mute, reminder, admin visibility); all of them report to
     * topRsultView.
     */
    private TopGroupPresenter topGroupPresenter = new TopGroupPresenter(this);
    /**
     * A 200 reply re-reads the server config, so the switches show the stored state rather than
     * only the local toggle.
     */
    private ResultView topRsultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            if (info.getCode().equals("200")) {
                getGroupConfig();
            }
            dismissLoading();
        }

        @Override
        public void onError(String code) {
            dismissLoading();
        }
    };
    //用户类型   0 群成员  1 管理员
    private String isManager = "0";
    private Map<String, Object> mapParams4 = new HashMap<>();
    private MemberShipPresenter memberShipPresenter = new MemberShipPresenter(this);
    /**
     * Server membership type. 0 means ordinary member: the mute and pin rows are hidden and the
     * plain notice label is used. Any other value shows both rows and the management label. Null
     * data leaves everything as it was.
     */
    private ResultView memberResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            if (info.getCode().equals("200")) {
                if (info.getData() == null) return;
                Integer memberType = (Integer) info.getData();
                if (memberType == 0) {
                    isManager = "0";
                } else {
                    isManager = "1";
                }
                if (memberType == 0) {
                    llShutUp.setVisibility(View.GONE);
                    llTop.setVisibility(View.GONE);
                    tvNotice.setText("群公告");
                    tvGroupCount.setText("查看群成员");
                } else {
                    llTop.setVisibility(View.VISIBLE);
                    llShutUp.setVisibility(View.VISIBLE);
                    tvNotice.setText("群公告管理");
                }
            }
            dismissLoading();
        }

        @Override
        public void onError(String code) {
            dismissLoading();
        }
    };

    /**
     * Member count from the IM SDK list, forwarded to MemberListActivity. It stays 0 if that
     * request fails or has not returned.
     */
    private int memberCount = 0;

    @Override
    protected void initView() {
        // Must run before groupName or groupId is read, since the injector copies them from the
        // intent extras.
        ARouter.getInstance().inject(this);
        tvTitle.setText("群聊设置");
        right_btn.setText("举报");
        right_btn.setVisibility(View.VISIBLE);
        tvGroupName.setText(groupName);
        userId = User.getInstance().getU_id();
        initNickName();
        // Binds the adapter before any response can reach initHead, which calls setNewData on it.
        initAdapter();
    }

    @Override
    protected void progress() {
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Only the exact value "Community" takes the IM SDK path. Null, empty or any other
        // groupType uses the server presenters.
        if (!TextUtils.isEmpty(groupType) && groupType.equals("Community")) {
            getGroupInfo();
            getGroupMembers(groupId);
            // Community groups hide the question and admin-message rows, and only they show the
            // quit button.
            questionLayout.setVisibility(View.GONE);
            look_admin_mess.setVisibility(View.GONE);
            quit_group.setVisibility(View.VISIBLE);
            // Role lookup through the IM SDK. Roles other than the three listed leave isManager
            // and the rows unchanged.
            TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
                @Override
                public void onError(int i, String s) {

                }
                @Override
                public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 300: group admin, 400: group owner, 200: ordinary member
                            if(timGroupSelfInfo.getRole()==300 || timGroupSelfInfo.getRole()==400){
                                isManager = "1";
                                // Unlike on the server path, managers of Community groups still
                                // get no pin row.
                                llTop.setVisibility(View.GONE);
                                llShutUp.setVisibility(View.VISIBLE);
                                tvNotice.setText("群公告管理");
                            }
                            if(timGroupSelfInfo.getRole()==200){
                                isManager = "0";
                                llShutUp.setVisibility(View.GONE);
                                llTop.setVisibility(View.GONE);
                                tvNotice.setText("群公告");
                                tvGroupCount.setText("查看群成员");
                            }
                        }
                    });
                }
            });
        } else {
            quit_group.setVisibility(View.GONE);
            // Each presenter is created and bound to its ResultView before its first request,
            // since its responses go to the attached view.
            groupCongifPresenter.onCreate();
            groupCongifPresenter.attachView(groupResultView);
            getGroupConfig();
            presenter.onCreate();
            presenter.attachView(resultView);
            //获取管理员
            presenterManager.onCreate();
            presenterManager.attachView(resultViewManager);
            // The manager response may chain into getMember, so getMember is not called directly
            // here.
            getManager();
            topGroupPresenter.onCreate();
            topGroupPresenter.attachView(topRsultView);
            //判断是否是管理员
            memberShipPresenter.onCreate();
            memberShipPresenter.attachView(memberResultView);
            getUserType();
        }
        // Runs on both paths. For example, 12 members produce the label "查看12名群成员". A role lookup
        // for an ordinary member sets the plain label instead, so whichever callback finishes last
        // decides the text.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                //群成员数量
                memberCount = timGroupMemberInfos.size();
                tvGroupCount.setText("查看" + timGroupMemberInfos.size() + "名群成员");
            }
        });
    }

    @OnClick({R.id.complaint_layout,R.id.question_layout, R.id.iv_back, R.id.right_btn, R.id.switch_shut_up, R.id.switch_remind, R.id.switch_set_top, R.id.switch_look_manager, R.id.quit_group, R.id.ll_member, R.id.ll_notice})
    public void onClick(View view) {
        // A fresh Intent, and a params map pre-filled with groupId, are built on every click
        // whether or not the clicked case uses them.
        Intent intent = new Intent();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        switch (view.getId()) {
            case R.id.complaint_layout:
                startActivity(new Intent(this, ComplaintActivity.class));
                break;
            case R.id.question_layout:
                startActivity(new Intent(this, AnsweringQuestionSearchActivity.class));
                break;
            //公告管理
            case R.id.ll_notice:
                intent.setClass(this, NoticeListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("isManager", isManager);
                startActivity(intent);
                break;
            case R.id.quit_group:
                // Asks for confirmation first; only the positive button calls quitGroup.
                new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess() {
                                // On success, the QuitGroup event carries the group id to
                                // subscribers before this screen closes. On failure nothing
                                // happens and the screen stays open.
                                EventBus.getDefault().post(new EventCenter.QuitGroup(groupId));
                                Toast.makeText(getApplicationContext(), "退出群聊成功", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
                        // Dismisses right after starting the request, without waiting for its
                        // result.
                        dialog.dismiss();
                    }
                }).setMessage("确定退出群聊么？").create().show();
                break;
            case R.id.ll_member:
                intent.setClass(this, MemberListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupType", groupType);
                intent.putExtra("isManager", isManager);
                intent.putExtra("memberCount", memberCount);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.right_btn:
                // Shows a confirmation toast only; no request is sent.
                Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.switch_look_manager:
                // A Switch toggles its checked state before the click listener runs, so isChecked
                // is already the new value: 1 when just turned on, 0 when turned off.
                params.put("seeAdminStatus", switchLookManager.isChecked() ? 1 : 0);
                topGroupPresenter.setLookAdmin(params);
                showLoading();
                // Also broadcasts the new state as "1" or "0" on RxBus under "look_look_admin".
                RxBus.getInstance().post("look_look_admin", switchLookManager.isChecked() ? "1" : "0");
                break;
            case R.id.switch_shut_up:
                // The server copy of mute-all is updated only when groupType is empty. The IM SDK
                // mute is applied for every group type.
                if (TextUtils.isEmpty(groupType)) {
                    params.put("bannedStatus", switchShutUp.isChecked() ? 1 : 0);
                    topGroupPresenter.setShutUp(params);
                    showLoading();
                }
                IMManagerHelper.shutUpGroup(groupId, switchShutUp.isChecked());
                break;
            case R.id.switch_remind:
                // As with mute, the server reminder request is sent only for an empty groupType,
                // while the local and IM updates below always run.
                if (TextUtils.isEmpty(groupType)) {
                    params.put("remindStatus", switchRemind.isChecked() ? 1 : 0);
                    topGroupPresenter.setRemindMsg(params);
                    showLoading();
                }
                // The preference key combines group and user; for example, group g1 and user u7
                // give "Remind_g1_u7". getGroupInfo reads it back for Community groups.
                if (switchRemind.isChecked()) {
                    SPUtil.saveInt(this, "Remind_" + groupId + "_" + User.getInstance().getU_id(), 1);
                } else {
                    SPUtil.saveInt(this, "Remind_" + groupId + "_" + User.getInstance().getU_id(), 0);
                }
                IMManagerHelper.setRemindGroupMsg(groupId, User.getInstance().getU_id(), switchRemind.isChecked() ? 1 : 0);
                break;
            case R.id.switch_set_top:
                // Pinning is a server-only setting; its reply reloads the config through
                // topRsultView.
                params.put("topStatus", switchSetTop.isChecked() ? 1 : 0);
                topGroupPresenter.setTopGroup(params);
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_im_manager_group_config;
    }

    private void getGroupConfig() {
        mapParams1.put("groupId", groupId);
        // The reply reaches groupResultView.
        groupCongifPresenter.getGroupSet(mapParams1);
    }

    private void initAdapter() {
        adapter = new GroupConfigMemberAdapter(R.layout.item_group_config_member, listManager);
        rvMember.setAdapter(adapter);
    }

    /**
     * Requests members with lastId 0, offset 20 and type 3. The reply goes to resultView, which
     * merges it with the managers already in listManager.
     */
    private void getMember() {
        mapParams2.put("groupId", groupId);
        mapParams2.put("lastId", 0);
        mapParams2.put("offset", 20);
        mapParams2.put("type", 3);
        presenter.getGroupMemberList(mapParams2);
        showLoading();
    }

    private void getUserType() {
        mapParams4.put("groupId", groupId);
        // The reply is handled by memberResultView.
        memberShipPresenter.getMemberShip(mapParams4);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the server config on return so changes made in other screens appear. It is
        // skipped for any non-empty groupType, including Community.
        if (TextUtils.isEmpty(groupType)) {
            getGroupConfig();
        }
    }

    private void getManager() {
        mapParamsManager.put("groupId", groupId);
        presenterManager.getGroupManagerList(mapParamsManager);
    }

    /**
     * Builds the Community avatar row from the IM member list, passing the user ids of at most
     * four members to getGroupUser.
     */
    private void getGroupMembers(final String group_id) {
        TIMGroupManager.getInstance().getGroupMembers(group_id, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // A list of five or more is cut to its first four. For example, 3 members stay 3
                // and 10 become 4.
                List<TIMGroupMemberInfo> members=timGroupMemberInfos.size() < 5 ? timGroupMemberInfos : timGroupMemberInfos.subList(0, 4);
                List<String> users=new ArrayList<>();
                for (int i=0;i<members.size();i++){
                    users.add(timGroupMemberInfos.get(i).getUser());
                }
                getGroupUser(group_id,users);
            }
        });
    }

    /**
     * Turns IM profiles into GroupMemberInfo rows with nickname and avatar. A missing face URL
     * falls back to the first entry of urls, for both the row and the combined image. Both lists
     * here are local, so listManager and the listUrl field are not touched.
     */
    private void getGroupUser(String group_id,List<String> list) {
        List<GroupMemberInfo> listInfo = new ArrayList<>();
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                List<String> listUrl=new ArrayList<>();
                for(int i=0;i<timUserProfiles.size();i++){
                    TIMUserProfile info=timUserProfiles.get(i);
                    GroupMemberInfo entity=new GroupMemberInfo();
                    entity.setUser_nick(info.getNickName());
                    if (!TextUtils.isEmpty(info.getFaceUrl())) {
                        listUrl.add(info.getFaceUrl());
                        entity.setUser_icon(info.getFaceUrl());
                    } else {
                        listUrl.add(urls[0]);
                        entity.setUser_icon(urls[0]);
                    }
                    listInfo.add(entity);
                }
                initHead(listInfo,listUrl);
            }
        });
    }

    /**
     * Fallback avatar URLs; only the first entry is used, in getGroupUser.
     */
    String[] urls = {"http://img.host.example/data/upload/hyDec/5def6c18608ec.png",
            "http://img.host.example/data/upload/hyDec/5def6c281163f.png",
            "http://img.host.example/data/upload/hyDec/5def6c336f78a.png",
            "http://img.host.example/data/upload/hyDec/5def6c3d1b98f.png"};


    /**
     * Fetches details for this one group and reads the first result. Its face URL becomes
     * groupFaceUrl and is loaded into the header, and its mute-all flag sets the mute switch.
     */
    private void getGroupInfo() {
        List<String> list = new ArrayList<>();
        list.add(groupId);
        TIMGroupManager.getInstance().getGroupInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                boolean shutUp=timGroupDetailInfoResults.get(0).isSilenceAll();
                groupFaceUrl = timGroupDetailInfoResults.get(0).getFaceUrl();
                if (!TextUtils.isEmpty(groupFaceUrl)) {
                    GlideHelper.loadCircleImage(ManagerGroupConfigActivity.this, groupFaceUrl, ivGroupHead);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(shutUp){
                            switchShutUp.setChecked(true);
                        }else {
                            switchShutUp.setChecked(false);
                        }

                       // The reminder switch comes from the local preference written in onClick,
                       // which defaults to 0 (off), not from the IM SDK.
                       if(SPUtil.getInt(ManagerGroupConfigActivity.this, "Remind_" + groupId + "_" + User.getInstance().getU_id(),0)==1){
                           switchRemind.setChecked(true);
                       }else {
                           switchRemind.setChecked(false);
                       }
                    }
                });
            }
        });
    }

    /**
     * Puts the row list into the adapter, then merges the given URLs into one image of size 80
     * with gap 2 using DingLayoutManager. When groupFaceUrl is set, the group's own face is loaded
     * instead, so the merged bitmap only appears for groups without one.
     */
    private void initHead(List<GroupMemberInfo> list, List<String> url) {
        adapter.setNewData(list);
        CombineBitmap.init(ManagerGroupConfigActivity.this).setLayoutManager(new DingLayoutManager())
                .setSize(80).setGap(2).setUrls(url.toArray(new String[url.size()])).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Bitmap bitmap) {
                if (TextUtils.isEmpty(groupFaceUrl)) {
                    GlideHelper.loadCircleImage(ManagerGroupConfigActivity.this, bitmap, ivGroupHead);
                } else {
                    GlideHelper.loadCircleImage(ManagerGroupConfigActivity.this, groupFaceUrl, ivGroupHead);
                }
            }
        }).build();
    }

    /**
     * Uses the SDK's locally cached profile when there is one, otherwise requests it. An empty
     * nickname falls back to placeholder text. Needs userId, which initView sets just before this
     * call.
     */
    private void initNickName() {
        TIMUserProfile info = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        if (info == null) {
            List<String> list = new ArrayList<>();
            list.add(userId);
            TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                }
                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // Only one id was requested; each returned profile writes the label, so the
                    // last one wins.
                    for (TIMUserProfile info : timUserProfiles) {
                        if (!TextUtils.isEmpty(info.getNickName())) {
                            tvNickName.setText(info.getNickName());
                        } else {
                            tvNickName.setText("示例学员");
                        }
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(info.getNickName())) {
                tvNickName.setText(info.getNickName());
            } else {
                tvNickName.setText("示例学员");
            }
        }
    }

    /**
     * The refresh and load-more hooks from the base class do nothing on this screen.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}

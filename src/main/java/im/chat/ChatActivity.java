/*
 * Hosts a chat screen by reading a ChatInfo from the launching Intent's extras and embedding a
 * ChatFragment that receives the same extras. Maps posted on the RxBus tags "upload_msg" and
 * "group_apply_pass" get the chat id added before they go to the upload and member-management
 * presenters. When a group-config reply has is_see_admin set to 1, the activity queries the
 * group's admins and owner through the IM SDK, gathers their user ids, and hands the list to a
 * service found by ARouter path once both queries have succeeded. Results from the member picker
 * started with request code 2001 are forwarded to the fragment, and an EventBus QuitGroup event
 * closes the screen.
 */
package im.chat;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupSetPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.torbetro.hpx.dataNet.presenter.UploadMsgPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.ibase.mutual.IMsgFilterService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import im.entity.GroupConfigInfo;
import im.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatActivity extends IBaseActivity {

    private Bundle bundle;
    /**
     * Reused request map for the group-config call: each call overwrites the same "groupId" key
     * instead of building a new map.
     */
    private Map<String, Object> mapParams4 = new HashMap<>();
    private GroupSetPresenter groupCongifPresenter = new GroupSetPresenter(this);
    private UploadMsgPresenter uploadMsgPresenter = new UploadMsgPresenter(this);

    /**
     * The bus is a shared singleton, so every tag registered in progress must be unregistered with
     * the same tag and observable in onDestroy.
     */
    private RxBus bus = RxBus.getInstance();
    private Observable<HashMap> eventUpload;
    private Observable<HashMap> eventGroupApply;
    private MemberManagePresenter memberManagePresenter = new MemberManagePresenter(this);

    private ChatInfo mChatInfo;
    private ChatFragment mChatFragment;

    /**
     * Only a "200" code with non-null GroupConfigInfo data can trigger the admin lookup, and only
     * when is_see_admin equals 1. Any other code, null data, or an error just dismisses the
     * loading indicator.
     */
    private ResultView groupResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            dismissLoading();
            if (info.getCode().equals("200")) {
                GroupConfigInfo cInfo = (GroupConfigInfo) info.getData();
                if (cInfo == null) {
                    return;
                }
                if(cInfo.getIs_see_admin()==1) {//开启仅查看圈长
                    getRolesAdmin(mChatInfo.getId());
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
        }
    };

    private ResultView uploadResutView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {

        }

        @Override
        public void onError(String error) {

        }
    };

    private ResultView memberManageView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {

        }

        @Override
        public void onError(String error) {

        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void setAllEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

        // The bundle is stored because initData passes this same object to the fragment as its
        // arguments.
        bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        // Stays null when extras are missing or hold no "chatInfo", and initData then skips all
        // setup.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
    }

    @Override
    protected void initData() {
        // With no chat info, neither presenter gets a view attached and no fragment is added, so
        // the screen stays empty.
        if (mChatInfo == null) {
            return;
        }

        uploadMsgPresenter.onCreate();
        uploadMsgPresenter.attachView(uploadResutView);

        memberManagePresenter.onCreate();
        memberManagePresenter.attachView(memberManageView);

        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment be placed even after the activity's state has
        // been saved, where a plain commit would throw.
        getFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    @Override
    protected void progress() {

        eventUpload = bus.register("upload_msg", HashMap.class);
        eventUpload.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HashMap>() {
            @Override
            public void call(final HashMap params) {
                // The subscriber writes into the map the sender posted. For example, a posted
                // {text} becomes {text, receiver: chatId} before it is saved.
                params.put("receiver", mChatInfo.getId());
                uploadMsgPresenter.saveSendMessage(params);
            }
        });

        eventGroupApply = bus.register("group_apply_pass", HashMap.class);
        eventGroupApply.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HashMap>() {
            @Override
            public void call(final HashMap params) {
                // This handler works the same way, adding "groupId" to the posted map before the
                // pass request.
                params.put("groupId", mChatInfo.getId());
                memberManagePresenter.applyGroupPass(params);
            }
        });
    }

    private void getGroupConfig() {
        // The map keeps only this key, so repeated calls send the same single-entry request.
        mapParams4.put("groupId", mChatInfo.getId());
        groupCongifPresenter.getGroupSet(mapParams4);
    }

    /**
     * Runs two independent role-filtered member queries whose callbacks share adminLoaded,
     * ownerLoaded and listNormal. Each callback can arrive in either order, so both post
     * msgFilter, and only the second one to arrive passes its gate.
     */
    public void getRolesAdmin(String groupId) {
        //获取管理员
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId,
                8L,
                TIMGroupMemberRoleFilter.Admin,
                null,
                0L,
                new TIMValueCallBack<TIMGroupMemberSucc>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                        // The flag is set before the ids are appended, but msgFilter reads it
                        // later on the UI thread, after this loop has finished.
                        adminLoaded = true;
                        for (TIMGroupMemberInfo info: timGroupMemberSucc.getMemberInfoList()) {
                            listNormal.add(info.getUser());
                        }
                        // msgFilter is moved onto the main thread, so the route lookup and service
                        // call run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgFilter();
                            }
                        });
                    }
                });

        //获取群主
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId,
                8L,
                TIMGroupMemberRoleFilter.Owner,
                null,
                0L,
                new TIMValueCallBack<TIMGroupMemberSucc>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                        ownerLoaded=true;
                        for (TIMGroupMemberInfo info: timGroupMemberSucc.getMemberInfoList()) {
                            listNormal.add(info.getUser());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgFilter();
                            }
                        });
                    }
                });
    }

    /**
     * These flags gate msgFilter. They are only ever set to true, and the list only grows, so it
     * collects the admins plus the owner. For example, 2 admins and 1 owner give a list of 3 ids.
     */
    boolean adminLoaded =false;
    boolean ownerLoaded =false;
    List<String> listNormal = new ArrayList<>();

    private void msgFilter() {
        // Returns without action until both role queries have succeeded.
        if(adminLoaded&&ownerLoaded){
            // The service is resolved by route path at call time. A null result, when nothing
            // answers the path, ends the call quietly.
            IMsgFilterService service = (IMsgFilterService) ARouter.getInstance().build("/tuikit/service/OnlyLookAdminService").navigation();
            if (service == null) {
                return;
            }
            service.getAdminIds(listNormal);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called on the main thread for each posted QuitGroup event while the activity is registered
     * between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QuitGroup(EventCenter.QuitGroup event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The tags and observables here match the ones registered in progress.
        bus.unregister("upload_msg", eventUpload);
        bus.unregister("group_apply_pass", eventGroupApply);

        // Both presenters are stopped here, even when initData returned early and never started
        // them.
        memberManagePresenter.onStop();
        uploadMsgPresenter.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both branches need request code 2001. A RESULT_OK reply carries one chosen member under
        // "data", while result code 2002 passes null with the all-members flag set to true.
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            // 从返回 Intent 取到 at 用户对象
            if (mChatFragment != null) {
                GroupMemberInfo userInfo = intent.getParcelableExtra("data");
                mChatFragment.setSelectAtUserResult(userInfo, false);
            }
        } else if (requestCode == 2001 && resultCode == 2002) {
            // 点击 “@所有人” 按钮
            if (mChatFragment != null) {
                mChatFragment.setSelectAtUserResult(null, true);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }
}

/*
 * Hosts a Tencent IM chat screen (ChatLayout) for either a one-to-one or a group conversation,
 * given as the "chatInfo" argument. On creation it asynchronously checks whether the current user
 * has group role 300 or 400, which sets the string flag isManager. It loads the group config and
 * notice through three presenters and wires the message, title bar and input-text callbacks.
 * Tapping an avatar either opens a private chat directly (for managers) or first checks whether
 * the tapped user is an admin. The RxBus event "look_look_admin" and the group config drive an
 * admin-only message filter: two parallel SDK calls collect admin and owner IDs, and the list
 * refreshes once both have returned. Chosen @-mentions are appended to the input box and recorded
 * in the static MessageInfoUtil.atUsers JSON, which onDestroy resets.
 */
package im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.GroupNoticeDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.GroupSetPresenter;
import com.torbetro.hpx.dataNet.presenter.MemberShipPresenter;
import com.torbetro.hpx.dataNet.presenter.NotifyNoticePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.PublicUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.ibase.mutual.IMsgFilterService;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberRoleFilter;
import com.tencent.imsdk.ext.group.TIMGroupMemberSucc;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnGroupModifyNoticeListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.OnFromChangedListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;

import im.entity.GroupConfigInfo;
import im.entity.GroupMemberInfo;
import im.entity.IMNoticeInfo;
import im.group.ManagerGroupConfigActivity;
import im.group.SelectAtUserActivity;
import im.helper.IMManagerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatFragment extends BaseFragment {

    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private View mBaseView;
    private TitleBarLayout mTitleBar;
    /**
     * Seconds since the epoch, captured when the fragment instance is built. The notice listener
     * compares it with msg.getMsgTime(), so only notice tips newer than the moment of opening
     * reload the notice. For example, if the chat opened at 1000, a tip at 990 is ignored and one
     * at 1005 triggers a reload.
     */
    private long enterTimeStamp = System.currentTimeMillis() / 1000;
    /**
     * Holds "1" once getUserRole finds role 300 or 400, otherwise "0". It is filled in
     * asynchronously and never set back to "0", so a tap made before the SDK replies is handled as
     * a non-manager.
     */
    private String isManager = "0";
    private RxBus bus = RxBus.getInstance();
    private Observable<String> eventLookAdmin;
    /**
     * Shared by getUserType and getGroupConfig, which both put "groupId". The "userId" put by
     * getUserType stays in the map and is sent along with any later getGroupConfig request.
     */
    private Map<String, Object> mapParams4 = new HashMap<>();
    private MemberShipPresenter memberShipPresenter;
    private GroupSetPresenter groupCongifPresenter;
    private NotifyNoticePresenter notifyNoticePresenter;

    private SVProgressHUD loading;
    /**
     * The user whose avatar was last tapped on the non-manager path. memberResultView and
     * getOnclickUserRole read it when their replies arrive, so a second tap before a reply arrives
     * changes the target.
     */
    private String chatId;
    private String chatName;
    private ResultView memberResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            if (result.getCode().equals("200")) {
                if (result.getData() == null) {
                    loading.dismiss();
                    return;
                }
                // The payload is cast straight to int, so a 200 reply must carry an Integer. A
                // value of 0 shows the "only admins can be messaged privately" toast, and any
                // other value opens a private chat with chatId.
                int isAdmin = (int) result.getData();
                if (isAdmin == 0) {
                    ToastUtils.showShort("只能和管理员进行私聊哦~");
                } else {
                    getInfoGoChat(chatId);
                }
            }
            // The HUD shown in onUserIconClick is dismissed on every reply, including non-200
            // codes.
            loading.dismiss();
        }

        @Override
        public void onError(String msg) {
            loading.dismiss();
            ToastUtils.showShort(msg);
        }
    };

    /**
     * 群公告
     */
    private ResultView notifyNoticeResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            // Only a 200 reply with a non-null IMNoticeInfo opens the notice dialog; errors are
            // only logged.
            if (result.getCode().equals("200")) {
                IMNoticeInfo notice = (IMNoticeInfo) result.getData();
                if (notice != null) {
                    showNoticeDialog(notice);
                }
            }
        }

        @Override
        public void onError(String msg) {
            Log.d("Response","result");
        }
    };

    private ResultView groupResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            if (result.getCode().equals("200")) {
                GroupConfigInfo info = (GroupConfigInfo) result.getData();
                if (info == null) {
                    return;
                }
                // is_see_admin equal to 1 starts the admin and owner fetch, so the admin-only
                // filter applies on entry; any other value, a null config or an error does
                // nothing.
                if (info.getIs_see_admin() == 1) {
                    //获取群里老师账号信息
                    getRolesAdmin(mChatInfo.getId());
                }
            }
        }
        @Override
        public void onError(String msg) {
        }
    };
    /**
     * Each flag is set by its own callback in getRolesAdmin, and msgFilter needs both. Neither is
     * ever reset, so after one complete fetch any later callback applies the filter by itself.
     */
    boolean adminFetched = false;
    boolean ownerFetched = false;
    /**
     * Collects admin and owner user IDs. getRolesAdmin appends without clearing, so repeated
     * fetches can repeat IDs. The bus handler uses a non-empty list to mean the IDs are already
     * loaded.
     */
    List<String> listNormal = new ArrayList<>();
    List<TIMElem> timElems = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no "chatInfo" argument nothing is inflated and null is returned. getUserRole is
        // started before inflation, and its result lands in isManager later.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return null;
        }
        getUserRole(mChatInfo);
        mBaseView = inflater.inflate(R.layout.im_chat_fragment, container, false);
        initView();

        if (mChatInfo.getType() == TIMConversationType.Group) {
            // The config request, and with it the automatic admin filter, is made only when the
            // ChatInfo carries no group type. A group typed "Community" skips it, while every
            // group chat still fetches its notice.
            if(TextUtils.isEmpty(mChatInfo.getGroupType())){
                getGroupConfig();
            }
            getGroupNoticeData();
        }
        return mBaseView;
    }


    /**
     * 初始化view
     */
    private void initView() {
        loading = new SVProgressHUD(getActivity());
        // Each presenter is created, started with onCreate and given its result view before any
        // request is made. onDestroy calls onStop on all three.
        memberShipPresenter = new MemberShipPresenter(getActivity());
        memberShipPresenter.onCreate();
        memberShipPresenter.attachView(memberResultView);
        groupCongifPresenter = new GroupSetPresenter(getActivity());
        groupCongifPresenter.onCreate();
        groupCongifPresenter.attachView(groupResultView);
        notifyNoticePresenter = new NotifyNoticePresenter(getActivity());
        notifyNoticePresenter.onCreate();
        notifyNoticePresenter.attachView(notifyNoticeResultView);

        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入会话信息
        mChatLayout.setChatInfo(mChatInfo);
        /**
         * 获取单聊面板的标题栏
         */
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only group chats get a right-hand title action, which opens the group settings screen
        // with the group's id, name and type.
        if (mChatInfo.getType() == TIMConversationType.Group) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ManagerGroupConfigActivity.class);
                    intent.putExtra("groupId", mChatInfo.getId());
                    intent.putExtra("groupName", mChatInfo.getChatName());
                    intent.putExtra("groupType", mChatInfo.getGroupType());
                    startActivity(intent);
                }
            });
        }
        /**
         * demo默认开放消息接口，用此实现了重发功能
         */
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            // 开发者可以自己设计重发消息的UI及逻辑
        }
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            //点击消息体的回调方法
            @Override
            public void onUserIconClick(final View view, final int position, final MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Managers open a private chat at once. Everyone else is first checked:
                // "Community" groups read the tapped user's role through the IM SDK. Other chats
                // ask the server through getUserType and show the HUD until memberResultView
                // dismisses it.
                if ("1".equals(isManager)) {
                    getInfoGoChat(messageInfo.getFromUser());
                } else {
                    chatId = messageInfo.getFromUser();
                    if (!TextUtils.isEmpty(mChatInfo.getGroupType()) && mChatInfo.getGroupType().equals("Community")) {
                        getOnclickUserRole(chatId);
                    } else {
                        getUserType(messageInfo.getFromUser());
                        loading.show();
                    }
                }
            }

            @Override
            public void onUserIconLongClick(View view, int position, final MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // A long press on an avatar loads the sender's profile and, in group chats only,
                // writes "@nickname " into the input. Integer.parseInt requires the sender ID to
                // be decimal digits; any other text throws NumberFormatException inside the
                // callback.
                List<String> ids = Arrays.asList(messageInfo.getTIMMessage().getSender());
                TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (mChatInfo.getType() == TIMConversationType.Group) {
                            GroupMemberInfo info = new GroupMemberInfo();
                            info.setUser_nick(timUserProfiles.get(0).getNickName());
                            info.setUserid(Integer.parseInt(messageInfo.getTIMMessage().getSender()));
                            setSelectAtUserResult(info, false, true);
                        }

                    }
                });


            }
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Managers pass their flag to the message layout before the popup is built. The
                // adapter position is reduced by one before it is passed on.
                if ("1".equals(isManager)) {
                    mChatLayout.getMessageLayout().setIsManager(isManager);
                }
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo) {
                // Only messages whose type is 0 open TextMessageDetailActivity; all other types
                // ignore the click.
                if (messageInfo.getMsgType() == 0) {
                    startTextMessageDetail(messageInfo);
                }
            }

            @Override
            public void onMessageResend(View view, int position, MessageInfo messageInfo) {
                mChatLayout.sendMessage(messageInfo, true);
            }
        });
        mChatLayout.getMessageLayout().setFromChangedListener(new OnFromChangedListener() {
            @Override
            public void onFromChangeListener(String s) {
                // The sender name reported by the message layout is shown in the title's second
                // position.
                mChatLayout.getTitleBar().setTitle(s, ITitleBarLayout.POSITION.SECOND);
            }
        });
        eventLookAdmin = bus.register("look_look_admin", String.class);
        eventLookAdmin.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                // The value "1" turns the admin-only view on: it reuses IDs that are already
                // loaded or fetches them. Any other value clears a loaded list, hands the
                // now-empty list to the filter service and refreshes after 2000 ms. If the list is
                // already empty, nothing happens.
                if (!StringUtil.isNull(s) && "1".equals(s)) {
                    if (listNormal.size() > 0) {
                        msgFilter();
                    } else {
                        getRolesAdmin(mChatInfo.getId());
                    }
                } else if (listNormal.size() > 0) {
                    listNormal.clear();
                    // The filter service is looked up by its ARouter path; if the lookup yields
                    // null, the refresh is skipped.
                    IMsgFilterService filterService = (IMsgFilterService) (ARouter.getInstance().build("/tuikit/service/OnlyLookAdminService").navigation());
                    if (filterService == null) {
                        return;
                    }
                    filterService.getAdminIds(listNormal);
                    // The subscription observes on the main thread, so this Handler posts the
                    // delayed refresh to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mChatLayout.refreshData();
                        }
                    }, 2000);
                }
            }
        });
        //群公告回调
        mChatLayout.getMessageLayout().setOnGroupModifyNoticeListener(new IOnGroupModifyNoticeListener() {
            @Override
            public void onDraw(MessageInfo msg) {
                // Notice-change tips drawn from history before the chat opened do not trigger
                // another fetch; see enterTimeStamp.
                if (enterTimeStamp < msg.getMsgTime()) {
                    getGroupNoticeData();
                }
            }
        });
        mChatLayout.getMessageLayout().setNewOnUserTipsOnclickListener(new MessageTipsHolder.OnNewUserTipsOnclickListener() {
            @Override
            public void onNewUserTipsOnclick(String userId, String userName) {
                // Only managers can open a private chat from a new-member tip.
                if (!isManager.equals("0")) {
                    IMManagerHelper.goChat(getActivity(), userId, TIMConversationType.C2C, userName, mChatInfo.getChatName());
                }

            }
        });
        
        initInputLayout();
    }

    /**
     * A fresh map is built on each call, so the shared mapParams4 is not touched.
     */
    private void getGroupNoticeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", mChatInfo.getId());
        notifyNoticePresenter.getGroupNotice(map);
    }

    private void showNoticeDialog(IMNoticeInfo info) {
        GroupNoticeDialog dialog = new GroupNoticeDialog(getActivity());
        // The second argument is true for managers (isManager not "0").
        dialog.setNoticeInfo(info, !isManager.equals("0"));
        dialog.show();
    }



    private void initInputLayout() {
        mChatLayout.getInputLayout().getInputText().addTextChangedListener(new TextWatcher() {

            // The check applies only in group chats and looks at the last character of the whole
            // text, not at where the edit happened. Typing "hi@" opens the picker, but pasting
            // "a@" does not, because count is 2. Typing any single character mid-text while the
            // text already ends in '@' also opens it. The host activity starts the picker with
            // request code 2001, so its result goes to the activity.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mChatInfo.getType() == TIMConversationType.Group) {
                    if (s.length() > 0) {
                        char str1 = s.charAt(s.length() - 1);
                        if (str1 == '@' && count == 1) {
                            Intent intent = new Intent(getActivity(), SelectAtUserActivity.class);
                            intent.putExtra("groupId", mChatInfo.getId());
                            intent.putExtra("groupName", mChatInfo.getChatName());
                            intent.putExtra("isManager", isManager);
                            getActivity().startActivityForResult(intent, 2001);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void startTextMessageDetail(MessageInfo messageInfo) {
        Intent intent = new Intent(getActivity(), TextMessageDetailActivity.class);
        // The message extra must be a String for this cast to succeed.
        intent.putExtra("extra", (String) messageInfo.getExtra());
        intent.putExtra("chartData", mChatInfo);
        intent.putExtra("isSelf", messageInfo.isSelf());
        intent.putExtra("targetId", messageInfo.getFromUser());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
        // Stops any voice playback. When a conversation is current, its entry in the @-preferences
        // store is overwritten with an empty string, keyed by the conversation ID.
        if (mChatLayout.getChatManager().getCurrentChatInfo() != null) {
            SharedPreferenceUtils.putData(C2CChatManagerKit.getInstance().getConversionAtPreferences(), mChatLayout.getChatManager().getCurrentChatInfo().getId(), "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the chat, stops the presenters and unregisters the bus subscription under the
        // same tag used to register it. The static atUsers is then replaced with an empty
        // JSONObject, so mentions do not carry into the next chat.
        mChatLayout.exitChat();
        memberShipPresenter.onStop();
        groupCongifPresenter.onStop();
        notifyNoticePresenter.onStop();
        bus.unregister("look_look_admin", eventLookAdmin);
        MessageInfoUtil.atUsers=new JSONObject();
    }

    private void getUserType(String userId) {
        // The reply is handled by memberResultView, which reads the chatId field rather than this
        // argument.
        mapParams4.put("groupId", mChatInfo.getId());
        mapParams4.put("userId", userId);
        memberShipPresenter.getMemberShip(mapParams4);
    }

    private void getInfoGoChat(String chatId) {
        List<String> idList = new ArrayList<>();
        idList.add(chatId);
        // The parameter hides the chatId field. If the profile lookup fails, returns no profiles
        // or has an empty nickname, the chat opens under the default nickname. In every case the
        // group's chat name is passed as the last argument to goChat.
        TIMFriendshipManager.getInstance().getUsersProfile(idList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                IMManagerHelper.goChat(getActivity(), chatId, TIMConversationType.C2C, "星途学员", mChatInfo.getChatName());
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                String username = "星途学员";
                if (timUserProfiles.size() == 0 || TextUtils.isEmpty(timUserProfiles.get(0).getNickName())) {
                    username = "星途学员";
                } else {
                    username = timUserProfiles.get(0).getNickName();
                }
                IMManagerHelper.goChat(getActivity(), chatId, TIMConversationType.C2C, username, mChatInfo.getChatName());
            }
        });
    }

    private void getUserRole(ChatInfo mChatInfo) {
        List<String> idList = new ArrayList<>();
        // Only group chats are checked, and only the current user's own membership. An SDK error
        // leaves isManager at "0".
        idList.add(User.getInstance().getU_id());
        if (mChatInfo.getType() == TIMConversationType.Group) {
            TIMGroupManager.getInstance().getGroupMembersInfo(mChatInfo.getId(), idList, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    int role = timGroupMemberInfos.get(0).getRole();
                    // 300 管理员，400 群主
                    if (role == 300 || role == 400) {
                        isManager = "1";
                    }
                }
            });
        }
    }

    private void getOnclickUserRole(String userId) {
        List<String> idList = new ArrayList<>();
        idList.add(userId);
        // Reads the tapped user's group role. Roles other than 300 and 400 get the toast, and the
        // others open a private chat with the chatId field, which onUserIconClick sets to this
        // same user just before the call.
        TIMGroupManager.getInstance().getGroupMembersInfo(mChatInfo.getId(), idList, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                int role = timGroupMemberInfos.get(0).getRole();
                if (role != 300 && role != 400) {
                    ToastUtils.showShort("只能和管理员进行私聊哦~");
                } else {
                    getInfoGoChat(chatId);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取群组配置
     */
    private void getGroupConfig() {
        // The request goes through the shared mapParams4, so it also carries any "userId" left
        // there by getUserType.
        mapParams4.put("groupId", mChatInfo.getId());
        groupCongifPresenter.getGroupSet(mapParams4);
    }


    /**
     * 获取群管理员和群主信息
     *
     * @param groupId
     */
    public void getRolesAdmin(String groupId) {
        // Two independent requests run, one for admins and one for owners, and each appends IDs
        // and calls msgFilter. Because msgFilter waits for both flags, whichever reply arrives
        // second applies the filter. If either request fails, its flag stays false and this fetch
        // never applies the filter.
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 8, TIMGroupMemberRoleFilter.Admin, null, 0, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                adminFetched = true;
                for (TIMGroupMemberInfo timGroupMemberInfo : timGroupMemberSucc.getMemberInfoList()) {
                    listNormal.add(timGroupMemberInfo.getUser());
                }
                msgFilter();
            }
        });
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 8, TIMGroupMemberRoleFilter.Owner, null, 0, new TIMValueCallBack<TIMGroupMemberSucc>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(TIMGroupMemberSucc timGroupMemberSucc) {
                ownerFetched = true;
                for (TIMGroupMemberInfo timGroupMemberInfo : timGroupMemberSucc.getMemberInfoList()) {
                    listNormal.add(timGroupMemberInfo.getUser());
                }
                msgFilter();
            }
        });
    }

    private void msgFilter() {
        // The filter is applied only when both role lists have arrived.
        if (adminFetched && ownerFetched) {
            IMsgFilterService filterService = (IMsgFilterService) (ARouter.getInstance().build("/tuikit/service/OnlyLookAdminService").navigation());
            if (filterService == null) {
                return;
            }
            filterService.getAdminIds(listNormal);
            // The list is refreshed 800 ms after the IDs are handed over, on the thread that
            // created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatLayout.refreshData();
                }
            }, 800);
        }
    }

    /**
     * 按需@得到的结果，写到输入框中
     *
     * @param userInfo
     */
    public void setSelectAtUserResult(GroupMemberInfo userInfo, boolean isAll) {
        // Appends the name without a leading '@'.
        setSelectAtUserResult(userInfo, isAll, false);
    }

    public void setSelectAtUserResult(GroupMemberInfo userInfo, boolean isAll, boolean needAt) {
        String userId;
        String userName;
        // With isAll set, userInfo is not read at all: the target is "all" and the shown name is
        // "所有人". Otherwise an empty nickname falls back to the default nickname.
        if (isAll) {
            userId = "all";
            userName = "所有人";
        } else {
            userId = userInfo.getUserid() + "";
            userName = TextUtils.isEmpty(userInfo.getUser_nick()) ? "星途学员":userInfo.getUser_nick();
        }
        if (needAt) {
            // Rebuilds the whole text with setText. For example, "hi " plus the user Tom becomes
            // "hi @Tom ". The trailing space keeps the '@' watcher from firing again on this
            // change.
            mChatLayout.getInputLayout().getInputText().setText(mChatLayout.getInputLayout().getInputText().getText() + "@" + userName + " ");
        } else {
            mChatLayout.getInputLayout().getInputText().setText(mChatLayout.getInputLayout().getInputText().getText() + userName + " ");
        }
        // Moves the cursor to the end of the rebuilt text.
        mChatLayout.getInputLayout().getInputText().setSelection(mChatLayout.getInputLayout().getInputText().getText().length());
        PublicUtil.showMethod(getActivity());
        try {
            // Entries are keyed by user ID, so mentioning the same user twice replaces the entry
            // rather than adding another. An @all mention stores
            // {"type":"REMIND","target":"all","nick":"所有人"} under "all".
            JSONObject atItem = new JSONObject();
            atItem.put("type", "REMIND");
            atItem.put("target", userId);
            atItem.put("nick", userName);
            MessageInfoUtil.atUsers.put(userId, atItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows the group tab: a recommended association list loaded from the server, the
 * instant-messaging conversation list, and a login prompt when no user is signed in. One shared
 * list is refilled in place by getCommunityList and rendered by AssociationAdapter. A join tap
 * shows a loading indicator, applies to the group through IMManagerHelper, then reloads the list,
 * whose response hides the indicator. Tapping a conversation fetches its group info to mark
 * community groups before ChatActivity opens. EventBus, registered in onCreate and unregistered in
 * onDestroy, delivers the quit-group and refresh events that edit the conversation list.
 */
package im.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.SPUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import dodo.module.event.NotifyRefreshDataEvent;

import im.chat.ChatActivity;
import im.entity.MyAssociationBean;
import im.helper.IMManagerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassGroupFragment extends BaseNewFragment {

    @BindView(R.id.tv_my_group)
    TextView tvMyGroup;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;

    @BindView(R.id.tv_my_association)
    TextView tvMyAssociation;
    @BindView(R.id.mrecyclerView)
    RecyclerView mrecyclerView;
    @BindView(R.id.mConversationLayout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.im_ly)
    LinearLayout im_ly;
    @BindView(R.id.login_ly)
    LinearLayout login_ly;
    /**
     * Created in onCreateView and handed to the adapter. getCommunityList clears and refills this
     * same instance so that the adapter sees the new rows.
     */
    private List<MyAssociationBean.DataBean> data;
    private AssociationAdapter associationAdapter;
    /**
     * Read again from SPUtil on each list request; public, so other code can read the last values
     * sent.
     */
    public String tid, cid;
    /**
     * Set by the group lookup in startChatActivity. It is reset to false before each lookup so
     * that a previous community result does not carry over.
     */
    boolean isCommunity = false;

    // the fragment initialization parameters, e.g. ARG_PARAM1
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private View view;

    /**
     * The argument is stored under ARG_PARAM1 and read back into mParam1 in onCreate.
     */
    public static ClassGroupFragment newInstance(String param1) {
        ClassGroupFragment fragment = new ClassGroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassGroupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both @Subscribe methods below depend on this
        // registration.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_class_group, container, false);
        ButterKnife.bind(this, view);
        // The list must exist and be given to the adapter before getCommunityList runs, because
        // the response callback writes into it and notifies the adapter.
        data = new ArrayList<>();
        associationAdapter = new AssociationAdapter(mContext, data);
        mrecyclerView.setAdapter(associationAdapter);
        associationAdapter.setOnJoinItemClickListener(new AssociationAdapter.OnJoinItemClickListener() {
            @Override
            public void onCancelClick(int position) {
                // The indicator is dismissed by the list reload that applyJoinGroup starts, in
                // either onResponse or onFailure.
                showLoading();
                String im_group_id = data.get(position).getIm_group_id();
                applyJoinGroup(im_group_id);
            }
        });

        // Fetched whatever the login state is; onResume only switches which panel is visible.
        getCommunityList();
        // An empty login user means the IM SDK has no session yet, so a login is started here.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            IMManagerHelper.loginInIM(mContext);
        }

        // initDefault runs first because the listeners below are attached to the list that
        // getConversationList returns.
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });
        mConversationLayout.getConversationList().setOnTopClickListener(new ConversationListLayout.OnTopClickListener() {
            @Override
            public void onTopClick(View view, int position, ConversationInfo messageInfo) {
                mConversationLayout.setConversationTop(position, messageInfo);
            }
        });
        mConversationLayout.getConversationList().setOnDeleteClickListener(new ConversationListLayout.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, ConversationInfo messageInfo) {
                mConversationLayout.deleteConversation(position, messageInfo);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume. If the user signs in elsewhere and comes back, the IM
        // panel replaces the login panel and an IM login starts if there is no IM session.
        if (!User.hasLogin(mContext)) {
            login_ly.setVisibility(View.VISIBLE);
            im_ly.setVisibility(View.GONE);
        } else {
            login_ly.setVisibility(View.GONE);
            im_ly.setVisibility(View.VISIBLE);
            //登录IM
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                IMManagerHelper.loginInIM(mContext);
            }
        }
    }

    @OnClick({R.id.tv_my_group, R.id.tv_my_association, R.id.go_login})
    public void onClick(View view) {
        // Each case matches an id bound in @OnClick, and any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_my_group:
                startActivity(new Intent(mContext, MyGroupActivity.class));
                break;
            case R.id.tv_my_association:
                startActivity(new Intent(mContext, MyAssociationActivity.class));
                break;
            case R.id.go_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }


    /**
     * Looks up the conversation id as a group through TIMGroupManager. The chat opens only on
     * success; an error shows a toast instead.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        showProgressDialog("", "");
        isCommunity = false;
        List<String> groupList = new ArrayList<>();
        groupList.add(conversationInfo.getId());
        TIMGroupManager.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                // The work is posted through a Handler created on the callback's thread, so it
                // runs on that thread's looper after the callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(mContext, "进入聊天室失败，请重新尝试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onSuccess(final List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < timGroupDetailInfoResults.size(); i++) {
                            // A custom "GroupType" entry whose bytes read as "Community" marks the
                            // group. If any result matches, isCommunity stays true.
                            byte[] byteArray = (timGroupDetailInfoResults.get(i).getCustom().get("GroupType"));
                            if (byteArray != null) {
                                //检查是否是社群
                                if (new String(byteArray).equals("Community")) {
                                    isCommunity = true;
                                }
                            }
                        }

                        ChatInfo chatInfo = new ChatInfo();
                        // Non-group conversations open as C2C. The group lookup still runs for
                        // them and only decides the group type.
                        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
                        chatInfo.setId(conversationInfo.getId());
                        chatInfo.setChatName(conversationInfo.getTitle());
                        if (isCommunity) {
                            // Only community groups get a group type; other chats keep ChatInfo's
                            // default.
                            chatInfo.setGroupType("Community");
                        }
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dismissProgressDialog();
                    }
                });
            }
        });

    }


    /**
     * Reloads as soon as the apply call returns; the list request does not wait for a join result.
     */
    private void applyJoinGroup(String group_id) {
        IMManagerHelper.applyJoinGroup(group_id);
        getCommunityList();
    }


    private void getCommunityList() {
        // Falls back to "11" and "4" when nothing is stored under these keys.
        tid = SPUtil.getString(mContext, "tid", "11");
        cid = SPUtil.getString(mContext, "cid", "4");
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("cid", cid);
        // The parameters are encrypted by SendData.getAesData, and the response body is decrypted
        // with AESCBCUtil before parsing.
        Api.getDefault2().getCommunityList(SendData.getAesData(params, mContext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the result is checked, so the indicator from a join tap closes
                // on every response, including failed ones.
                dismissLoading();
                HttpResultCode resultCode = new HttpResultCode(mContext, response);
                if (resultCode.isSuccess()) {
                    try {
                        String json = AESCBCUtil.decrypt(response.body().string());
                        Gson gson = new Gson();
                        MyAssociationBean myAssociationBean = gson.fromJson(json, MyAssociationBean.class);
                        // Copied before data.clear(). A decryption error, a parse error or a null
                        // data field therefore throws before the shown list is touched, and the
                        // exception is only logged.
                        List<MyAssociationBean.DataBean> items = new ArrayList<>(myAssociationBean.getData());
                        data.clear();
                        data.addAll(items);
                        // With no rows, the header and the list are hidden instead of being
                        // notified.
                        if (data.size() > 0) {
                            associationAdapter.notifyDataSetChanged();
                            tv_recommend.setVisibility(View.VISIBLE);
                            mrecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tv_recommend.setVisibility(View.GONE);
                            mrecyclerView.setVisibility(View.GONE);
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


    /**
     * Runs on the main thread because it changes mConversationLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QuitGroup(EventCenter.QuitGroup quitGroup) {
        String groupId = quitGroup.getGroupId();
        // Reloads the conversations and deletes the one whose id matches the group that was left.
        // Load errors are ignored.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(Object data) {
                ConversationProvider provider = (ConversationProvider) data;
                List<ConversationInfo> dataSource = provider.getDataSource();
                //循环找到退的群组， 删除会话列表
                for (int i = 0; i < dataSource.size(); i++) {
                    if (groupId.equals(dataSource.get(i).getId())) {
                        mConversationLayout.deleteConversation(i, dataSource.get(i));
                        // Stops at the first match, since deleting an item shifts the indices
                        // after it.
                        break;
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing; loading starts from onCreateView and onResume instead.
     */
    @Override
    protected void requestData() {

    }

    /**
     * Public entry point for other code to reload the recommended list.
     */
    public void refCommunityList() {
        getCommunityList();
    }


    /**
     * Rebuilds the conversation layout with initDefault on each refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NotifyRefreshDataEvent(NotifyRefreshDataEvent notifyRefreshDataEvent) {
        mConversationLayout.initDefault();
    }
}

// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat): a chat panel: title bar, message list and input, over the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.RxBus;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ChatLayout extends LinearLayout implements TIMMessageListener {
    /**
     * The tag OnlyLookAdminService posts the admin ids under.
     */
    private static final String JUST_LOOK_ADMIN = "just_look_admin";

    private TitleBarLayout titleBar;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;
    private Observable<List> adminEvents;
    private final List<MessageInfo> failed = new ArrayList<>();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        removeAllViews();
        titleBar = new TitleBarLayout(getContext());
        messageLayout = new MessageLayout(getContext());
        inputLayout = new InputLayout(getContext());
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputLayout.setOnSendListener(new InputLayout.OnSendListener() {
            @Override
            public void onSend(String text) {
                sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            }
        });
    }

    /**
     * Opens the conversation; a private chat started from a group shows that group on the title's second line.
     */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(info);
        if (info.getType() == TIMConversationType.C2C && !TextUtils.isEmpty(info.getGroupName())) {
            messageLayout.setFrom(info.getGroupName());
        }
        if (adminEvents == null) {
            adminEvents = RxBus.getInstance().register(JUST_LOOK_ADMIN, List.class);
            adminEvents.subscribe(new Action1<List>() {
                @Override
                public void call(List ids) {
                    List<String> users = new ArrayList<>();
                    for (Object id : ids) {
                        users.add(String.valueOf(id));
                    }
                    messageLayout.setOnlyFrom(users);
                }
            });
            TIMManager.getInstance().addMessageListener(this);
        }
        refreshData();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public C2CChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }

    /**
     * A message that fails stays in the list, marked for resending.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        failed.remove(msg);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                refreshData();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                failed.add(msg);
                refreshData();
                ToastUtil.toastShortMessage("发送失败：" + errCode);
            }
        });
    }

    public void refreshData() {
        if (chatInfo == null) {
            return;
        }
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        List<MessageInfo> list = C2CChatManagerKit.getInstance().loadMessages();
        list.addAll(failed);
        messageLayout.setData(list);
    }

    public void exitChat() {
        if (adminEvents != null) {
            RxBus.getInstance().unregister(JUST_LOOK_ADMIN, adminEvents);
            adminEvents = null;
        }
        TIMManager.getInstance().removeMessageListener(this);
        AudioPlayer.getInstance().stopPlay();
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == chatInfo) {
            C2CChatManagerKit.getInstance().destroyChat();
        }
        chatInfo = null;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (chatInfo != null && msg.getConversation().getType() == chatInfo.getType()
                    && msg.getConversation().getPeer().equals(chatInfo.getId())) {
                refreshData();
                return false;
            }
        }
        return false;
    }
}

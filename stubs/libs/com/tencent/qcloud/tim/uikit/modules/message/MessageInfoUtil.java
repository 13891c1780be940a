// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.message): builds outgoing messages and turns IM messages into MessageInfo.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageInfoUtil {
    /**
     * Pending @mentions of the message being typed, keyed by user id: {"type":"REMIND","target":id,"nick":name}.
     */
    public static JSONObject atUsers = new JSONObject();

    /**
     * A text element, plus a custom element carrying the pending @mentions, which are then cleared.
     */
    public static MessageInfo buildTextMessage(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        if (atUsers.length() > 0) {
            TIMCustomElem at = new TIMCustomElem();
            at.setData(atUsers.toString().getBytes(StandardCharsets.UTF_8));
            msg.addElement(at);
            atUsers = new JSONObject();
        }
        MessageInfo info = TIMMessage2MessageInfo(msg);
        info.setSelf(true);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> msgs) {
        List<MessageInfo> list = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            list.add(TIMMessage2MessageInfo(msg));
        }
        return list;
    }

    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setFromUser(msg.getSender());
        info.setSelf(msg.isSelf());
        info.setMsgTime(msg.timestamp());
        // Any element other than text, location, described custom or group tips leaves this custom
        // type and placeholder text. TUIKit maps image, sound, video and file elements to types of
        // their own.
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra("[自定义消息]");
        for (int i = msg.getElementCount() - 1; i >= 0; i--) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Location) {
                info.setMsgType(MessageInfo.MSG_TYPE_LOCATION);
                info.setExtra("[位置信息]" + ((TIMLocationElem) elem).getDesc());
            } else if (elem.getType() == TIMElemType.Custom && !TextUtils.isEmpty(((TIMCustomElem) elem).getDesc())) {
                info.setExtra("[" + ((TIMCustomElem) elem).getDesc() + "]");
            } else if (elem.getType() == TIMElemType.GroupTips) {
                tips(info, (TIMGroupTipsElem) elem);
            }
        }
        return info;
    }

    public static String nickOf(String userId) {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        return profile == null || TextUtils.isEmpty(profile.getNickName()) ? userId : profile.getNickName();
    }

    private static void tips(MessageInfo info, TIMGroupTipsElem tips) {
        String who = nickOf(tips.getOpUser());
        if (TIMGroupTipsElem.JOIN.equals(tips.getTipsType())) {
            info.setMsgType(MessageInfo.MSG_TYPE_GROUP_JOIN);
            info.setExtra("\"" + who + "\"加入了群聊");
        } else if (TIMGroupTipsElem.MODIFY_NOTICE.equals(tips.getTipsType())) {
            info.setMsgType(MessageInfo.MSG_TYPE_GROUP_MODIFY_NOTICE);
            info.setExtra("\"" + who + "\"修改了群公告");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
            info.setExtra("\"" + who + (TIMGroupTipsElem.KICK.equals(tips.getTipsType()) ? "\"被移出了群聊" : "\"退出了群聊"));
        }
    }
}

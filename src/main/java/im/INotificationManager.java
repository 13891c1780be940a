/*
 * Builds and posts a notification for an incoming IM message. The constructor starts with the
 * conversation peer as the title, then asks for the sender's profile without waiting for it. On
 * success it picks the title: the sender's nickname for one-to-one chats, or the group name for
 * group chats. For groups it also starts the content with "nickname:". setContent then appends a
 * label or the text for each message element, and doNotify posts the result with the default user
 * icon. If the profile lookup fails or returns an empty list, nothing is posted.
 */
package im;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 消息通知服务
 * 处理在线推送消息
 */

public class INotificationManager  extends TIMOfflinePushNotification {
    /**
     * Starts as the conversation peer and may be replaced inside the profile callback before
     * setTitle is called.
     */
    private  String  title;
    /**
     * Starts empty so that the group branch can set a "nick:" prefix and setContent can append
     * after it. It is only appended to while one message is handled.
     */
    private  String  content = "";
    public INotificationManager(Context context, TIMMessage msg) {
        super();
        title=msg.getConversation().getPeer();
        // Local copy of the original peer, because title is reassigned in the callback while the
        // group lookup still needs the peer value.
        String peer=title;
         final TIMConversationType type=msg.getConversation().getType();

        // The profile request runs asynchronously. The constructor returns at once, and title,
        // content and the notification are only set in onSuccess.
        TIMFriendshipManager.getInstance().getUsersProfile(Arrays.asList(msg.getSender())
                , false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    // Errors are ignored, so a failed lookup posts no notification.
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        // A null or empty list also posts nothing. Only the first profile is used,
                        // which matches the single sender that was requested.
                        if(profiles!=null&&profiles.size()!=0){
                            TIMUserProfile   profile=profiles.get(0);
                            //1、如果是c2c消息，
                            if(type.equals(TIMConversationType.C2C)){
                                if(profile!=null){
                                    // A missing nickname falls back to a fixed placeholder name. A
                                    // null profile leaves the peer as the title.
                                    title=!TextUtils.isEmpty(profile.getNickName())?profile.getNickName():"示例学员";
                                }
                            }else{
                                //如果为群消息
                                TIMGroupDetailInfo groupDetailInfo=TIMGroupManager.getInstance().queryGroupInfo(peer);
                                if(groupDetailInfo!=null){
                                        //[群名称]nick:
                                    title=groupDetailInfo.getGroupName();
                                    if(profile!=null){
                                        // In a group, a text "hi" from nickname "Ann" gives the
                                        // group name as the title and "Ann:hi" as the content.
                                        content=(!TextUtils.isEmpty(profile.getNickName())?profile.getNickName():"示例学员")+":";
                                    }
                                }else{
                                    if(profile!=null){
                                        // Without group info, the nickname becomes the title as it
                                        // is, with no placeholder, so it can be empty.
                                        title=profile.getNickName();
                                    }
                                }

                            }
                            // setContent must run after the group prefix is set so the labels
                            // follow it, and doNotify comes last so it sees both the title and the
                            // content.
                            setTitle(title);
                            setContent(msg);
                            doNotify(context, R.drawable.default_user_icon);
                        }
                    }
                });
        
    }

    /**
     * Appends one label or text per element to content and passes the running string on after each
     * element. The last call therefore holds the whole message. For example, a text "hi" followed
     * by an image gives "hi[图片]". Element types not listed here add nothing.
     */
    private void setContent(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            final TIMElem elem = msg.getElement(i);
            if(elem.getType() == TIMElemType.Sound){
                content+="[语音]";
            }else if(elem.getType()==TIMElemType.File){
                content+="[文件]";
            }else if(elem.getType()==TIMElemType.Text){
                TIMTextElem timTextElem=(TIMTextElem)elem;
                content+=timTextElem.getText();
            }else if(elem.getType()==TIMElemType.Image){
                content+="[图片]";
            }else if(elem.getType()==TIMElemType.Face){
                content+="[表情]";
            }else if(elem.getType()==TIMElemType.Custom){
                TIMCustomElem elem1=(TIMCustomElem)elem;
                // A custom element adds a bracketed description only when it has one; otherwise it
                // adds nothing.
                if(!TextUtils.isEmpty(elem1.getDesc())){
                    content+="["+elem1.getDesc()+"]";
                }
            }else if(elem.getType()==TIMElemType.Location){
                TIMLocationElem elem1=(TIMLocationElem)elem;
                // The location description follows the label with no separator.
                content+="[位置信息]"+elem1.getDesc();
            }else if(elem.getType()==TIMElemType.Video){
                content+="[视频]";
            }
             // For a message with no elements this is never reached, even when the group branch
             // has set a prefix.
             setContent(content);
        }

    }
}

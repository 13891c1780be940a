/*
 * Wraps the Tencent IM SDK and TUIKit in static calls for the app's login and logout, its own
 * profile, group administration, conversation deletion and opening a chat screen. Login runs
 * first: it needs the app user to be logged in, and on success it stores an auto_login flag,
 * pushes the user's avatar and name through updateProfile, and registers the push token. Most
 * other methods begin by checking TIMManager's current login user and return silently when it is
 * empty, so they do nothing until IM login has finished. SDK results arrive in callbacks. Most
 * group operations post their toast through MApplication.runOnUiThread; setRemindGroupMsg only
 * logs. Login and logout share the "auto_login" key in the "userInfo" preferences: login sets it
 * true and logout sets it false.
 */
package im.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import im.chat.ChatActivity;
import im.signature.GenerateTestUserSig;
import im.thirdpush.ThirdPushTokenMgr;
import im.utils.DemoLog;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：IM 统一管理接口
 */
public class IMManagerHelper {

    private static final String TAG = "IMManagerHelper";

    /**
     * Captured once when the class loads. The login success callback reads its name and icon
     * fields to build the profile update.
     */
    private static User user = User.getInstance();

    private static String CONVERSIATION_LIST = "conversation_list";

    /**
     * 登录IM
     *
     * @param context
     */
    public static void loginInIM(Context context) {
        // Without an app login there is no user id to use, so IM login is skipped and no callback
        // runs.
        if (!User.hasLogin(context)) {
            return;
        }
        // The app's user id is also the IM identifier. GenerateTestUserSig derives the signature
        // from it locally.
        String userId = User.getInstance(context).getU_id();
        TUIKit.login(userId, GenerateTestUserSig.genTestUserSig(userId), new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // A failed login is only logged, and the auto_login flag keeps whatever value it
                // had.
                DemoLog.i(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // Mode 0 is private preferences. commit writes synchronously, so the flag is
                // stored before the profile update and push token steps run.
                SharedPreferences shareP = context.getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editor = shareP.edit();
                editor.putBoolean("auto_login", true);
                editor.commit();

                // This runs only after login has succeeded, so the login-user check inside
                // updateProfile passes.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         // true_name is preferred. For example, a user with an empty true_name and
                         // the nickname "Amy" gets "Amy". If both are empty, updateProfile sends
                         // only the image.
                         if (!TextUtils.isEmpty(user.true_name)){
                             IMManagerHelper.updateProfile(user.getUser_icon(), user.true_name);
                         }else {
                             IMManagerHelper.updateProfile(user.getUser_icon(), user.user_nickname);
                         }
                    }
                });
                // The push token is sent only after a successful login, presumably because the SDK
                // needs a logged-in user to attach it to.
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();

                DemoLog.i(TAG, "imLogin success");
            }
        });
    }

    /**
     * 退出IM
     *
     * @param context
     */
    public static void LoginOutIM(final Context context) {
        // With no IM user logged in, nothing is logged out, and the auto_login flag and TUIKit are
        // left unchanged.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        //退出 IMSDK 登录，无论成功与否都关闭自动登录并反初始化 TUIKit
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                DemoLog.i(TAG, "logout fail: " + code + "=" + desc);
                // Both the failure and success paths call logout(), so the flag is cleared and
                // TUIKit is shut down even when the server logout fails.
                logout();
            }

            @Override
            public void onSuccess() {
                logout();
            }

            private void logout() {
                DemoLog.i(TAG, "logout");
                SharedPreferences shareP = context.getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editor = shareP.edit();
                editor.putBoolean("auto_login", false);
                editor.commit();
                // Runs after the flag has been written, as the last step of local cleanup.
                TUIKit.unInit();
            }
        });
    }


    /**
     * 设置用户资料（头像、昵称）
     *
     * @param userIcon
     * @param name
     */
    public static void updateProfile(String userIcon, String name) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        HashMap<String, Object> profileParam = new HashMap<>();
        // An empty or null icon is replaced by a fixed default image URL, so the image tag is sent
        // on every call.
        if (!TextUtils.isEmpty(userIcon)) {
            profileParam.put("Tag_Profile_IM_Image", userIcon);
        } else {
            profileParam.put("Tag_Profile_IM_Image",
                    "http://img.example/data/upload/hyDec/5dee30d3962a8.png");
        }
        // The nickname tag is added only for a non-empty name. An empty name leaves the request
        // with just the image tag.
        if (!TextUtils.isEmpty(name)) {
            profileParam.put("Tag_Profile_IM_Nick", name);
        }

        // The map keys are the SDK's profile field tags for avatar image and nickname. A failure
        // is logged, then a toast shows the code and description.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "modifySelfProfile success");
            }
        });
    }

    /**
     * 申请加入群
     * groupId：群ID
     */
    public static void applyJoinGroup(String groupId) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        // The empty string is sent as the join request's message. Both outcomes log and then post
        // a toast to the UI thread, because the callback may arrive on another thread.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                DemoLog.e(TAG, "addGroup err code = " + code + ", desc = " + desc);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastShortMessage("加群请求发送失败");
                    }
                });
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "addGroup success");
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastShortMessage("加群请求已发送");
                    }
                });
            }
        });
    }

    /**
     * 发布群公告
     * groupId ：群 Id
     * notice：公告内容
     */
    public static void publishNotice(String groupId, String notice) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser()))
            return;
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        // Only the notification field is set, so this request changes the group notice alone.
        param.setNotification(notice);
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("公告发布失败");
                    }
                });
            }

            @Override
            public void onSuccess() {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("公告发布成功");
                    }
                });
            }
        });
    }

    /**
     * 删除群成员
     * groupId ：群Id
     * members ：成员id列表
     */
    public static void removeGroupMember(String groupId, List<String> members) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        // The member id list is passed through unchanged. The per-member result list delivered on
        // success is not inspected, so one success toast covers the whole batch.
        TIMGroupManager.DeleteMemberParam deleteParam = new TIMGroupManager.DeleteMemberParam(groupId, members);
        TIMGroupManager.getInstance().deleteGroupMember(deleteParam, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int i, String s) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("群成员移除失败");
                    }
                });
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("群成员移除成功");
                    }
                });
            }
        });
    }

    /**
     * 禁言群成员
     *
     * @param groupId
     * @param userId
     * @param seconds
     */
    public static void shutUpGroupMember(String groupId, String userId, long seconds) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        TIMGroupManager.ModifyMemberInfoParam modifyParam = new TIMGroupManager.ModifyMemberInfoParam(groupId, userId);
        // The value is in seconds, and 0 lifts the mute. For example, 3600L mutes the member for
        // one hour.
        modifyParam.setSilence(seconds);//单位是s， 设置为 0 时为取消禁言
        TIMGroupManager.getInstance().modifyMemberInfo(modifyParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("禁言失败");
                    }
                });
            }

            @Override
            public void onSuccess() {
                //成功
                Log.d(TAG, "modifyMemberInfo succ");
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // seconds is effectively final, so the Runnable can read it. A value of 0
                        // shows the unmute text; any other value shows the mute text.
                        if (seconds == 0)
                            ToastUtils.showShort("解除禁言成功");
                        else
                            ToastUtils.showShort("禁言成功");
                    }
                });
            }
        });
    }

    /**
     * 禁言群成员
     *
     * @param groupId
     * @param userId
     * @param silence 1 禁言，其他值 解除
     */
    public static void shutUpGroupMember(String groupId, String userId, int silence) {
        // Java overload resolution sends int arguments here: shutUpGroupMember(g, u, 0) picks this
        // version, not the seconds-based one. Pass a long such as 3600L to set a custom duration.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        TIMGroupManager.ModifyMemberInfoParam modifyParam = new TIMGroupManager.ModifyMemberInfoParam(groupId, userId);
        if (silence == 1) {
            // 604800 seconds is 7 × 24 × 3600, so silence == 1 mutes the member for seven days.
            modifyParam.setSilence(604800);//单位是s， 设置为 0 时为取消禁言
        } else {
            // Every value other than 1, including 0 and negative numbers, lifts the mute.
            modifyParam.setSilence(0);//单位是s，
        }
        TIMGroupManager.getInstance().modifyMemberInfo(modifyParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("禁言失败");
                    }
                });
            }

            @Override
            public void onSuccess() {
                //成功
                Log.d(TAG, "modifyMemberInfo succ");
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("禁言成功");
                    }
                });
            }
        });
    }


    /**
     * 开启或关闭当前群所有用户的禁言
     *
     * @param groupId
     * @param isSilence
     */
    public static void shutUpGroup(String groupId, final boolean isSilence) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        // isSilence is declared final so the callbacks can read it to pick between the mute and
        // unmute toast texts.
        param.setSilenceAll(isSilence);
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modify group info failed, code:" + code + "|desc:" + desc);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSilence) {
                            ToastUtils.showShort("群禁言失败");
                        } else {
                            ToastUtils.showShort("解除群禁言失败");
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "modify group info succ");
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSilence) {
                            ToastUtils.showShort("群禁言成功");
                        } else {
                            ToastUtils.showShort("解除群禁言成功");
                        }
                    }
                });
            }
        });
    }


    /**
     * 接收群消息设置
     *
     * @param groupId
     * @param userId
     * @param type    0 不接收，屏蔽群消息；其他值 接收并提醒群消息
     */
    public static void setRemindGroupMsg(String groupId, String userId, int type) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        TIMGroupManager.ModifyMemberInfoParam modifyParam = new TIMGroupManager.ModifyMemberInfoParam(groupId, userId);
        // Only 0 blocks group messages. Any other value, such as 1 or -1, selects
        // receive-and-notify. The outcome is only logged, with no toast.
        if (type == 0) {
            modifyParam.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.NotReceive);
        } else {
            modifyParam.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        }
        TIMGroupManager.getInstance().modifyMemberInfo(modifyParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
            }

            @Override
            public void onSuccess() {
                //成功
                Log.d(TAG, "modifyMemberInfo succ");
            }
        });
    }

    /**
     * 删除会话
     *
     * @param type
     * @param conversationId
     */
    public static void deleteConversation(TIMConversationType type, String conversationId) {
        // Unlike most methods here, this one has no login-user check and calls the SDK directly.
        TIMManager.getInstance().deleteConversation(type, conversationId);
    }


    public static void setConversationTop() {
    }

    /**
     * 跳转聊天
     *
     * @param context
     * @param conversationId
     * @param conversationType
     * @param chatName  为空时使用默认名称
     * @param groupName
     */
    public static void goChat(Context context, String conversationId, TIMConversationType conversationType, String chatName, String groupName) {
        // No chat screen opens until IM login has completed.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationType);
        chatInfo.setId(conversationId);
        // A null or empty chatName falls back to the fixed default name. groupName is stored as
        // given, even when null.
        chatInfo.setChatName(TextUtils.isEmpty(chatName) ? "示例学员" : chatName);
        chatInfo.setGroupName(groupName);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

/*
 * Turns an IM error code into a Chinese message for display. A fixed set of codes each maps to its
 * own message text. Two codes, 6208 and 6014, also navigate to the main activity through ARouter
 * before their message is returned, so looking them up has a UI side effect. Any code not listed
 * comes back as its decimal digits, for example -5 gives "-5".
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class ErrorCodeMsgUtils {

    /**
     * Never returns null, because every case, including default, assigns msg before its break.
     */
    public static String getMsgFromCode(int code){
        String msg;

        switch (code){
            // The two cases share one body by falling through, so both get the same navigation and
            // the same re-login message.
            case 6208:
            case 6014:
                // Navigation runs each time one of these codes is looked up, so calling this only
                // to log such a code still switches screens.
                ARouter.getInstance().build("/hpx/activity/MainActivity").navigation();

                // The text tells the user the IM connection dropped and asks them to log in again,
                // which matches the navigation above.
                msg="IM已掉线，请重新登录";
                break;
            // Codes from 10002 on only pick a message string and have no other effect; numbers
            // absent from this run, such as 10020 or 10022, fall through to the default.
            case 10002:
                msg="服务端内部错误，请重试。";
                break;
            case 10003:
                msg="请求中的接口名称错误，请核对接口名称并重试。";
                break;
            case 10004:
                msg="参数非法，请根据错误描述检查请求是否正确。";
                break;
            case 10005:
                msg="请求包体中携带的帐号数量过多。";
                break;
            case 10006:
                msg="操作频率限制，请尝试降低调用的频率。";
                break;
            case 10007:
                msg="操作权限不足，例如 Public 群组中普通成员尝试执行踢人操作，但只有 App 管理员才有权限。";
                break;
            case 10008:
                msg="请求非法，可能是请求中携带的签名信息验证不正确，请再次尝试或 提交工单 联系技术客服。";
                break;
            case 10009:
                msg="该群不允许群主主动退出。";
                break;
            case 10010:
                msg="群组不存在，或者曾经存在过，但是目前已经被解散。";
                break;
            case 10011:
                msg="解析 JSON 包体失败，请检查包体的格式是否符合 JSON 格式。";
                break;
            case 10012:
                msg="发起操作的 UserID 非法，请检查发起操作的用户 UserID 是否填写正确。";
                break;
            case 10013:
                msg="被邀请加入的用户已经是群成员。";
                break;
            case 10014:
                msg="群已满员，无法将请求中的用户加入群组，如果是批量加人，可以尝试减少加入用户的数量。";
                break;
            case 10015:
                msg="群组 ID 非法，请检查群组 ID 是否填写正确。";
                break;
            case 10016:
                msg="App 后台通过第三方回调拒绝本次操作。";
                break;
            case 10017:
                msg="您已经被禁言，暂时不能发送消息，请联系管理员";
                break;
            case 10018:
                msg="应答包长度超过最大包长（1 MB），请求的内容过多，请尝试减少单次请求的数据量。";
                break;
            case 10019:
                msg="请求的用户帐号不存在。";
                break;
            case 10021:
                msg="群组 ID 已被使用，请选择其他的群组 ID。";
                break;
            case 10023:
                msg="发消息的频率超限，请延长两次发消息时间的间隔。";
                break;
            case 10024:
                msg="此邀请或者申请请求已经被处理。";
                break;
            case 10025:
                msg="群组 ID 已被使用，并且操作者为群主，可以直接使用。";
                break;
            case 10026:
                msg="该 SDKAppID 请求的命令字已被禁用，请 提交工单 联系客服。";
                break;
            case 10030:
                msg="请求撤回的消息不存在。";
                break;
            case 10031:
                msg="消息撤回超过了时间限制（默认2分钟）。";
                break;
            case 10032:
                msg="请求撤回的消息不支持撤回操作。";
                break;
            case 10033:
                msg="群组类型不支持消息撤回操作。";
                break;
            case 10034:
                msg="该消息类型不支持删除操作。";
                break;
            case 10035:
                msg="音视频聊天室和在线成员广播大群不支持删除消息。";
                break;
            case 10036:
                msg="音视频聊天室创建数量超过了限制，请参考 价格说明 购买预付费套餐“IM音视频聊天室”。";
                break;
            case 10037:
                msg="单个用户可创建和加入的群组数量超过了限制，请参考 价格说明 购买或升级预付费套餐“单人可创建与加入群组数”。";
                break;
            case 10038:
                msg="群成员数量超过限制，请参考 价格说明 购买或升级预付费套餐“扩展群人数上限”。";
                break;
            case 10041:
                msg="该应用（SDKAppID）已配置不支持群消息撤回。";
                break;
            default:
                // String concatenation turns the int into its decimal form, so the caller still
                // has something to show for an unmapped code.
                msg=code+"";
                break;
        }

        return msg;
    }
}

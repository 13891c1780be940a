/*
 * Holds one eagerly created instance. setPushTokenToTIM passes nothing on and only logs an info
 * line under the tag TUIKit-ThirdPushTokenMgr.
 */
package im.thirdpush;

import im.utils.DemoLog;

/**
 * 厂商推送的 token，登录 IM 后交给 IM 用于离线推送；本应用没有注册厂商推送，所以没有 token 可交
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setPushTokenToTIM() {
        DemoLog.i(TAG, "setPushTokenToTIM third token is empty");
    }
}

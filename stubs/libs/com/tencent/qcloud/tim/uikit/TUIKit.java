// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit): entry point over the in-memory IMSDK stand-in.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class TUIKit {
    private static Context appContext;

    public static void init(Context context, int sdkAppID) {
        // sdkAppID is ignored and no IM SDK is set up here, whereas TUIKit's own init initialises
        // IMSDK with that app id.
        appContext = context.getApplicationContext();
    }

    /**
     * The context given to init, or else the running application.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callBack) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    public static void unInit() {
        C2CChatManagerKit.getInstance().destroyChat();
        ConversationManagerKit.getInstance().destroyConversation();
    }
}

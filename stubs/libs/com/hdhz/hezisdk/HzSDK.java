// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk): no HeZi service here, so campaigns never load and no notification is HeZi's; it keeps what the app hands it.
package com.hdhz.hezisdk;

import android.content.Context;
import android.content.Intent;

import com.hdhz.hezisdk.bean.HzSDKBean;

public class HzSDK {
    private static final HzSDK instance = new HzSDK();
    private HzSDKBean openedBean;
    private String pushRegisterId;
    private String pushPlatform;
    private String sharedParam;
    private String sharedDeepLink;

    public static HzSDK getInstance() {
        return instance;
    }

    /**
     * The campaign for the bean's event would be fetched from HeZi; it is kept for a test to read.
     */
    public void openActivityWithToken(Context context, HzSDKBean bean) {
        openedBean = bean;
    }

    public void requestShareCallBack(Context context, String shareParam, String deepLink) {
        sharedParam = shareParam;
        sharedDeepLink = deepLink;
    }

    public boolean dealWithNotifyMessage(Context context, Intent intent, HzSDKBean bean) {
        return false;
    }

    public void configWithPushRegisterIdAndPlatform(String registerId, String platform) {
        pushRegisterId = registerId;
        pushPlatform = platform;
    }

    public HzSDKBean getOpenedBean() {
        return openedBean;
    }

    public String getSharedDeepLink() {
        return sharedDeepLink;
    }

    public String getPushRegisterId() {
        return pushRegisterId;
    }
}

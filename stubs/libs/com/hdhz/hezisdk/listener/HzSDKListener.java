// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.listener): what the SDK's pages and requests tell the app.
package com.hdhz.hezisdk.listener;

import android.content.Context;

import com.hdhz.hezisdk.control.HzSDKFloatView;
import com.hdhz.hezisdk.views.HzSDKTriggerView;

public interface HzSDKListener {
    void onWebViewShareClick(Context context, String shareUrl, String shareTitle, String shareInfo, String shareLogo, String shareParam);

    void onWebViewFinish();

    boolean onWebViewOpen(Context context, String url);

    void returnFloatView(HzSDKFloatView floatView);

    void requestError(String errorMsg);

    void requestSuccess(String jsonString);

    boolean dismissWithTrigger(boolean tip, HzSDKTriggerView triggerView);
}

/*
 * Funnels ShareSDK completion, error and cancel into a single onFinal hook that receives the
 * platform and the action code; the result map and the throwable are dropped. onFinal does nothing
 * by default, so subclasses override it. callbackurl is never assigned here and stays null unless
 * a subclass sets it.
 */
package solnovan;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果回调：完成、失败、取消之后都会再走 onFinal；getCallbackurl 是分享成功后交给盒子 SDK 的回调参数
 */
public abstract class CustomPlatformActionListener implements PlatformActionListener {

    protected String callbackurl;

    public String getCallbackurl() {
        return callbackurl;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        onFinal(platform, i);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        onFinal(platform, i);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        onFinal(platform, i);
    }

    public void onFinal(Platform platform, int i) {
    }
}

// Stand-in for MobTech ShareSDK (cn.sharesdk.framework): the platforms by name, and how shares end; only a test sets the outcome to complete or error.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static final int CANCEL = 0;
    public static final int COMPLETE = 1;
    public static final int ERROR = 2;

    /**
     * Every share in this stub ends with this value, which is cancel until a test calls
     * setShareOutcome.
     */
    static int outcome = CANCEL;
    static Platform.ShareParams lastShare;
    static String lastPlatform;

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }

    public static void setShareOutcome(int shareOutcome) {
        outcome = shareOutcome;
    }

    public static Platform.ShareParams getLastShare() {
        return lastShare;
    }

    public static String getLastPlatform() {
        return lastPlatform;
    }
}

// Stand-in for MobTech ShareSDK (cn.sharesdk.tencent.qq): the QQ好友 share target.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}

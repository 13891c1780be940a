// Stand-in for MobTech ShareSDK (cn.sharesdk.tencent.qzone): the QQ空间 share target.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}

// Stand-in for MobTech OnekeyShare (cn.sharesdk.onekeyshare): lets the app change the parameters just before a platform shares.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

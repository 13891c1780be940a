// Stand-in for the playback SDK's user-agent helper of the BaiJiaYun playback SDK (kept under its obfuscated name b.a): the user agent the data loader sends.
package com.ixtavan.player.playback.b;

import android.content.Context;
import android.os.Build;

public class a {
    public static String a(Context context) {
        return "LivePlayback (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + context.getPackageName();
    }
}

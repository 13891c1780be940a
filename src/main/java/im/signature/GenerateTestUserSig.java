/*
 * Builds an IM login token for a user as a JSON object with version 2.0, the user id, the app id,
 * the current time in seconds and the lifetime, then Base64-encodes it on a single line.
 */
package im.signature;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 登录用的 UserSig。这里不持有任何密钥：签名只写明用户、应用和有效期，由 IM 一方决定是否接受。
 */
public class GenerateTestUserSig {

    public static final int SDKAPPID = 0;

    /**
     * 签名有效期（秒）：7 天
     */
    private static final int EXPIRETIME = 604800;

    public static String genTestUserSig(String userId) {
        JSONObject sig = new JSONObject();
        try {
            sig.put("TLS.ver", "2.0");
            sig.put("TLS.identifier", userId);
            sig.put("TLS.sdkappid", SDKAPPID);
            // Whole seconds since the epoch, from milliseconds divided by 1000; for example, 12345
            // ms becomes 12.
            sig.put("TLS.time", System.currentTimeMillis() / 1000);
            sig.put("TLS.expire", EXPIRETIME);
        } catch (JSONException e) {
            // A JSON error yields an empty string, not a partial token.
            return "";
        }
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return Base64.encodeToString(sig.toString().getBytes(), Base64.NO_WRAP);
    }
}

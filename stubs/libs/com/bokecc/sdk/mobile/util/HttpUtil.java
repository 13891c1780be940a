// Stand-in for CC Video's HttpUtil (com.bokecc.sdk.mobile.util): only the log level the app sets.
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;

    public enum HttpLogLevel {
        GENERAL, DETAIL
    }
}

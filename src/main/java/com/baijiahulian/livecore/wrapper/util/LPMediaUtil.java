/*
 * Builds stream names, RTMP publish and play URLs and RTP play URLs, and pulls a CDN tag out of a
 * push or pull domain. Every method is static and keeps no state.
 */
package com.baijiahulian.livecore.wrapper.util;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import android.text.TextUtils;

/**
 * 用于构造流名称和推拉流url的工具类。
 */

@SuppressLint("DefaultLocale")
public class LPMediaUtil {
    public static final String LP_CLIENT = "mgclient";
    public static final int LP_MEDIA_PORT = 1935;

    /**
     * 获取流名称，由classId，userId，三位补零的publishIndex和固定后缀1组成。
     *
     * @param publishIndex 推流序号
     */
    public static String getStreamName(String classId, String userId, int publishIndex) {
        // The index is zero-padded to three digits, then a fixed 1 is appended: ("c", "u", 7)
        // gives "c-u0071". An index above 999 just widens, e.g. 1000 gives "c-u10001".
        return String.format("%s-%s%03d%d", classId, userId, publishIndex, 1L);
    }

    /**
     * 获取tcp推流地址
     *
     * @param ip 推流ip
     */
    public static String getTcpPublishUrl(String ip, String streamName) {
        return String.format("rtmp://%s:%d/%s/%s", ip, LP_MEDIA_PORT, LP_CLIENT, streamName);
    }

    /**
     * 获取TCP拉流URL
     *
     * @param ip         拉流ip
     * @param streamName 流名
     */
    public static String getTcpPlayUrl(String ip, String streamName) {
        return String.format("rtmp://%s:%d/%s/%s", ip, LP_MEDIA_PORT, LP_CLIENT, streamName);
    }

    /**
     * 获取UDP拉流URL
     *
     * @param serverConfigIP   udp ip
     * @param serverConfigPort udp端口号
     */
    public static String getUdpPlayUrl(String serverConfigIP, int serverConfigPort) {
        return String.format("rtp://%s:%d", serverConfigIP, serverConfigPort);
    }

    /**
     * 获取CDN线路，即"pull"/"push"前缀与第一个"-"之间的部分
     *
     * @param domain 拉流ip
     */
    @NonNull
    public static String getCDNTag(String domain) {
        // Both prefixes are four characters long, so index 4 starts the tag. "pullabc-x" gives
        // "abc". With no "-", indexOf returns -1 and the result is "".
        return TextUtils.isEmpty(domain) ? "" : ((domain.startsWith("pull") || domain.startsWith("push")) ? (domain.indexOf("-") < 4 ? "" : domain.substring(4, domain.indexOf("-"))) : "");
    }
}

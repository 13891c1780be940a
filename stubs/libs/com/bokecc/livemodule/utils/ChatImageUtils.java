// Stand-in for CC's live UI module (com.bokecc.livemodule) ChatImageUtils: an image chat message is written [img_URL].
package com.bokecc.livemodule.utils;

public class ChatImageUtils {
    private static final String PREFIX = "[img_";

    public static boolean isImgChatMessage(String msg) {
        return msg != null && msg.startsWith(PREFIX) && msg.endsWith("]");
    }

    public static String getImgUrlFromChatMessage(String msg) {
        return isImgChatMessage(msg) ? msg.substring(PREFIX.length(), msg.length() - 1) : null;
    }
}

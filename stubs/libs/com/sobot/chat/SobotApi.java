// Stand-in for the Sobot customer-service SDK (com.sobot.chat): no Sobot service here, so unread counts come only from messages a test hands in.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    private static final String PREFS = "sobot_stand_in";

    public static int getUnreadMsg(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("unread", 0);
    }

    /**
     * Ends the customer-service session of this device and forgets its unread messages.
     */
    public static void exitSobotChat(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * A message from the service arrives while the chat is closed.
     */
    public static void receiveOfflineMessage(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("unread", getUnreadMsg(context) + 1).apply();
    }
}

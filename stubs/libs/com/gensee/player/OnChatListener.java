// Stand-in for Gensee's OnChatListener (com.gensee.player): chat events of a live room.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPublic(ChatMsg chatMsg);

    void onChatWithPerson(ChatMsg chatMsg);

    void onPublish(boolean isPublish);

    void onRoomMute(boolean isMute);

    void onReconnection();

    void onMute(boolean isMute);

    void onChatcensor(String type, String id);
}

// Stand-in for Gensee's UserInfo (com.gensee.routine): a user in a live room.
package com.gensee.routine;

public class UserInfo {
    private final long userId;
    private final String name;
    private final int chatId;

    public UserInfo(long userId, String name, int chatId) {
        this.userId = userId;
        this.name = name;
        this.chatId = chatId;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getChatId() {
        return chatId;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", name=" + name + "}";
    }
}

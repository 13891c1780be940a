// Stand-in for CC Live's ChatMessage (com.bokecc.sdk.mobile.live.pojo): one chat message of a live room; status "0" is shown to all.
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {
    private final String chatId;
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String message;
    private final boolean isPublic;
    private final String time;
    private String status = "0";
    private String avatar = "";

    public ChatMessage(String chatId, String userId, String userName, String userRole, String message, boolean isPublic, String time) {
        this.chatId = chatId;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.message = message;
        this.isPublic = isPublic;
        this.time = time;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

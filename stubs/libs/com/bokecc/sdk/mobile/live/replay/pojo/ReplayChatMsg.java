// Stand-in for CC Live's ReplayChatMsg (com.bokecc.sdk.mobile.live.replay.pojo): a replay chat message at a time in seconds; ordered by time.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.concurrent.atomic.AtomicInteger;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final int seq = SEQ.incrementAndGet();
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String content;
    private final int time;
    private String status = "0";
    private String avatar = "";

    public ReplayChatMsg(String userId, String userName, String userRole, String content, int time) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.content = content;
        this.time = time;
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

    public String getContent() {
        return content;
    }

    public int getTime() {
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

    @Override
    public int compareTo(ReplayChatMsg other) {
        return time != other.time ? Integer.compare(time, other.time) : Integer.compare(seq, other.seq);
    }
}

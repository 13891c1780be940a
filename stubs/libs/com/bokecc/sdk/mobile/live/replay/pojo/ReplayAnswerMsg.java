// Stand-in for CC Live's ReplayAnswerMsg (com.bokecc.sdk.mobile.live.replay.pojo): an answer in a replay; ordered by time.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.concurrent.atomic.AtomicInteger;

public class ReplayAnswerMsg implements Comparable<ReplayAnswerMsg> {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final int seq = SEQ.incrementAndGet();
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String content;
    private final int time;
    private String userAvatar = "";

    public ReplayAnswerMsg(String userId, String userName, String userRole, String content, int time) {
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public int compareTo(ReplayAnswerMsg other) {
        return time != other.time ? Integer.compare(time, other.time) : Integer.compare(seq, other.seq);
    }
}

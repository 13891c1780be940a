// Stand-in for CC Live's ReplayQuestionMsg (com.bokecc.sdk.mobile.live.replay.pojo): a replay question at a time in seconds; isPublish 0 is private.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQuestionMsg {
    private final String questionId;
    private final String questionUserId;
    private final String questionUserName;
    private final String content;
    private final int time;
    private final int isPublish;
    private String questionUserAvatar = "";

    public ReplayQuestionMsg(String questionId, String questionUserId, String questionUserName, String content, int time, int isPublish) {
        this.questionId = questionId;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.content = content;
        this.time = time;
        this.isPublish = isPublish;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public String getQuestionUserAvatar() {
        return questionUserAvatar;
    }

    public void setQuestionUserAvatar(String questionUserAvatar) {
        this.questionUserAvatar = questionUserAvatar;
    }
}

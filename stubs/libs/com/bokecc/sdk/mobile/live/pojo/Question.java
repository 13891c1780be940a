// Stand-in for CC Live's Question (com.bokecc.sdk.mobile.live.pojo): a Q&A question; times are in seconds.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
    private String id;
    private String content;
    private String questionUserId;
    private String questionUserName;
    private String time;
    private String userAvatar;

    public String getId() {
        return id;
    }

    public Question setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Question setContent(String content) {
        this.content = content;
        return this;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public Question setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
        return this;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public Question setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
        return this;
    }

    public String getTime() {
        return time;
    }

    public Question setTime(String time) {
        this.time = time;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Question setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }
}

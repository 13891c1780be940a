// Stand-in for CC Live's Answer (com.bokecc.sdk.mobile.live.pojo): an answer to a Q&A question.
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {
    private String questionId;
    private String content;
    private String answerUserId;
    private String answerUserName;
    private String receiveTime;
    private String userAvatar;
    private String userRole;

    public String getQuestionId() {
        return questionId;
    }

    public Answer setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Answer setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public Answer setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
        return this;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public Answer setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
        return this;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public Answer setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Answer setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public String getUserRole() {
        return userRole;
    }

    public Answer setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }
}

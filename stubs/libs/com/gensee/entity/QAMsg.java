// Stand-in for Gensee's QAMsg (com.gensee.entity): a question and its answer.
package com.gensee.entity;

public class QAMsg {
    private final String question;
    private final String questionOwner;
    private final String answer;
    private final String answerOwner;

    public QAMsg(String question, String questionOwner, String answer, String answerOwner) {
        this.question = question;
        this.questionOwner = questionOwner;
        this.answer = answer;
        this.answerOwner = answerOwner;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionOwner() {
        return questionOwner;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }
}

// Stand-in for CC Live's ReplayQAMsg (com.bokecc.sdk.mobile.live.replay.pojo): a question with its answers; ordered by the question's time.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.TreeSet;

public class ReplayQAMsg implements Comparable<ReplayQAMsg> {
    private final ReplayQuestionMsg question;
    private final TreeSet<ReplayAnswerMsg> answers = new TreeSet<>();

    public ReplayQAMsg(ReplayQuestionMsg question) {
        this.question = question;
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return question;
    }

    public TreeSet<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return answers;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        int byTime = Integer.compare(question.getTime(), other.question.getTime());
        return byTime != 0 ? byTime : question.getQuestionId().compareTo(other.question.getQuestionId());
    }
}

// Stand-in for CC's live UI module (com.bokecc.livemodule) QaInfo: a question with its answers.
package com.bokecc.livemodule.live.qa.module;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;

public class QaInfo {
    private final Question question;
    private final ArrayList<Answer> answers = new ArrayList<>();

    public QaInfo(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
    }
}

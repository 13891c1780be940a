/*
 * Request entity annotated with an action path and with QAInfoResponse as its corresponding
 * response class; its only data is the question id qid.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.QAInfoResponse;

/**
 * 题目答疑详情
 */
@Action(action = "/newyixue/Explain/getQuestionInfo")
@CorrespondingResponseEntity(correspondingResponseClass = QAInfoResponse.class)
public class QAInfoRequest extends BaseRequestEntity {
    /**
     * Kept as a String, while SearchQAResponse declares qid as an int.
     */
    private String qid;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}

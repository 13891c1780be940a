/*
 * Request entity that pairs its endpoint path with ExamInfoResponse and is keyed by one int pid.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ExamInfoResponse;

/**
 * 测评试卷详情（含题目）
 */
@Action(action = "/newyixue/Exam/getExamInfo")
@CorrespondingResponseEntity(correspondingResponseClass = ExamInfoResponse.class)
public class ExamInfoRequest extends BaseRequestEntity {
    /**
     * pid is 0 until setPid runs.
     */
    private int pid;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

/*
 * Request entity that pairs its endpoint path with ExamReportResponse and is keyed by one int pid.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ExamReportResponse;

/**
 * 测评试卷的答题报告
 */
@Action(action = "/newyixue/Exam/getRecord")
@CorrespondingResponseEntity(correspondingResponseClass = ExamReportResponse.class)
public class ExamResultRequest extends BaseRequestEntity {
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

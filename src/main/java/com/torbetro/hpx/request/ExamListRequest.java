/*
 * Request entity that pairs its endpoint path with ExamListResponse and carries a list type and a
 * page number, both ints.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.ExamListResponse;

/**
 * 测评试卷列表
 */
@Action(action = "/newyixue/Exam/getExamList")
@CorrespondingResponseEntity(correspondingResponseClass = ExamListResponse.class)
public class ExamListRequest extends BaseRequestEntity {
    /**
     * Both fields default to 0 when no setter has run.
     */
    private int ptype;
    private int page;

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

/*
 * Request entity that pairs its endpoint path with GetGradeResponse and carries a class id and
 * paging values.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetGradeResponse;

/**
 * 班级的考试成绩列表
 */
@Action(action = "/newyixue/Exam/getGradeList")
@CorrespondingResponseEntity(correspondingResponseClass = GetGradeResponse.class)
public class GetGradeListRequest extends BaseRequestEntity {
    private String classes_id;
    /**
     * Unlike the other paged requests here, page and size are strings, so callers pass
     * String.valueOf of their numbers; both stay null until set.
     */
    private String page;
    private String size;

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

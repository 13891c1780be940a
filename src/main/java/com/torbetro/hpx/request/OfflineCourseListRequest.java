/*
 * Request entity that pairs its endpoint path with OfflineCourseListResponse and carries a string
 * class id and an int page.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.OfflineCourseListResponse;

/**
 * 班级的线下课列表
 */
@Action(action = "/course/custom/offlineCourseList")
@CorrespondingResponseEntity(correspondingResponseClass = OfflineCourseListResponse.class)
public class OfflineCourseListRequest extends BaseRequestEntity {
    private String class_id;
    /**
     * page defaults to 0 and class_id to null.
     */
    private int page;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

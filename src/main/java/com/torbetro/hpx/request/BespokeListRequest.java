/*
 * Request entity that pairs its endpoint path with BespokeListResponse and carries only a page
 * number.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.BespokeListResponse;

/**
 * 我预约的公开课
 */
@Action(action = "/user/Course/bespokeList")
@CorrespondingResponseEntity(correspondingResponseClass = BespokeListResponse.class)
public class BespokeListRequest extends BaseRequestEntity {
    /**
     * page is 0 if setPage is never called.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

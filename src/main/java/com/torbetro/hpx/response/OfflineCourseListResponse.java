/*
 * Response entity wrapping one list of FaceClassBean items under data.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.FaceClassBean;

import java.util.List;

/**
 * 班级的线下课（每页 20 条）
 */
public class OfflineCourseListResponse extends BaseResponseEntity {
    /**
     * Null until setData is called; paging is not tracked in this class.
     */
    private List<FaceClassBean> data;

    public List<FaceClassBean> getData() {
        return data;
    }

    public void setData(List<FaceClassBean> data) {
        this.data = data;
    }
}

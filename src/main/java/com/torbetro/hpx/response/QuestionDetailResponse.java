/*
 * Holds a question list and does not extend BaseResponseEntity, unlike the other responses here,
 * so it carries no base fields.
 */
package com.torbetro.hpx.response;

import com.torbetro.hpx.entity.QuestionEntity;

import java.util.List;

public class QuestionDetailResponse {


    List<QuestionEntity> qinfo_list;

    public List<QuestionEntity> getQinfo_list() {
        return qinfo_list;
    }

    public void setQinfo_list(List<QuestionEntity> qinfo_list) {
        this.qinfo_list = qinfo_list;
    }
}

/*
 * Request bound to the getUserRankingList endpoint and answered as GetUserRankingResponse; it
 * takes a course id and a during value, both strings.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetUserRankingResponse;

@Action(action = "/newyixue/Exam/getUserRankingList")
@CorrespondingResponseEntity(correspondingResponseClass = GetUserRankingResponse.class)

public class GetUserRankingListRequest extends BaseRequestEntity {
    private String classes_id;
    /**
     * during is a free String; nothing here restricts its values, and it is null until setDuring
     * is called.
     */
    private String during;

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }

    public String getDuring() {
        return during;
    }

    public void setDuring(String during) {
        this.during = during;
    }


}

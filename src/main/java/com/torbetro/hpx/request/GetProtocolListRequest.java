/*
 * Request bound to the getProtocolList endpoint and answered as GetProtocolListResponse;
 * classes_id is its one parameter.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetProtocolListResponse;

@Action(action = "/other/Protocol/getProtocolList")
@CorrespondingResponseEntity(correspondingResponseClass = GetProtocolListResponse.class)

public class GetProtocolListRequest extends BaseRequestEntity {
    /**
     * Named and typed like the classes_id field of AddProtocolRequest.
     */
    private String classes_id;

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }
}

/*
 * Request bound to the course signin endpoint and answered as DoSigninResponse. It carries a sign
 * type plus the offline course id and the class id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.DoSigninResponse;

@Action(action = "/course/course/signin")
@CorrespondingResponseEntity(correspondingResponseClass = DoSigninResponse.class)

public class DoSigninRequest extends BaseRequestEntity {
    /**
     * sign_type is a plain String; nothing here limits it to set values, so callers supply
     * whatever the endpoint expects.
     */
    private String sign_type;

    private String offline_course_id;
    private String class_id;
    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getOffline_course_id() {
        return offline_course_id;
    }
    public void setOffline_course_id(String offline_course_id) {
        this.offline_course_id = offline_course_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}

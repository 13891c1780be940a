/*
 * Carries one String, true_name, which reads as null until it is set.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class TrueNameResponse extends BaseResponseEntity {

    private String true_name;

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }
}

/*
 * Carries one int, elastic, which is 0 when a reply leaves it out. It is also the reply type for
 * the logistics update request.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class GetLogisticsElasticResponse extends BaseResponseEntity {

    private int elastic;

    public int getElastic() {
        return elastic;
    }

    public void setElastic(int elastic) {
        this.elastic = elastic;
    }
}

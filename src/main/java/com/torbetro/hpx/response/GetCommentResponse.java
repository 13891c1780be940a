/*
 * Response entity holding an existing offline-class review as a float star value and a comment
 * string.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 线下课的已有评价
 */
public class GetCommentResponse extends BaseResponseEntity {
    /**
     * A float, so fractional ratings can be stored.
     */
    private float star;
    private String comment;

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

/*
 * Point balance and its rule text, both Strings, so the score arrives as text and has to be parsed
 * before any arithmetic.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class MyPointResponse extends BaseResponseEntity {

    private String score;
    private String score_rule;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_rule() {
        return score_rule;
    }

    public void setScore_rule(String score_rule) {
        this.score_rule = score_rule;
    }
}

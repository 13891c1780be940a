/*
 * Response entity for one points record: source, creation time, direction type and amount.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 一条积分明细；score_type 为 1 时是收入
 */
public class ScoreDetailResponse extends BaseResponseEntity {
    private String source;
    private String create_time;
    /**
     * Per the class comment, 1 marks income; an unset field reads 0.
     */
    private int score_type;
    /**
     * Kept apart from score_type, so whether the amount counts as added or spent comes from
     * score_type, not from this value's sign.
     */
    private int score;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getScore_type() {
        return score_type;
    }

    public void setScore_type(int score_type) {
        this.score_type = score_type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

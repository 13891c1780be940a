/*
 * Response entity for the check-in page: the current streak, an introduction string, and one
 * RuleBean per day describing its reward and status.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.util.List;

/**
 * 签到页：连续签到天数、规则说明与每天的签到奖励
 */
public class ShowSignResponse extends BaseResponseEntity {
    /**
     * An int day count that reads 0 when unset.
     */
    private int link_sign;
    private String introduction;
    /**
     * One RuleBean per entry; null until setRule is called.
     */
    private List<RuleBean> rule;

    public int getLink_sign() {
        return link_sign;
    }

    public void setLink_sign(int link_sign) {
        this.link_sign = link_sign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    /**
     * Static, so a JSON parser or caller can create it without an enclosing ShowSignResponse
     * instance.
     */
    public static class RuleBean {
        private String title;
        /**
         * The reward is a String, not a number, so any arithmetic on it needs parsing.
         */
        private String point;
        private int status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

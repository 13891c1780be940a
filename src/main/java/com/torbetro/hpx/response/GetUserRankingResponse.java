/*
 * A user's ranking on one paper: rank, paper id and name, the user's score, a count and an
 * average. Every number is an int, so an average with a fraction, such as 72.5, cannot be held
 * exactly in average.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class GetUserRankingResponse extends BaseResponseEntity{

    private int ranking;
    private int pid;
    private String paper_name;
    private int score;
    private int user_do_count;
    /**
     * When a reply leaves it out it stays 0, so a missing average cannot be told apart from a real
     * average of 0.
     */
    private int average;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUser_do_count() {
        return user_do_count;
    }

    public void setUser_do_count(int user_do_count) {
        this.user_do_count = user_do_count;
    }

    public int getAverage() {
        return average;
    }

    public void setAverage(int average) {
        this.average = average;
    }
}

/*
 * String-only holder for one paper's entry: id, title, score, time used and paiming.
 */
package com.torbetro.hpx.bean;

public class QuestionTopBean {

    public String paperid;
    public String p_title;
    public String score;
    public String use_time;

    public String paiming;
}

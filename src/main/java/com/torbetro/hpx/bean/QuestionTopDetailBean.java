/*
 * String holder pairing a username with a score and a number.
 */
package com.torbetro.hpx.bean;

public class QuestionTopDetailBean {

    public String score;
    public String username;

    public String number;
}

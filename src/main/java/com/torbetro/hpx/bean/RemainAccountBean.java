/*
 * Pairs an int score with a double balance, with no logic.
 */
package com.torbetro.hpx.bean;

public class RemainAccountBean {

    public int score;
    public double balance;
}

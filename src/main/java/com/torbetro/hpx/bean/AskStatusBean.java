/*
 * Three public int fields, each reading 0 until it is assigned.
 */
package com.torbetro.hpx.bean;

public class AskStatusBean {
    public int is_notify;
    public int pass_num;
    public int ref_num;
}

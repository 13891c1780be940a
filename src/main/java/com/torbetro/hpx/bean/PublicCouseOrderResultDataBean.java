/*
 * Two public fields carry an order result, a string value and an int result code, with no
 * behavior.
 */
package com.torbetro.hpx.bean;

public class PublicCouseOrderResultDataBean {

    public String user_pass;
    public int result_new;
}

/*
 * Three public fields filled as plain data with no logic: an int type code, an info text and a
 * string id.
 */
package com.torbetro.hpx.bean;

/**
 * 公开课直播
 */

public class PublicClassLiveBean {
    public int live_type;
    public String info;
    public String live_id;
}

/*
 * Serializable holder for one lesson's ids, place, time span and two status values, filled through
 * setters, with no field checked or derived.
 */
package com.torbetro.hpx.entity;

import java.io.Serializable;

/**
 * 面授课的一节课
 */
public class FaceClassBean implements Serializable {
    /**
     * Ids are kept as strings, so compare them with equals, not ==.
     */
    private String id;
    private String class_id;
    private String name;
    private String address;
    private String detailed_address;
    /**
     * start_time and end_time are longs whose unit this class does not fix; comparisons and
     * formatting must use the unit the data arrived in.
     */
    private long start_time;
    private long end_time;
    /**
     * Both statuses default to 0 until set; their meanings are not defined here.
     */
    private int signin_status;
    private int signout_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getSignin_status() {
        return signin_status;
    }

    public void setSignin_status(int signin_status) {
        this.signin_status = signin_status;
    }

    public int getSignout_status() {
        return signout_status;
    }

    public void setSignout_status(int signout_status) {
        this.signout_status = signout_status;
    }
}

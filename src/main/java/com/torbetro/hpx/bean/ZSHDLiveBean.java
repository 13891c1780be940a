/*
 * Holds a live room's id, assistant and student tokens, a number and the student join URL.
 */
package com.torbetro.hpx.bean;

public class ZSHDLiveBean {
    public String roomId;
    public String assistantToken;
    public String studentClientToken;
    public String number;
    public String studentJoinUrl;
}

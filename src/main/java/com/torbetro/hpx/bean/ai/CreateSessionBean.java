/*
 * Holds one session_id string, read through getSession_id; there is no setter, so it is filled
 * only by deserialization.
 */
package com.torbetro.hpx.bean.ai;

public class CreateSessionBean {
    private String session_id;

    public String getSession_id() {
        return session_id;
    }
}

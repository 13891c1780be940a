/*
 * Holds five String values, each with a getter and setter that store and return it unchanged, with
 * no validation or conversion.
 */
package com.torbetro.hpx.bean;

public class ActionBean {
    private String action_img;
    private String action_times;
    private String action_url;
    /**
     * Every field is a String, including need_push and action_times, so callers parse or compare
     * them as text, and any field not yet set returns null.
     */
    private String need_push;
    private String version;

    public String getAction_img() {
        return action_img;
    }

    public void setAction_img(String action_img) {
        this.action_img = action_img;
    }

    public String getAction_times() {
        return action_times;
    }

    public void setAction_times(String action_times) {
        this.action_times = action_times;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getNeed_push() {
        return need_push;
    }

    public void setNeed_push(String need_push) {
        this.need_push = need_push;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

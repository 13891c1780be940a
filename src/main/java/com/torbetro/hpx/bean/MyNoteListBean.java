/*
 * Read-only record of chid, chname and an int note_num that defaults to 0 when unset.
 */
package com.torbetro.hpx.bean;

public class MyNoteListBean {
    private String chid;
    private String chname;
    private int note_num;

    public String getChid() {
        return chid;
    }

    public String getChname() {
        return chname;
    }

    public int getNote_num() {
        return note_num;
    }
}

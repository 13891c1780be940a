/*
 * Teacher video entry: public string fields for ids, counts and flags, plus a private int id
 * reached only through getId and setId, which defaults to 0.
 */
package com.torbetro.hpx.bean;

public class TeacherVeidoBean {

    public String sid;
    public String stitle;
    public String counts;
    public String playcount;
    public String tname;
    public String avatar;
    public String is_cc;
    public String is_share;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

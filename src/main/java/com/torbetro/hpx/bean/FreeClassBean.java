/*
 * Serializable holder of one free class entry: a title, a major id, a thumbnail path, a flag and a
 * play count, all kept as strings.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class FreeClassBean implements Serializable {

    /**
     * stitle : dfgsdg
     * majorid : 1
     * s_thumb : /uploads/ce/director/18-02-03/5a7634bcade6c.jpg
     * is_cc : 0
     * playcount : 4
     */

    public String stitle;
    public String majorid;
    public String s_thumb;
    public String is_cc;
    public String playcount;
}

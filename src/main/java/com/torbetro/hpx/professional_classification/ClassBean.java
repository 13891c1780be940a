/*
 * Serializable holder for one entry's two ids and name, plus a parent id and a hidden flag, all as
 * strings.
 */
package com.torbetro.hpx.professional_classification;

import java.io.Serializable;

/**
 * 考试类型下的专业
 */
public class ClassBean implements Serializable {
    /**
     * cid, tid and cname are public as well as having getters, so code can bypass the setters; all
     * three start null.
     */
    public String cid;
    public String tid;
    public String cname;
    private String parentid;
    /**
     * is_hidden is a string, not a boolean, so its value must be compared as text.
     */
    private String is_hidden;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }
}

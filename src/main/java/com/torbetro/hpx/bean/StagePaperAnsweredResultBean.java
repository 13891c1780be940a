/*
 * Extends PaperAnsweredResultBean with one extra list, rlist, of StageRecordBean entries behind a
 * getter and setter.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class StagePaperAnsweredResultBean extends PaperAnsweredResultBean {
    private List<StageRecordBean> rlist;

    public List<StageRecordBean> getRlist() {
        return rlist;
    }

    /**
     * Stores the list reference as given without copying it, so later changes to the caller's list
     * show up here.
     */
    public void setRlist(List<StageRecordBean> rlist) {
        this.rlist = rlist;
    }
}

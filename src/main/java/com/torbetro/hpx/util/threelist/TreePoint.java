/*
 * A Serializable node of the course tree. The five constructor values are fixed and identify the
 * node and its place, while isExpand, ppt_url and the public fields hold state that can change
 * after construction. Every field is a String or a primitive, so instances serialize without extra
 * handling.
 */
package com.torbetro.hpx.util.threelist;

import java.io.Serializable;

/**
 * 三级目录中的一个节点。ISLEAF 为 "1" 表示视频（叶子），"0" 表示目录；PARENTID 为 0 表示一级目录
 */
public class TreePoint implements Serializable {

    private final int ID;
    private final String NNAME;
    private final int PARENTID;
    private final String ISLEAF;
    private final int DISPLAY_ORDER;
    /**
     * UI expand state; false for a new node and changed only through setExpand.
     */
    private boolean isExpand;
    private String ppt_url;

    /**
     * The public fields are assigned directly by callers and start as null or zero.
     */
    public String video_history_id;
    public String cc_videoid;
    public String cc_liveid;
    public String live_time;
    public String route_video;
    public int video_total;
    public String roomId;
    public String offlinePackageUrl;
    public long video_recoed;

    public TreePoint(int ID, String NNAME, int PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    public int getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public int getPARENTID() {
        return PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getPpt_url() {
        return ppt_url;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }
}

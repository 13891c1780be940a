/*
 * Private fields with a getter and setter each for patchurl, targetVersionCode, force and
 * updateInfo; no logic links them.
 */
package com.torbetro.hpx.bean;

public class PatchInfoBean {
    private String patchurl;
    private int targetVersionCode;
    /**
     * Kept as an int rather than a boolean; nothing here gives meaning to particular values.
     */
    private int force;
    private String updateInfo;

    public String getPatchurl() {
        return patchurl;
    }

    public void setPatchurl(String patchurl) {
        this.patchurl = patchurl;
    }

    public int getTargetVersionCode() {
        return targetVersionCode;
    }

    public void setTargetVersionCode(int targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}

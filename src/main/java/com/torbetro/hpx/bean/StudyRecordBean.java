package com.torbetro.hpx.bean;

public class StudyRecordBean {
    /**
     * Every new instance starts unchecked; the constructor sets only type.
     */
    public boolean isChecked=false;
    public String type;

    public StudyRecordBean(String type){
        this.type=type;
    }
}

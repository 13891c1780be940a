/*
 * Plain holder for one row with a name, a three-state int and a time string.
 */
package com.torbetro.hpx.entity;

/**
 * 病史表中的一项；is_have：-1 未选，0 无，1 有（time 为患病时间）
 */
public class DiseaseEntity {
    private String name;
    private int is_have;
    private String time;

    public DiseaseEntity() {
        // Starts at -1 rather than Java's default 0, so an untouched item reads as not yet chosen
        // instead of as the 0 answer.
        is_have = -1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_have() {
        return is_have;
    }

    public void setIs_have(int is_have) {
        this.is_have = is_have;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Serializable pair of a time string and a description string.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 物流信息详情
 */
public class LogisticsDetailBean implements Serializable {
    public String time;//时间
    public String context;//描述


}

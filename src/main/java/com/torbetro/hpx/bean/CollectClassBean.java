/*
 * Holds one collected class item as eight public String fields with no accessors or checks; unset
 * fields read as null.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class CollectClassBean implements Serializable {
    public String id;
    public String img;
    public String vid;
    public String is_learn;//观看学习次数：0 无观看 >0 有观看
    public String title;
    public String count;
    public String type;//1 => 直播，2 => 录播，3 => 点播
    public String create_time;
}

package com.torbetro.hpx.tab5_my.bean;

import com.torbetro.hpx.bean.LiveCourseNewBean;

/**
 * 直播间的一条听课记录，与 LiveCourseNewBean 同形
 */
public class ClassRoomChildBean extends LiveCourseNewBean {
}

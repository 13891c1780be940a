package com.torbetro.hpx.tab5_my.bean;

import com.torbetro.hpx.video_baijiayun.history.BJYHistoryCourseChildBean;

/**
 * 历史课堂中的一节课（旧接口），与 BJYHistoryCourseChildBean 同形
 */
public class HistoryClassRoomBean2 extends BJYHistoryCourseChildBean {
}

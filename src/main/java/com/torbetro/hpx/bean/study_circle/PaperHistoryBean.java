/*
 * Record of one completed test paper, adding public string fields to BaseEditBean.
 */
package com.torbetro.hpx.bean.study_circle;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

/**
 * 做过的试卷记录
 */
public class PaperHistoryBean extends BaseEditBean {
    public String id;
    public String pid;
    public String p_title;
    public String totalnum;
}

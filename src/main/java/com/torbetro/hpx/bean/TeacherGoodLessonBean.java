/*
 * Serializable teacher lesson entry built on BaseEditBean. bk_count and total_count are ints,
 * while price, title, learn and collect flags and date are strings.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

import java.io.Serializable;

public class TeacherGoodLessonBean extends BaseEditBean implements Serializable {

    public String d_id;
    public String d_price;
    public String d_title;
    public int bk_count;
    public int total_count;
    public String thumb;
    public String is_learn;
    public String is_collect;
    public String d_date;
}

/*
 * Serializable data holder that adds public String fields, prices included, to what it inherits
 * from BaseEditBean. It declares no methods of its own.
 */
package com.torbetro.hpx.bean.home_profrssional;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

import java.io.Serializable;

/**
 * 发现----书籍，试题
 */

public class BookTestPaperBean extends BaseEditBean implements Serializable {

    public String book_id;
    public String book_name;
    public String book_thumb;
    public String book_price;
    public String book_sale_price;
    public String jumpurl;
    public String addtime;
}

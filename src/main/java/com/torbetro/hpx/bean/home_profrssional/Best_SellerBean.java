/*
 * Extends HomePageBigBean.CustomItem. The constructor fills the inherited d_title and d_date, and
 * the class keeps an int img and a price string of its own with no getters.
 */
package com.torbetro.hpx.bean.home_profrssional;

import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;

/**
 * 畅销好课列表的一项，按 CustomItem 显示
 */
public class Best_SellerBean extends HomePageBigBean.CustomItem {
    private int img;
    private String price;

    public Best_SellerBean(int img, String title, String time, String price) {
        this.img = img;
        this.d_title = title;
        this.d_date = time;
        this.price = price;
    }
}

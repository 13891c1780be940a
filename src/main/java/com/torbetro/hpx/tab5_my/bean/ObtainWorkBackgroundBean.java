/*
 * Carries the work background as strings: employer, its property and category, and the position
 * name. It is Serializable, so the record can pass as a single Intent or Bundle extra. Adding a
 * non-serializable field would break that.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;

/**
 * 工作背景资料
 */
public class ObtainWorkBackgroundBean implements Serializable {
    private String company;
    private String property;
    private String category;
    private String position_name;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}

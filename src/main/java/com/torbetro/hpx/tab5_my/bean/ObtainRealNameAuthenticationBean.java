/*
 * Carries the real-name profile as strings: name, ID card number, phone field and city of
 * residence. It is Serializable, so the whole record can travel as one Intent or Bundle extra.
 * Every field is a String, which keeps it serializable.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;

/**
 * 实名认证资料
 */
public class ObtainRealNameAuthenticationBean implements Serializable {
    private String true_name;
    private String id_card;
    private String phones;
    private String livecity;

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getLivecity() {
        return livecity;
    }

    public void setLivecity(String livecity) {
        this.livecity = livecity;
    }
}

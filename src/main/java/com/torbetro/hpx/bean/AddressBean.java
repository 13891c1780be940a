/*
 * Uses public fields and implements Serializable, so an instance can travel as a single Intent
 * extra.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 收货地址；u_default 为 1 表示默认地址
 */
public class AddressBean implements Serializable {
    /**
     * Stays 0 when the five-argument constructor is used.
     */
    public int a_id;
    public String u_name;
    public String u_phone;
    public String u_area;
    public String u_address;
    public int u_default;

    public AddressBean() {
    }

    public AddressBean(String u_name, String u_phone, String u_area, String u_address, int u_default) {
        this.u_name = u_name;
        this.u_phone = u_phone;
        this.u_area = u_area;
        this.u_address = u_address;
        this.u_default = u_default;
    }

    public AddressBean(int a_id, String u_name, String u_phone, String u_area, String u_address, int u_default) {
        // Delegates the shared fields to the five-argument constructor, then sets the id.
        this(u_name, u_phone, u_area, u_address, u_default);
        this.a_id = a_id;
    }
}

/*
 * Serializable record of seven public String fields; book_price is kept as text rather than as a
 * number.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class BookBean implements Serializable {
    public String book_id;
    public String book_img;
    public String book_name;
    public String addtime;
    public String jumpurl;
    public String type_id;
    public String book_price;
}

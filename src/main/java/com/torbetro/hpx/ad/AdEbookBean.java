/*
 * Ad entry that adds a linked book id on top of BaseAdBean's picture and link type.
 */
package com.torbetro.hpx.ad;

public class AdEbookBean extends BaseAdBean {

    private int link_book;

    public int getLink_book() {
        return link_book;
    }

    public void setLink_book(int link_book) {
        this.link_book = link_book;
    }
}

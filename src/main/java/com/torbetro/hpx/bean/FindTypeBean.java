/*
 * Public-field pair of an id and a column name, with no behaviour.
 */
package com.torbetro.hpx.bean;

public class FindTypeBean {
    public String id;
    public String column_name;
}

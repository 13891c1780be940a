/*
 * Four public String fields with no methods, all null until assigned.
 */
package com.torbetro.hpx.bean;

public class CidBean {
    public String cid;
    public String cname;
    public String parentid;
    public String tid;
}

/*
 * Pairs a follow flag with a list of id-and-name column entries.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class FindTypeTotalBean {
    public int is_follow;
    public List<FindTypeBean> coloum;
}

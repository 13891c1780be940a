/*
 * Pairs a double balance with a list of BalanceDetailBean rows.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class BalanceOutBean {
    public double balance;

    public List<BalanceDetailBean> list;
}

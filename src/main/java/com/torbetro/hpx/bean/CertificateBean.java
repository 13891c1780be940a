/*
 * Pairs a String info with a list of CertificateDetailsBean entries.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;

import java.util.List;

public class CertificateBean {
    public String info;
    public List<CertificateDetailsBean> data;
}

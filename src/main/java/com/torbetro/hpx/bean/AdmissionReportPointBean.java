/*
 * Serializable record of four String fields, used as the element type of
 * AdmissionReportBean.kaodian.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class AdmissionReportPointBean implements Serializable {
    public String name;
    public String count;
    public String true_rate;
    public String true_count;

}

/*
 * Serializable report record: counts and rates are kept as Strings, while kaodian and p_num hold
 * lists of AdmissionReportPointBean and AdmissionAssessmentBean entries.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class AdmissionReportBean implements Serializable {
    public String q_count;
    public String true_count;
    public String rate;
    public String avg;
    public String max;
    public String beat;
    public String use_time;
    public List<AdmissionReportPointBean> kaodian;
    public List<AdmissionAssessmentBean> p_num;

}

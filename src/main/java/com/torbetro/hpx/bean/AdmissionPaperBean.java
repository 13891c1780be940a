/*
 * Serializable record whose questions list holds AdmissionAssessmentBean entries beside three
 * String fields.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class AdmissionPaperBean implements Serializable {
    public String pid;
    public String pscore;
    public String ptime;
    public List<AdmissionAssessmentBean> questions;

}

/*
 * Serializable record of one question with public mutable fields; answer and select are integer
 * lists, so several entries can be held for one question.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class AdmissionAssessmentBean implements Serializable {
    public String qid;
    public int is_flag;
    public String qtitle;
    public String qtype;
    public String mid;
    public List<String> options;
    public List<Integer> answer;
    public List<Integer> select;
    public int indexSelf;
    public String analy;

}

/*
 * Serializable record pairing a String qid with an integer select list and an int resule.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class AdmissionSheetBean implements Serializable {
    public String qid;
    public List<Integer> select;
    public int resule;
}

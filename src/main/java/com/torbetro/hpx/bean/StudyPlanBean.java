package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * Every field is a String, so the whole bean serializes with no extra work.
 */
public class StudyPlanBean implements Serializable {

    public String program_img;
    public String classes_name;
    public String classes_id;
}

/*
 * Extends QuestionAnswerBean with a ref_text string, an int is_audit and an imglist of strings.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class MyAskBean extends QuestionAnswerBean {

    public String ref_text;
    public int is_audit;
    public List<String> imglist;
}

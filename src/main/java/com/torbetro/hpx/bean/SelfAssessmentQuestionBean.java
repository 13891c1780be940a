/*
 * Serializable holder for a description and a list of option Strings, both set through setters.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 入学测评的一道题与其选项
 */
public class SelfAssessmentQuestionBean implements Serializable {
    private String description;
    /**
     * The setter keeps the list reference as given, so later changes to that list show here;
     * serializing this object also requires the list to be serializable.
     */
    private List<String> questionOptions;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<String> questionOptions) {
        this.questionOptions = questionOptions;
    }
}

/*
 * Mutable pair of a String answer and an int question_index, which toString prints together.
 */
package com.torbetro.hpx.bean;

public class AnswerBean {
    /**
     * A new instance starts with answer "2" rather than null, so an unset answer still prints as
     * text.
     */
    public String answer = "2";
    public int question_index;

    @Override
    public String toString() {
        return "AnswerBean{" +
                "question_index=" + question_index +
                ", answer='" + answer + '\'' +
                '}';
    }
}

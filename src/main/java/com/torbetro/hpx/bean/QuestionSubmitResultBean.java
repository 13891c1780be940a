/*
 * Submission result: an int code plus Data, which holds total and own ranking and a float share,
 * all defaulting to zero.
 */
package com.torbetro.hpx.bean;

public class QuestionSubmitResultBean {

    public Data data;
    public int result;

    /**
     * Non-static inner class, so creating a Data needs an enclosing QuestionSubmitResultBean.
     */
    public class Data {

        public int total_pm = 0;
        public int my_pm = 0;
        public float bfb = 0;

    }
}

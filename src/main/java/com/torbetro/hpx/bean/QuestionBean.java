/*
 * Holds one question's fields as public Strings, read directly except examid and e_id, which also
 * have getters, plus an Eanswer that holds up to eight option texts.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * 试卷中的一道题；eanswer 为 A～H 选项
 */
public class QuestionBean implements Serializable {
    public String id;
    public String examid;
    public String paperid;
    public String addtime;
    public String e_id;
    public String e_title;
    public String e_analyze;
    public String e_answer_count;
    public String e_classid;
    public String e_typeid;
    public String e_exam_type;
    /**
     * Numeric-looking values such as e_fenzhi and e_probability are Strings, so any math on them
     * needs a parse first.
     */
    public String e_fenzhi;
    public String e_good;
    public String e_probability;
    public String e_result;
    public String e_status;
    /**
     * eanswer stays null until assigned, so check it for null before reading an option.
     */
    public Eanswer eanswer;

    public String getExamid() {
        return examid;
    }

    public String getE_id() {
        return e_id;
    }

    /**
     * As a non-static inner class, an Eanswer can only be created with an enclosing QuestionBean
     * instance; any option field that is never set stays null.
     */
    public class Eanswer implements Serializable {
        private String A;
        private String B;
        private String C;
        private String D;
        private String E;
        private String F;
        private String G;
        private String H;

        public String getA() {
            return A;
        }

        public void setA(String a) {
            A = a;
        }

        public String getB() {
            return B;
        }

        public void setB(String b) {
            B = b;
        }

        public String getC() {
            return C;
        }

        public void setC(String c) {
            C = c;
        }

        public String getD() {
            return D;
        }

        public void setD(String d) {
            D = d;
        }

        public String getE() {
            return E;
        }

        public void setE(String e) {
            E = e;
        }

        public String getF() {
            return F;
        }

        public void setF(String f) {
            F = f;
        }

        public String getG() {
            return G;
        }

        public void setG(String g) {
            G = g;
        }

        public String getH() {
            return H;
        }

        public void setH(String h) {
            H = h;
        }
    }
}

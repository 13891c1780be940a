/*
 * Holds one registration record of eleven string fields, with a getter and setter for each and a
 * toString that lists them all. The fields are public, so the accessors and direct field access
 * reach the same state.
 */
package com.torbetro.hpx.bean;

public class RegisterDeialBean {

    public String rid;
    public String studentid;
    public String registration;
    public String r_date;
    public String is_attend;
    public String note;
    public String qj_check;
    public String check_time;
    public String operator;
    public String btsys_studentid;
    public String user_login;

    /**
     * Built by hand, so a new field appears in the output only if it is added here too.
     */
    @Override
    public String toString() {
        // Builds a single line such as RegisterDeialBean{rid='…', …}. A null field prints as the
        // word null inside the quotes, e.g. note='null', while an empty note prints as note=''.
        return "RegisterDeialBean{" +
                "rid='" + rid + '\'' +
                ", studentid='" + studentid + '\'' +
                ", registration='" + registration + '\'' +
                ", r_date='" + r_date + '\'' +
                ", is_attend='" + is_attend + '\'' +
                ", note='" + note + '\'' +
                ", qj_check='" + qj_check + '\'' +
                ", check_time='" + check_time + '\'' +
                ", operator='" + operator + '\'' +
                ", btsys_studentid='" + btsys_studentid + '\'' +
                ", user_login='" + user_login + '\'' +
                '}';
    }

    /**
     * The getters and setters below return and store values as given, with no copying or
     * validation, and they accept null.
     */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getR_date() {
        return r_date;
    }

    public void setR_date(String r_date) {
        this.r_date = r_date;
    }

    public String getIs_attend() {
        return is_attend;
    }

    public void setIs_attend(String is_attend) {
        this.is_attend = is_attend;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getQj_check() {
        return qj_check;
    }

    public void setQj_check(String qj_check) {
        this.qj_check = qj_check;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getBtsys_studentid() {
        return btsys_studentid;
    }

    public void setBtsys_studentid(String btsys_studentid) {
        this.btsys_studentid = btsys_studentid;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }
}

/*
 * Getter-and-setter holder for one home page record: counts, ids, names, time values and
 * percentage-like figures, plus pass and remind messages and a title and time pair. Most numbers
 * are primitive ints, so a value that was never set reads as 0 and cannot be told apart from a
 * real 0. Only is_hidden and add_time are boxed, so only they can come back null.
 */
package com.torbetro.hpx.bean;

public class HomePageResponseBean {

    /**
     * btsys_sid : 5284
     * examinetime : 2
     * paperschedule : 0
     * kechengbfb : 3
     * paperhour : 1
     * shift_info :
     * papercount : 4
     * sname :
     * id : 854
     * classhour : 0
     * schedule : 0
     * addtime : 2018
     * is_hidden : false
     * tname : 土建类
     * subjecttime : 6
     * tasktime : 17小时55分钟
     * add_time : 1483190400
     * tid : 3
     * shitibfb : 80
     * paperid : 303
     * subjectid : 1
     */

    private int btsys_sid;
    private int examinetime;
    private int paperschedule;
    private int kechengbfb;
    private int paperhour;
    /**
     * shift_info and sname are blank in the sample; as plain strings, an empty value and a missing
     * one (null) stay distinct.
     */
    private String shift_info;
    private int papercount;
    private String sname;
    private int id;
    private int classhour;
    private int schedule;
    /**
     * addtime and add_time are separate fields of different types. The sample shows addtime as
     * 2018 and add_time as 1483190400, so keep each accessor paired with its own field.
     */
    private int addtime;
    /**
     * A boxed Boolean, so getIs_hidden returns null when the value was never set, and unboxing
     * that null into a boolean throws NullPointerException.
     */
    private Boolean is_hidden;
    private String tname;
    private int subjecttime;
    /**
     * tasktime is kept as text, so any arithmetic on it needs parsing first.
     */
    private String tasktime;
    /**
     * A boxed Long. The sample value 1483190400 would fit in an int, but the boxed type lets the
     * getter return null when nothing was set, and auto-unboxing that null throws.
     */
    private Long add_time;
    private int tid;
    private int shitibfb;
    private int paperid;
    private int subjectid;

    /**
     * Message texts and a remind flag; is_remind is an int, so it reads 0 when never set.
     */
    private String pass_info;
    private String nopass_info;
    private int is_remind;
    private String good_info;

    public String getGood_info() {
        return good_info;
    }

    public void setGood_info(String good_info) {
        this.good_info = good_info;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public String getNopass_info() {
        return nopass_info;
    }

    public void setNopass_info(String nopass_info) {
        this.nopass_info = nopass_info;
    }

    public String getPass_info() {
        return pass_info;
    }

    public void setPass_info(String pass_info) {
        this.pass_info = pass_info;
    }

    /**
     * Declared after the message accessors; a field's position in the class has no effect on how
     * its value is set or read.
     */
    private int p_time;
    private String p_title;

    public int getP_time() {
        return p_time;
    }

    public void setP_time(int p_time) {
        this.p_time = p_time;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public int getBtsys_sid() {
        return btsys_sid;
    }

    public void setBtsys_sid(int btsys_sid) {
        this.btsys_sid = btsys_sid;
    }

    public int getExaminetime() {
        return examinetime;
    }

    public void setExaminetime(int examinetime) {
        this.examinetime = examinetime;
    }

    public int getPaperschedule() {
        return paperschedule;
    }

    public void setPaperschedule(int paperschedule) {
        this.paperschedule = paperschedule;
    }

    public int getKechengbfb() {
        return kechengbfb;
    }

    public void setKechengbfb(int kechengbfb) {
        this.kechengbfb = kechengbfb;
    }

    public int getPaperhour() {
        return paperhour;
    }

    public void setPaperhour(int paperhour) {
        this.paperhour = paperhour;
    }

    public String getShift_info() {
        return shift_info;
    }

    public void setShift_info(String shift_info) {
        this.shift_info = shift_info;
    }

    public int getPapercount() {
        return papercount;
    }

    public void setPapercount(int papercount) {
        this.papercount = papercount;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClasshour() {
        return classhour;
    }

    public void setClasshour(int classhour) {
        this.classhour = classhour;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public Boolean getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(Boolean is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getSubjecttime() {
        return subjecttime;
    }

    public void setSubjecttime(int subjecttime) {
        this.subjecttime = subjecttime;
    }

    public String getTasktime() {
        return tasktime;
    }

    public void setTasktime(String tasktime) {
        this.tasktime = tasktime;
    }

    public Long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(Long add_time) {
        this.add_time = add_time;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getShitibfb() {
        return shitibfb;
    }

    public void setShitibfb(int shitibfb) {
        this.shitibfb = shitibfb;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    /**
     * Prints the fields from the sample reply in declared order, with string values in single
     * quotes. pass_info, nopass_info, is_remind, good_info, p_time and p_title are left out, so
     * log lines will not show them.
     */
    @Override
    public String toString() {
        return "HomePageResponseBean{" +
                "btsys_sid=" + btsys_sid +
                ", examinetime=" + examinetime +
                ", paperschedule=" + paperschedule +
                ", kechengbfb=" + kechengbfb +
                ", paperhour=" + paperhour +
                ", shift_info='" + shift_info + '\'' +
                ", papercount=" + papercount +
                ", sname='" + sname + '\'' +
                ", id=" + id +
                ", classhour=" + classhour +
                ", schedule=" + schedule +
                ", addtime=" + addtime +
                ", is_hidden=" + is_hidden +
                ", tname='" + tname + '\'' +
                ", subjecttime=" + subjecttime +
                ", tasktime='" + tasktime + '\'' +
                ", add_time=" + add_time +
                ", tid=" + tid +
                ", shitibfb=" + shitibfb +
                ", paperid=" + paperid +
                ", subjectid=" + subjectid +
                '}';
    }

}

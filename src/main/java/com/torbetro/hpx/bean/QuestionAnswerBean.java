/*
 * Serializable record of one Q&A question: its text and image path, the author's details, counts
 * of comments, likes and views, and int flags for essence and like state.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class QuestionAnswerBean implements Serializable {

    /*答疑列表中 题目信息*/
    public int commnum;
    public String content;
    public String createtime;
    public int id;
    public String imgpath;
    public int is_essence;
    public int is_like;
    public int likenum;
    public String mobile;
    public String title;
    public String user_icon;
    public String user_nicename;

    public int   viewnum;
}

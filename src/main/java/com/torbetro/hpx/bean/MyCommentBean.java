/*
 * Plain public-field holder for one comment with its text, title and creation time.
 */
package com.torbetro.hpx.bean;

public class MyCommentBean {

	 public String comment;
	    public int askid; // 文章ID
	    public String title; // 文章标题
	    public String createtime;
	    public int id; // 对应文章的评论ID
}

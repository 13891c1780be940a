/*
 * Public fields plus a getter and setter for e_count; the field stays public, so direct access and
 * the accessors read and write the same value.
 */
package com.torbetro.hpx.bean;

/**
 * 我的收藏保存试卷id
 */
public class MyFavoriteBean {
	public String id;
	public String paperid;
	public String uid;
	public String examid;
	public String e_count; // 题目总数量
	public int p_time;
	public String p_title;

	public String getE_count() {
		return e_count;
	}

	public void setE_count(String e_count) {
		this.e_count = e_count;
	}

}

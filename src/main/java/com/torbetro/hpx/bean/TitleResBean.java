/*
 * Holds a title, an int resource value and a position, set together by the three-argument
 * constructor.
 */
package com.torbetro.hpx.bean;

/**
 * 标题和图片
 */
public class TitleResBean {
	public String title;
	public int res;
	public int position;
	
	public TitleResBean(){}
	public TitleResBean (String title,int res,int position){
		this.title=title;
		this.res=res;
		this.position=position;
	}
	
}

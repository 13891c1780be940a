/*
 * Private int totals with a getter and setter each; values are stored as given, with no checks and
 * nothing derived from one another.
 */
package com.torbetro.hpx.bean;

public class PaperDatabaseBean {
	private int examcount; //考试总数量
	private int truecount; //正确总数量
	private int errorcount; //错误总数量
	private int paiming; //当前排名
	/**
	 * An int, whereas PaperAnsweredResultBean keeps bfb as a float, so a fraction cannot be held
	 * here.
	 */
	private int bfb; //当前正确率
	
	
	
	public int getExamcount() {
		return examcount;
	}
	public void setExamcount(int examcount) {
		this.examcount = examcount;
	}
	public int getTruecount() {
		return truecount;
	}
	public void setTruecount(int truecount) {
		this.truecount = truecount;
	}
	public int getErrorcount() {
		return errorcount;
	}
	public void setErrorcount(int errorcount) {
		this.errorcount = errorcount;
	}
	public int getPaiming() {
		return paiming;
	}
	public void setPaiming(int paiming) {
		this.paiming = paiming;
	}
	public int getBfb() {
		return bfb;
	}
	public void setBfb(int bfb) {
		this.bfb = bfb;
	}
	
	
	
}

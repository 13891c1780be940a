/*
 * Flat public-field result of one answered paper: counts, ranks and times are ints, bfb is a
 * float, and the info texts are strings.
 */
package com.torbetro.hpx.bean;

public class PaperAnsweredResultBean {

	public int id;
	public String paperid;
	public int memid;
	public int p_time; // 考试时间
	public int use_time; //用时
	public int score; // 分数
	public int total_pm; // 总排名
	public int my_pm; // 我的排名
	public float bfb; // 正确率
	public String p_title; // _考试主题
	public int total_count; // 题目总数
 	public int true_count; // 题目正确数量
 	public int empty_count;
 	public int error_count; // 题目错误数量
 	/**
 	 * is_remind and show_analysis are ints that default to 0 when not set.
 	 */
 	public int is_remind;
 	public int show_analysis;
 	public String good_info;
 	public String pass_info;
 	public String nopass_info;
 	public String answer_time;//答题时间
}

package com.torbetro.hpx.bean;

/**
 * Every field is a string, counts and scores included, matching the sample payload below.
 */
public class TestPointBean {
	
	/*"sid": "1239",
    "sname": "弱电系统装置性能及测试方法",
    "s_score": "5",
    "s_type": "0",
    "people_count": "616",
    "counts": "200",
    "classid": "1",
    "typeid": "5"*/
	
	public String sid;
	public String sname;
	public String s_score;
	public String s_type;
	public String people_count;
	public String counts;
	public String classid;
	public String typeid;
	
}

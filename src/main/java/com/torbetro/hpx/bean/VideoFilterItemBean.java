/*
 * Holds one filter option: an int id and a name, a hidden flag, a selection flag, and tid and cid
 * strings.
 */
package com.torbetro.hpx.bean;

public class VideoFilterItemBean {

	public int mid;
	public String mname;
	public int hidden;//0 不隐藏 1 隐藏
	public boolean isSelected;
	public String tid;
	public String cid;


	public VideoFilterItemBean() {

	}
	public VideoFilterItemBean(int mid, String mname) {
		this.mid = mid;
		this.mname = mname;
	}
}

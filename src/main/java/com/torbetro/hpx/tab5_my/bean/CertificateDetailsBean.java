/*
 * Serializable holder for one certificate's id, type, level, time, number and image. All are
 * strings, stored and returned as given with no checks. Being Serializable, it can be passed
 * through Java serialization as a single object.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;

public class CertificateDetailsBean implements Serializable {
	/**
	 * The image is kept as a string with no format enforced.
	 */
	private String authimg;
	private String authlevel;
	private String authnum;
	private String authtime;
	private String authtype;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAuthtype(String authtype) {
		this.authtype = authtype;
	}

	public String getAuthtype() {
		return authtype;
	}

	public void setAuthlevel(String authlevel) {
		this.authlevel = authlevel;
	}

	public String getAuthlevel() {
		return authlevel;
	}

	public void setAuthtime(String authtime) {
		this.authtime = authtime;
	}

	public String getAuthtime() {
		return authtime;
	}

	public void setAuthnum(String authnum) {
		this.authnum = authnum;
	}

	public String getAuthnum() {
		return authnum;
	}

	public void setAuthimg(String authimg) {
		this.authimg = authimg;
	}

	public String getAuthimg() {
		return authimg;
	}

}

/*
 * Serializable holder for the education, graduation and grad_time strings. Each value is stored
 * and returned as given, with no checks.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;

public class EducationBackgroundBean implements Serializable {
	private String education;
	private String graduation;
	private String grad_time;

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEducation() {
		return education;
	}

	public void setGraduation(String graduation) {
		this.graduation = graduation;
	}

	public String getGraduation() {
		return graduation;
	}

	public void setGrad_time(String grad_time) {
		this.grad_time = grad_time;
	}

	public String getGrad_time() {
		return grad_time;
	}

}

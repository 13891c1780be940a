/*
 * Serializable profile snapshot holding identity, contact, city, education and work fields as
 * strings, plus a list of Certificate entries. InformationPreviewAdapter reads the certificate
 * entries to mark each one filled or not. Nothing is validated: every setter stores its value as
 * given.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;
import java.util.List;

public class InformationPreviewBean implements Serializable {
	private String true_name;
	private String id_card;
	private String phones;
	private String livecity;
	private String education;
	private String graduation;
	private String grad_time;
	private String company;
	private String property;
	private String category;
	private String position_name;
	/**
	 * It is null until set, and the setter stores the caller's list reference.
	 */
	private List<Certificate> certificate;

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getId_card() {
		return id_card;
	}

	public void setPhones(String phones) {
		this.phones = phones;
	}

	public String getPhones() {
		return phones;
	}

	public void setLivecity(String livecity) {
		this.livecity = livecity;
	}

	public String getLivecity() {
		return livecity;
	}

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

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setCertificate(List<Certificate> certificate) {
		this.certificate = certificate;
	}

	public List<Certificate> getCertificate() {
		return certificate;
	}

	/**
	 * Certificate is an inner, non-static class, so serializing one also serializes its hidden
	 * reference to the enclosing InformationPreviewBean. That works because the outer class is
	 * Serializable too. The annotation only silences the missing serialVersionUID warning.
	 */
	@SuppressWarnings("serial")
	public class Certificate implements Serializable {
		/**
		 * The adapter counts an entry as filled only when authtype, authlevel, authtime and
		 * authnum are all non-empty; authimg is not checked.
		 */
		private String authtype;
		private String authlevel;
		private String authtime;
		private String authnum;
		private String authimg;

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

}

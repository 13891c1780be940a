/*
 * Wraps an int result and one Data object holding eleven private String fields behind getters and
 * setters. Data is a non-static inner class, so creating one takes an ExaminationBean instance, as
 * in outer.new Data().
 */
package com.torbetro.hpx.bean;

public class ExaminationBean {
	/**
	 * Null until setData is called, so getData returns null before that.
	 */
	private Data data;
	/**
	 * Primitive int, so it reads 0 when never set, which looks the same as an explicit 0.
	 */
	private int result;

	public void setData(Data data) {
		this.data = data;
	}

	public Data getData() {
		return data;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Every field is a String, including readnumber and the time fields, so counts and times must
	 * be parsed by callers.
	 */
	public class Data {
		private String bmtime;
		private String classes;
		private String conditions;
		private String creat_time;
		private String id;
		private String readnumber;
		private String results;
		private String testtime;
		private String title;
		private String types;
		private String zhunkz;

		public void setBmtime(String bmtime) {
			this.bmtime = bmtime;
		}

		public String getBmtime() {
			return bmtime;
		}

		public void setClasses(String classes) {
			this.classes = classes;
		}

		public String getClasses() {
			return classes;
		}

		public void setConditions(String conditions) {
			this.conditions = conditions;
		}

		public String getConditions() {
			return conditions;
		}

		public void setCreat_time(String creat_time) {
			this.creat_time = creat_time;
		}

		public String getCreat_time() {
			return creat_time;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setReadnumber(String readnumber) {
			this.readnumber = readnumber;
		}

		public String getReadnumber() {
			return readnumber;
		}

		public void setResults(String results) {
			this.results = results;
		}

		public String getResults() {
			return results;
		}

		public void setTesttime(String testtime) {
			this.testtime = testtime;
		}

		public String getTesttime() {
			return testtime;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setTypes(String types) {
			this.types = types;
		}

		public String getTypes() {
			return types;
		}

		public void setZhunkz(String zhunkz) {
			this.zhunkz = zhunkz;
		}

		public String getZhunkz() {
			return zhunkz;
		}

	}
}

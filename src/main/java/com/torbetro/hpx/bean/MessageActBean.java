/*
 * Holds a version string, an alias and a list of ActBean entries, each made of three int fields.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class MessageActBean {

	public String version;
	public String alias;

	public List<ActBean> data;

	public static class ActBean {

		public int msg_id;
		public int msg_type;
		public int act_type;

	}
}

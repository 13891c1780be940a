/*
 * Pairs a total score with its list of CreditBean records, both as public fields.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.io.Serializable;
import java.util.List;

public class CreditOutBean implements Serializable {
	public int score;
	public List<CreditBean> list;
}

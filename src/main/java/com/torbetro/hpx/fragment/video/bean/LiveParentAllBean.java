/*
 * Wraps one list, glist, of LiveChildrenBean entries; it stays null until assigned.
 */
package com.torbetro.hpx.fragment.video.bean;

import java.util.ArrayList;

public class LiveParentAllBean {

    public ArrayList<LiveChildrenBean> glist;
}

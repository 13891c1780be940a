/*
 * Holds LiveNowBean entries in glist and LiveTeacherBean entries in clist; both element types are
 * Serializable, as this holder is.
 */
package com.torbetro.hpx.fragment.video.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveParentBean implements Serializable {

    public ArrayList<LiveNowBean> glist;
    public List<LiveTeacherBean> clist;

}

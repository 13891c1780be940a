package com.torbetro.hpx.fragment.video.bean;

/**
 * LiveParentAllBean.glist 的元素
 */
public class LiveChildrenBean {
}

/*
 * Adds nothing of its own: every member comes from BaseEditBean, so it only gives that base type a
 * separate name.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

public class FaceTeachDetailBean extends BaseEditBean {
}

/*
 * Image-and-title option item that only forwards its top image resource and title to the parent
 * bean.
 */
package com.torbetro.hpx.bean.personal;

/**
 * 图片加标题的选项，与 Personal2OptionsItemBean 同形
 */
public class AdapterImageAndTitleBean extends Personal2OptionsItemBean {

    public AdapterImageAndTitleBean(int imgTopRes, String title) {
        super(imgTopRes, title);
    }
}

/*
 * Opens the course detail on its catalog page and never offers purchase.
 */
package com.torbetro.hpx.activity;

/**
 * 已购课程学习：打开课程目录，不再显示购买
 */
public class PayCourseStudyActivity extends PayClassCCActivity {

    @Override
    protected int getDefaultTab() {
        return 1;
    }

    @Override
    protected boolean canBuy() {
        return false;
    }
}

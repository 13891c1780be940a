package com.torbetro.hpx.tab5_my.bean;

/**
 * 申请调班的提交结果
 */
public class SubmitApplyShiftBean {
}

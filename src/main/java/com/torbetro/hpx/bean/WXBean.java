package com.torbetro.hpx.bean;

/**
 * 微信支付参数（原样保存，不在应用内读取）
 */
public class WXBean {
}

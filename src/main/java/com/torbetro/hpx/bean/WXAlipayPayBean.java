/*
 * Holds a payment credential string and a WXBean value named wx.
 */
package com.torbetro.hpx.bean;

/**
 * 获取ping++微信/支付宝支付参数实体类
 */
public class WXAlipayPayBean {

    public String credential;
    public WXBean wx;

}

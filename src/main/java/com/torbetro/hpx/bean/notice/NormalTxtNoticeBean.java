package com.torbetro.hpx.bean.notice;

/**
 * 纯文字通知（应用在后台时收到的推送）
 */
public class NormalTxtNoticeBean extends AbsNoticeBean {
}

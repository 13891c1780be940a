package com.torbetro.hpx.activity.learn_circle;

/**
 * 表情面板帮助类：发布页、详情页持有它的位置，表情输入直接用系统输入法的 emoji
 */
public class SelectFaceHelper {
}

/*
 * Fixed ARGB colors for the seek bar's buffered track, played track, background, thumb and hotspot
 * markers; the background is the only one that is not fully opaque.
 */
package com.torbetro.hpx.cc_video;

public class SeekBarColorConfig {

    public static final int SECOND_PROGRESS_COLOR = 0xff999999;          // 二级进度条颜色
    public static final int PLAY_PROGRESS_COLOR = 0xff3399ff;             // 播放进度条颜色
    public static final int BACKGROUND_COLOR = 0xcc333333;               // 背景颜色
    public static final int THUMB_COLOR = 0xffffffff;                               // 默认滚动按钮颜色
    public static final int HOTSPOT_COLOR = 0xffffffff;                            // 热点按钮颜色

}

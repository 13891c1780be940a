/*
 * Observable course state for a live room: a State enum, a teacher-is-live flag, a play label and
 * course title, and a flag for whether video and document have been swapped. The three string
 * constants are display labels for not started, live and paused; nothing here links them to the
 * enum.
 */
package com.torbetro.hpx.gensee.module;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * 直播间内的课程信息
 */

public class CourseInfo {

    /**
     * 播放状态的内容
     */
    public static final String PLAYING_NOT = "未开始";
    public static final String PLAYING_NOW = "直播中";
    public static final String PLAYING_PAUSE = "已暂停";

    /**
     * 状态
     */
    public enum State {
        /**
         * Ordinals start at 0 (PLAYING 0, NOT_START 1, PAUSE 2), one less than the numbers in the
         * note on mState.
         */
        PLAYING, NOT_START, PAUSE ;
    }

    /**
     * 直播间内层的状态的 唯一的枚举
     */
    public ObservableField<State> mState= new ObservableField<>();//1.播放中;2.未开始;3.暂停

    /**
     * 老师是否正在直播
     */
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableField<String> playTitle = new ObservableField<>();//标识 正在播放中
    public final ObservableField<String> courseTitle = new ObservableField<>();//视频标题

    public final ObservableBoolean isVedioDocExchanged = new ObservableBoolean();//视频文档是否转换过

}

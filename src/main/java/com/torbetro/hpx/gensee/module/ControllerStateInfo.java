/*
 * Holds the observable state of a live-video controller: login, video playback, screen
 * orientation, speaker and mic flags, which data-binding observers can watch for changes. The
 * constructor sets the defaults: portrait orientation, speaker on, mic off, not logged in, video
 * not playing.
 */
package com.torbetro.hpx.gensee.module;

import android.content.pm.ActivityInfo;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class ControllerStateInfo {

    /**
     * 屏幕控制相关的常量
     */
    public static final ObservableInt SCREEN_VERTICAL = new ObservableInt();
    /**
     * Both orientation values are static but are only set in the constructor, so they read 0 until
     * the first instance is built, and each new instance writes the same sensor values again.
     */
    public static final ObservableInt SCREEN_HORIZONTAL = new ObservableInt();


    public final ObservableBoolean isUserLogin = new ObservableBoolean(); //是否已登录
    public final ObservableBoolean isVideoPlayed = new ObservableBoolean(); //视频流是否播放正常

    //是否是竖屏
    public final ObservableBoolean isVertical = new ObservableBoolean();
    public final ObservableInt now_screen_orientation = new ObservableInt();//当前屏幕方向

    //声音状态  麦克相关
    public final ObservableBoolean isAudioVoiceOpened = new ObservableBoolean();
    public final ObservableBoolean isMicOpened = new ObservableBoolean();//麦克是否打开

    public ControllerStateInfo() {
        SCREEN_VERTICAL.set(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        SCREEN_HORIZONTAL.set(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // This must run after SCREEN_VERTICAL is set two lines above; otherwise the current
        // orientation would copy 0.
        now_screen_orientation.set(SCREEN_VERTICAL.get());
        isAudioVoiceOpened.set(true);
        isMicOpened.set(false);
        isUserLogin.set(false);
        isVideoPlayed.set(false);
        isVertical.set(true);
    }
}

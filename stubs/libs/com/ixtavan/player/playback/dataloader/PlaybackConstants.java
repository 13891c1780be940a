// Stand-in for PlaybackConstants of the BaiJiaYun playback SDK: the product API's base address, a placeholder host.
package com.ixtavan.player.playback.dataloader;

public class PlaybackConstants {
    public static final String BASE_URL = "https://playback-api.example";
}

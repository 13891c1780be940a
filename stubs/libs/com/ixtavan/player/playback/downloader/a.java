// Stand-in for a class of the BaiJiaYun playback SDK (com.ixtavan.player.playback.downloader): no network, no native code.
package com.ixtavan.player.playback.downloader;

public class a {
}

// Stand-in for PBDataLoadCallback interface of the BaiJiaYun playback SDK (com.ixtavan.player.playback.mocklive): no network, no native code.
package com.ixtavan.player.playback.mocklive;

public interface PBDataLoadCallback {
}

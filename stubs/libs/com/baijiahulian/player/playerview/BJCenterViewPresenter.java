// Stand-in for BJCenterViewPresenter of the BaiJiaYun video player: the player's center controls; no controls are drawn here.
package com.baijiahulian.player.playerview;

import android.view.View;

public class BJCenterViewPresenter {
    public BJCenterViewPresenter(View view) {
    }
}

// Stand-in for BJBottomViewPresenter of the BaiJiaYun video player: the player's bottom controls; no controls are drawn here.
package com.baijiahulian.player.playerview;

import android.view.View;

public class BJBottomViewPresenter {
    public BJBottomViewPresenter(View view) {
    }
}

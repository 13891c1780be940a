// Stand-in for CC's live UI module (com.bokecc.livemodule) OnChatComponentClickListener.
package com.bokecc.livemodule.live.chat;

import android.os.Bundle;

public interface OnChatComponentClickListener {
    void onClickChatComponent(Bundle bundle);
}

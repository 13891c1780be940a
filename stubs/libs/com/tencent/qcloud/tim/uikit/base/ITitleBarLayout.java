// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.base): a title bar with left, middle, right and second-line texts; the left and right ones take clicks.
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;

public interface ITitleBarLayout {
    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    enum POSITION {
        LEFT, MIDDLE, RIGHT, SECOND
    }
}

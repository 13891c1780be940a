// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.base): the base of TUIKit screens, a plain Activity.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Activity;

public class BaseActvity extends Activity {
}

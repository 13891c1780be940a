// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.base): the base of TUIKit fragments, a framework Fragment.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}

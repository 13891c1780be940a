// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.control): the floating campaign icon.
package com.hdhz.hezisdk.control;

import android.content.Context;
import android.widget.ImageView;

public class HzSDKFloatView extends ImageView {

    public HzSDKFloatView(Context context) {
        super(context);
    }
}

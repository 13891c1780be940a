// Stand-in for ARouter (com.alibaba.android.arouter): a service reached by its route, made once and given the application context.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}

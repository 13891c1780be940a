// Stand-in for ARouter (com.alibaba.android.arouter): a route on its way to its activity or service.
package com.alibaba.android.arouter.facade;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Starts the route's activity (returning null) or returns its service; null when nothing is routed there. */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}

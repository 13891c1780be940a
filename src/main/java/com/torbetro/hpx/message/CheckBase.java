/*
 * Base for version checks: startCheck() compares getLocalVersion() with getServerVersion() and
 * runs request() only when they differ or the server value is JUST_CHECK. Subclasses supply both
 * versions and request(), and both setters return this for chaining.
 */
package com.torbetro.hpx.message;

import android.content.Context;
import android.text.TextUtils;

public abstract class CheckBase implements CheckVersionInterface {
    private Context mContext;
    protected OnCheckCallback mCheckCallback;

    public CheckBase setContext(Context context) {
        mContext = context;
        return this;
    }

    protected static final String JUST_CHECK = "just check";

    public void startCheck() {
        startCheck(getServerVersion());
    }

    @Override
    public void startCheck(String serverVersion) {
        if (isNeedUpdate(serverVersion)) {
            request();
        }
    }

    private boolean isNeedUpdate(String serverVersion) {
        // JUST_CHECK forces a request whatever the local version is.
        if (TextUtils.equals(JUST_CHECK, serverVersion))
            return true;
        // TextUtils.equals is null-safe, so two null versions count as equal and skip the request.
        return !TextUtils.equals(getLocalVersion(), serverVersion);
    }

    public CheckBase setOnCheckCallback(OnCheckCallback callback) {
        mCheckCallback = callback;
        return this;
    }

    @Override
    public abstract void request();

    @Override
    public abstract String getLocalVersion();

    protected void v(String log) {
    }
}

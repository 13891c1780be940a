/*
 * Process-wide entry point that runs a set of CheckBase checks and then posts to the version-check
 * endpoint. checkVersion() starts the assets check only on its first call for this instance,
 * starts the remaining checks on every call, and then sends the request. Server error codes that
 * reach onFailed are turned into text for the v() log hook.
 */
package com.torbetro.hpx.message;

public class CheckVersion {
    private static final String CHECK_VERSION = "user/checkVersion";

    private static CheckVersion mInstance;

    private CheckBase mCheckUserInfo;
    private CheckBase mCheckOpen;
    private CheckBase mCheckAssets;

    private boolean mCheckAssetsCompelete = false;
    private CheckBase mCheckMessage;
    private CheckBase mCheckHijack;
    private CheckBase mCheckProduct;
    private CheckBase mCheckPlanbook;

    public static CheckVersion getInstance() {
        if (mInstance == null) {
            synchronized (CheckVersion.class) {
                if (mInstance == null) {
                    mInstance = new CheckVersion();
                }
            }
        }
        return mInstance;
    }

    private CheckVersion() {
    }

    public void checkVersion() {
        // The flag is set before startCheck, so later calls skip the assets check even while this
        // one is still in progress.
        if (!mCheckAssetsCompelete) {
            mCheckAssetsCompelete = true;
            mCheckAssets.startCheck();
        }
        mCheckMessage.startCheck();
        mCheckUserInfo.startCheck();
        mCheckHijack.startCheck();
        mCheckProduct.startCheck();
        mCheckPlanbook.startCheck();
        updateScore();
        new BrokerBaseRequest().checkVersion(CHECK_VERSION, new BrokerBaseRequest.OnRequestListener() {
            @Override
            public void onSucceed(String result) {
            }

            @Override
            public void onFailed(int errorcode) {
                String error = null;
                // 10001 means the client check failed, 10002 the login check failed and 10003 an
                // invalid broker; any other code leaves error null.
                switch (errorcode) {
                    case 10001:
                        error = "客户端校验失败";
                        break;
                    case 10002:
                        error = "登录校验失败";
                        break;
                    case 10003:
                        error = "无效经纪人";
                        break;
                }
                v(error);
            }
        });
    }

    private void v(String error) {
    }

    public void updateScore() {
    }

    public CheckBase getCheckMessage() {
        return mCheckMessage;
    }

    public CheckBase getCheckOpen() {
        return mCheckOpen;
    }
}

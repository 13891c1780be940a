// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): WeChat is used only when its app is installed; a payment then comes back
// to the app's .wxapi.WXPayEntryActivity as cancelled (errCode -2), unless a test's setPayErrCode says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_TYPE = "wx_stand_in_type";
    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static final String EXTRA_PREPAY_ID = "wx_stand_in_prepay_id";
    private static final String EXTRA_DATA = "wx_stand_in_ext_data";
    private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";

    private static int payErrCode = -2;

    /**
     * appId is ignored here, whereas the WeChat SDK ties the API to that app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Only checks that WeChat is installed, whereas the WeChat SDK also checks that the
            // installed version supports the API.
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat is never opened: a PayReq starts the app's own WXPayEntryActivity, and any
            // other request type returns false without being sent.
            if (!isWXAppInstalled() || !(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, PayReq.TYPE);
            intent.putExtra(EXTRA_ERR_CODE, payErrCode);
            intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
            intent.putExtra(EXTRA_DATA, pay.extData);
            intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            resp.errStr = resp.errCode == 0 ? "" : resp.errCode == -2 ? "用户取消" : "支付失败";
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_DATA);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}

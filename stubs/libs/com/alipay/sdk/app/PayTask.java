// Stand-in for the Alipay SDK (com.alipay.sdk.app): no Alipay here, so every payment ends cancelled (resultStatus 6001) unless a test's setResultStatus says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Blocks like the real call, so it belongs on a worker thread; answers in Alipay's "resultStatus={..};memo={..};result={..}" form.
     */
    public String pay(String orderInfo) {
        String status = resultStatus;
        String memo = "9000".equals(status) ? "" : "6001".equals(status) ? "操作已经取消。" : "支付失败";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}

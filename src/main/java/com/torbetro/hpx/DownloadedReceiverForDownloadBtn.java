/*
 * Handles a download broadcast by reading its integer "errorCode" extra and showing a snackbar
 * message through ToastUtil that depends on the code.
 */
package com.torbetro.hpx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.torbetro.hpx.util.ToastUtil;

public class DownloadedReceiverForDownloadBtn extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and is then compared like any other code.
        int errorCode = intent.getIntExtra("errorCode", -1);
        // The HTTP response error is checked first and the auth verify failure second. Any other
        // code gets the last, general message.
        if (errorCode == ErrorCode.HTTP_RESPONSE_ERROR.Value()) {
            ToastUtil.snakeBarToast(context, "网络异常，请检查");
        } else if (errorCode == ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL.Value()) {
            ToastUtil.snakeBarToast(context, "下载失败，请检查帐户信息");
        } else {
            ToastUtil.snakeBarToast(context, "下载失败，请重试");
        }
    }
}

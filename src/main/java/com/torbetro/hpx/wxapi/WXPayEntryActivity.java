/*
 * Activity that receives WeChat SDK intents and passes them through IWXAPI.handleIntent, which
 * calls back onReq or onResp on this instance. onCreate builds the api object before handling the
 * launch intent, so onNewIntent can reuse it for later deliveries. Only responses whose type is 5
 * are acted on: their errCode goes into the static MApplication.wxCode and the activity finishes.
 */
package com.torbetro.hpx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so any later getIntent call sees this delivery rather than
		// the launch one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		KLog.i("-----", "Kai = " + resp.toString() + "-----" + resp.errStr + "----****" + resp.errCode);
		// 5 is the pay response type
		if (resp.getType() == 5) {
			int code = resp.errCode;
			KLog.i("-----", "----code---" + code);
			// The static field outlives this activity, so the result code is still there after
			// finish().
			MApplication.wxCode = code;
			finish();
		}
	}
}

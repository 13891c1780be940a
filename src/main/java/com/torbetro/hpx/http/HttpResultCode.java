/*
 * Decides whether a Retrofit response succeeded and shows a long Toast naming the first failure
 * found.
 */
package com.torbetro.hpx.http;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;

import retrofit2.Response;

public class HttpResultCode {

	private Context mContent;
	private Response response;

	public HttpResultCode(Context mContent, Response response) {
		this.response = response;
		this.mContent = mContent;
	}

	public static final int NO_NETWORK = 504;

	/**
	 * The checks run in order. A missing context or response fails silently. Code 504 gets the
	 * network message, and any other non-200 code gets the connection message. A 200 with a null
	 * body gets the response message. Only a 200 with a body returns true.
	 */
	public boolean isSuccess() {
		if (mContent == null) {
			return false;
		}

		if (response == null) {
			return false;
		}

		// 网络不通时
		if (response != null && response.code() == NO_NETWORK) {
			Toast.makeText(mContent, "网络异常，请检查您得网络", Toast.LENGTH_LONG).show();
			return false;
		}

		if(response != null && response.code() !=  HttpURLConnection.HTTP_OK) {
			Toast.makeText(mContent, "连接服务器失败", Toast.LENGTH_LONG).show();
			return false;
		}

		if(response != null && response.body() == null) {
			Toast.makeText(mContent, "服务器响应异常", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
}

/*
 * Helper bound to an Activity through init, optionally with a root view, that starts Activities,
 * sends HTTP requests and shows Snackbars for that Activity. init must be called first, because
 * every other method here dereferences attachedActivity; onDestroy is an empty hook.
 */
package com.torbetro.hpx.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 基础Module处理类
 * 
 */
public class BaseHandlerModule {
	protected Activity attachedActivity;
	protected View rootView;

	/**
	 * 绑定Activity
	 * 
	 * @param activity
	 */
	public void init(Activity activity) {
		attachedActivity = activity;
	}

	/**
	 * 绑定Activity与View
	 * 
	 * @param activity
	 *            关联的activity
	 * @param view
	 *            根View
	 */
	public void init(Activity activity, View view) {
		attachedActivity = activity;
		rootView = view;
	}

	/**
	 * 跳转到下一个Activity
	 * 
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(Class<?> cls, boolean isFinish) {
		// Unlike the String and boolean overloads, this adds no extras; finish runs right after
		// startActivity, so the new screen replaces this one.
		Intent intentSkip = new Intent(attachedActivity, cls);
		attachedActivity.startActivity(intentSkip);
		if (isFinish) {
			attachedActivity.finish();
		}
	}

	/**
	 * 跳转到下一个Activity(携带一个String数据)
	 * 
	 * @param key
	 * @param value
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(String key, String value, Class<?> cls, boolean isFinish) {
		Intent intentSkip = new Intent();
		intentSkip.setClass(attachedActivity, cls);
		if (!TextUtils.isEmpty(key)) {
			intentSkip.putExtra(key, value);
		}
		attachedActivity.startActivity(intentSkip);
		if (isFinish) {
			attachedActivity.finish();
		}
	}

	/**
	 * 跳转到下一个Activity(携带一个boolean数据)
	 * 
	 * @param key
	 * @param value
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(String key, boolean value, Class<?> cls,
			boolean isFinish) {
		Intent intentSkip = new Intent();
		intentSkip.setClass(attachedActivity, cls);
		if (!TextUtils.isEmpty(key)) {
			// Uses the boolean putExtra overload, so the receiver reads it with getBooleanExtra;
			// an empty key sends no extra.
			intentSkip.putExtra(key, value);
		}
		attachedActivity.startActivity(intentSkip);
		if (isFinish) {
			attachedActivity.finish();
		}
	}

	/**
	 * 请求数据，回调结果为String
	 * 
	 * @param method
	 * @param url
	 * @param params
	 * @param requestCallBack
	 */
	public void requestData(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> requestCallBack) {
		// Built with the default constructor and no cache settings changed, unlike the
		// BaseFragment version.
		HttpUtils_2 httpUtils = new HttpUtils_2();
		httpUtils.send(method, url, params, requestCallBack);
	}

	protected void snakeBarToast(String msg) {
		// Anchored to the window's decor view, so it works even when rootView was never set.
		com.google.android.material.snackbar.Snackbar.make(attachedActivity.getWindow().getDecorView(),
		 msg,
		 com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
		 .show();
	}

	protected void snakeBarToast(int stringId) {
		// Resolved through the attached Activity; an unknown id throws
		// Resources.NotFoundException.
		String msg = attachedActivity.getResources().getString(stringId);
		com.google.android.material.snackbar.Snackbar.make(attachedActivity.getWindow().getDecorView(),
		 msg, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
		 .show();
	}

	public void onDestroy() {

	}
}

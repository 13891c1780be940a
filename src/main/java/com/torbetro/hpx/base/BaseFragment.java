/*
 * Base for fragments whose subclasses build the view in initView and load data in initData;
 * onCreateView stores the inflater and the returned view, and the helpers below rely on both. It
 * can wrap a content view in a loading overlay, show a ProgressDialog kept in one field, run
 * fragment transactions and start Activities with extras. It can also send HTTP requests with
 * caching turned off, and slide a title bar back in once initTitle has shifted it out of sight.
 */
package com.torbetro.hpx.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ThreadPoolManager;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

	private static final String TAG = "BaseFragment";
	protected LayoutInflater inflater;
	public View view;
	protected Activity activity;

	public abstract View initView();

	public abstract void initData();

	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	/**
	 * Static, so one value is shared by every BaseFragment instance rather than kept per fragment.
	 */
	public static int mState = STATE_NONE;

	// 上下文对象
	public Context context;

	@SuppressWarnings("unchecked")
	protected <T> T $(View view, int id) {
		return (T) view.findViewById(id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		isTitleTranslated = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored before initView runs, so subclasses can inflate their layout with this.inflater
		// inside initView, and setProgress later reuses it.
		this.inflater = inflater;
		view = initView();
		return view;
	}

	private boolean isTitleTranslated = false;
	private View rootView;
	private View titleView;

	/**
	 * measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height, and both
	 * views shift up by that much; for example, a height of 120 px gives translationY -120. The
	 * flag stops a second shift, and it stays false if either id is absent.
	 */
	private void initTitle(View baseView) {
		Log.i(TAG, "baseView: " + baseView);
		if (isTitleTranslated) {
			return;
		}
		rootView = $(baseView, R.id.rl_topt_title);
		titleView = $(baseView, R.id.tv_top_title);
		Log.i(TAG, "rootView: " + rootView);
		Log.i(TAG, "titleView: " + titleView);
		if (rootView != null && titleView != null) {
			rootView.measure(0, 0);
			int height = rootView.getMeasuredHeight();
			rootView.setTranslationY(-height);
			titleView.setTranslationY(-height);

			isTitleTranslated = true;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs before the findViewByIdThere hook, and both run after onCreateView, so
		// view is already set.
		initData();
		findViewByIdThere(view);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	protected void findViewByIdThere(View view) {
	}

	/**
	 * Runs at most once per fragment, because progress stays set afterwards. The view must have a
	 * ViewGroup parent: it is replaced by a FrameLayout at the same child index with the old
	 * layout params, then moved inside that frame with the progress layout stacked above it.
	 */
	protected void setProgress(View view) {
		if(progress != null){
			return;
		}
		ViewGroup.LayoutParams lps = view.getLayoutParams();
		ViewParent parent = view.getParent();
		FrameLayout layout = new FrameLayout(activity);
		ViewGroup group = ((ViewGroup) parent);
		int index = group.indexOfChild(view);
		group.removeView(view);
		group.addView(layout, index, lps);
		layout.addView(view);
		if (inflater != null) {
			progress = inflater.inflate(R.layout.fragment_progress, null);
			progress_container = (LinearLayout)progress.findViewById(R.id.progress_container);
			layout.addView(progress);
			progress_container.setTag(view);
			// The container's tag keeps the content view so endProgress can show it again; if
			// inflater was null, no overlay is added and the content keeps its visibility.
			view.setVisibility(View.GONE);
		}
		group.invalidate();
	}

	protected View progress;
	protected LinearLayout progress_container;

	protected boolean isProgressShowing = false;

	/**
	 * Shows the overlay and schedules its removal, so it stays up for about one second.
	 */
	protected void startProgress() {
		if (progress_container != null) {
			progress_container.setVisibility(View.VISIBLE);
		}
		hideProgress();
	}

	protected void endProgress() {
		if (progress_container != null) {
			View object = (View) progress_container.getTag();
			object.setVisibility(View.VISIBLE);
			progress_container.setVisibility(View.GONE);
		}
	}

	Handler handler;

	protected void hideProgress() {
		// A Handler created without a looper argument binds to the calling thread's looper, so
		// this must be called on a thread with a looper, normally the main one, where endProgress
		// then touches views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				endProgress();
			}
		};
		ThreadPoolManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The 1000 ms wait runs on a pool thread so the UI thread stays free; an
					// interrupt ends it early and the message is still sent.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		});

	}

	protected void replaceFragment(int containerId, Fragment fragment,
			String TAG) {
		// Uses the host activity's support manager, while addFragment uses the manager that holds
		// this fragment; commit is asynchronous and throws IllegalStateException once the host
		// state has been saved.
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(containerId, fragment, TAG);
		transaction.commit();
	}

	protected void addFragment(int containerId, Fragment fragment, String TAG) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.add(containerId, fragment, TAG);
		transaction.commit();
	}

	/**
	 * 跳转到下一个Activity
	 * 
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(Class<?> cls, boolean isFinish) {
		Intent intentSkip = new Intent(context, cls);
		// If cls is already in the task, CLEAR_TOP closes the activities above it and brings it
		// forward; the other overloads set no flags.
		intentSkip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentSkip);
		if (isFinish) {
			activity.finish();
		}
	}


	protected void skipFromCenter(View targetView, Class<?> clz, boolean isFinish) {
		// The animation grows from a zero-size rect at the view's centre; for a 200 x 100 view,
		// that start point is (100, 50) relative to the view.
		ActivityOptionsCompat aoc = ActivityOptionsCompat.makeScaleUpAnimation(
				targetView,
				targetView.getWidth() / 2, targetView.getHeight() / 2,
				0, 0);
		Intent intent = new Intent(activity, clz);
		ActivityCompat.startActivity(activity, intent, aoc.toBundle());
		if (isFinish) {
			activity.finish();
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
		intentSkip.setClass(activity, cls);
		if (!TextUtils.isEmpty(key)) {
			intentSkip.putExtra(key, value);
		}
		startActivity(intentSkip);
		if (isFinish) {
			activity.finish();
		}
	}
	

	/**
	 * 跳转到下一个Activity(携带一个Serializable数据)
	 * 
	 * @param key
	 * @param value
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(Class<?> cls, String key, Serializable value,
			boolean isFinish) {
		Intent intentSkip = new Intent();
		intentSkip.setClass(activity, cls);
		intentSkip.putExtra(key, value);
		startActivity(intentSkip);
		if (isFinish) {
			activity.finish();
		}

	}

	/**
	 * 跳转到下一个Activity(携带一个Serializable数据)
	 * 
	 * @param key
	 * @param value
	 * @param cls
	 * @param isFinish
	 */
	protected void skip(String key, Serializable value, Class<?> cls,
			boolean isFinish) {
		Intent intentSkip = new Intent();
		intentSkip.setClass(activity, cls);
		if (!TextUtils.isEmpty(key)) {
			intentSkip.putExtra(key, value);
		}
		startActivity(intentSkip);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳转到下一个Activity(携带多个数据)
	 */
	protected void skip(String[] keys, Serializable[] values, Class<?> cls,
			boolean isFinish) {
		Intent intentSkip = new Intent();
		intentSkip.setClass(activity, cls);
		// values must be at least as long as keys, or indexing throws; pairs with an empty key or
		// a null value are skipped, so keys {"a", ""} with values {x, y} pass only a.
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			Serializable value = values[i];
			if (!TextUtils.isEmpty(key) && value != null) {
				intentSkip.putExtra(key, value);
			}
		}
		startActivity(intentSkip);
		if (isFinish) {
			getActivity().finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.keyboardHidden;
	}

	protected ProgressDialog progressDialog;

	/**
	 * 显示加载对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 */
	public void showProgressDialog(Context context, String title, String message) {
		// The first call creates and shows the dialog with this title and message; later calls
		// only re-show the stored dialog, so new text is not applied. Back cancels it; outside
		// taps do not.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, title, message);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			isProgressShowing = true;
		} else {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	/**
	 * 关闭加载对话框
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			// Exceptions from isShowing or dismiss are printed and swallowed; isProgressShowing is
			// cleared only when a showing dialog is dismissed here.
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					isProgressShowing = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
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
		HttpUtils_2 httpUtils = new HttpUtils_2(10 * 1000);
		httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false); // 关闭所有get请求返回的数据缓存
		httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false); // 关闭所有post请求返回的数据缓存
		httpUtils.sHttpCache.clear(); // clear cache
		httpUtils.send(method, url, params, requestCallBack);
	}

	
	protected void snakeBarToast(String msg) {
		// Anchored to the view from onCreateView, so that view must exist and be attached to a
		// window.
		com.google.android.material.snackbar.Snackbar.make(view, msg,
				com.google.android.material.snackbar.Snackbar.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private final long TITLEBAR_INIT_ANIM_DURATION = 300;
	private final long TITLE_TEXT_INIT_ANIM_DURATION = 450;

	/**
	 * Plays only after initTitle has shifted the bar. The bar returns in 300 ms after a 500 ms
	 * delay, and the text returns in 450 ms after 600 ms with an overshoot, so the text settles
	 * after the bar. Clearing the flag makes repeat calls do nothing until initTitle runs again.
	 */
	public void startTitleViewrAnim() {
		if (!isTitleTranslated) {
			return;
		}
		if (rootView != null && titleView != null) {
			rootView.animate()
					.translationY(0)
					.setDuration(TITLEBAR_INIT_ANIM_DURATION)
					.setStartDelay(500)
					.start();
			titleView.animate()
					.translationY(0)
					.setInterpolator(new OvershootInterpolator())
					.setDuration(TITLE_TEXT_INIT_ANIM_DURATION)
					.setStartDelay(500 + 100)
					.start();
			isTitleTranslated = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}

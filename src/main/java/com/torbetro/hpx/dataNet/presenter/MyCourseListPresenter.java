/*
 * Fetches the user's course list, as MyClassInfo items, through DataManager.classList and reports
 * it to a ResultView. Call onCreate first, because it builds the manager and the
 * CompositeSubscription. Call attachView before the reply arrives. classList forwards the caller's
 * parameter map as is, runs the request on an IO thread and delivers callbacks on the main thread.
 * onNext caches the response, and onCompleted copies its message, code and list into a ResultInfo.
 * onStop cancels a request still in progress.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的课程列表
 * 
 */
public class MyCourseListPresenter implements BasePresenter {
	/**
	 * Holds the last emitted response until onCompleted reads it.
	 */
	private Response<List<MyClassInfo>> resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManager manager;
	private CompositeSubscription mCompositeSubscription;

	public MyCourseListPresenter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onCreate() {
		manager = new DataManager(mContext);
		mCompositeSubscription = new CompositeSubscription();

	}

	@Override
	public void onStart() {

	}

	@Override
	public void attachIncomingIntent(Intent intent) {
	}

	@Override
	public void onStop() {
		// mCompositeSubscription is null if onCreate never ran, so onStop must not be called
		// before onCreate.
		if (mCompositeSubscription.hasSubscriptions()) {
			mCompositeSubscription.unsubscribe();
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void attachView(View view) {
		netCallBack = (ResultView) view;
	}
	
	public void classList(Map<String, Object> params){
		mCompositeSubscription.add(manager.classList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<List<MyClassInfo>>>() {
					@Override
					public void onCompleted() {
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							// The code is turned into a string, so 0 becomes "0".
							info.setCode(resultService.getCode() + "");
							info.setData(resultService.getData());
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(Response<List<MyClassInfo>> resultService) {
						// If several items are emitted, only the last one reaches onCompleted.
						MyCourseListPresenter.this.resultService = resultService;
					}
				}));
	}
}

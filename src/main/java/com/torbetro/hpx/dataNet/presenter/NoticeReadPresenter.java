/*
 * Sends a request to DataManagerGroup.noticeNewReaders with the caller's parameters and reports
 * the outcome to a ResultView. onCreate has to run first, because it creates the manager and the
 * subscription container. attachView must set the view before completion. The request runs on an
 * IO thread, and the results are observed on the main thread. onNext keeps the ResultArray, and
 * onCompleted forwards only its message and code. onStop cancels an unfinished request.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 新的阅读人数
 * 
 */
public class NoticeReadPresenter implements BasePresenter {
	/**
	 * Set by onNext; still null if the stream completes without emitting.
	 */
	private ResultArray resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManagerGroup manager;
	private CompositeSubscription mCompositeSubscription;

	public NoticeReadPresenter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onCreate() {
		manager = new DataManagerGroup(mContext);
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
		// Unsubscribing is skipped when nothing was ever added.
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
	
	public void noticeNewReaders(Map<String, Object> params){
		mCompositeSubscription.add(manager.noticeNewReaders(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultArray>() {
					@Override
					public void onCompleted() {
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							// The code becomes text, so 1 becomes "1".
							info.setCode(""+resultService.getCode());
							// No data is copied, so the view receives a ResultInfo with only a
							// message and a code.
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Failures are reported with one fixed message and the Throwable is
						// dropped.
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(ResultArray resultService) {
						NoticeReadPresenter.this.resultService = resultService;
					}
				}));
	}
}

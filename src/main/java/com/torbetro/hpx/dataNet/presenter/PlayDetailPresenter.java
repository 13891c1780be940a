/*
 * Fetches one PlayDetailInfo through DataManager.playDetail, using the caller's parameter map, and
 * reports it to a ResultView. onCreate must run first, because it creates the manager and
 * subscription container that playDetail and onStop use. attachView must set the view before
 * completion. The request runs on an IO thread, and the callbacks run on the main thread. onNext
 * stores the response, and onCompleted copies its message, code and detail object into a
 * ResultInfo. onStop cancels the request if it is still running.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.entity.PlayDetailInfo;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayDetailPresenter implements BasePresenter {
	/**
	 * Null until onNext delivers a response.
	 */
	private Response<PlayDetailInfo> resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManager manager;
	private CompositeSubscription mCompositeSubscription;

	public PlayDetailPresenter(Context mContext) {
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
		if (mCompositeSubscription.hasSubscriptions()) {
			// After this, any new request added to the container is cancelled at once.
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
	
	public void playDetail(Map<String, Object> params){
		mCompositeSubscription.add(manager.playDetail(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<PlayDetailInfo>>() {
					@Override
					public void onCompleted() {
						// The view is not notified if the stream completes without an item.
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							info.setCode(resultService.getCode() + "");
							info.setData(resultService.getData());
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						// All failures produce one fixed message; the Throwable is discarded.
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(Response<PlayDetailInfo> resultService) {
						PlayDetailPresenter.this.resultService = resultService;
					}
				}));
	}
}

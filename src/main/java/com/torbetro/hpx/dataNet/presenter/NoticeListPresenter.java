/*
 * Loads a list of IMNoticeInfo notices from DataManagerGroup using the caller's parameter map and
 * reports it to a ResultView. onCreate must run before getNoticeList or onStop, because they rely
 * on the manager and CompositeSubscription it creates. attachView must set the view first. The
 * request executes on an IO thread, and the callbacks run on the main thread. onNext stores the
 * response, and onCompleted converts it into a ResultInfo. Unlike the other presenters here, this
 * one also logs the error text on failure.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import im.entity.IMNoticeInfo;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NoticeListPresenter implements BasePresenter {
	/**
	 * Most recent response, kept between onNext and onCompleted.
	 */
	private Response<List<IMNoticeInfo>> resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManagerGroup manager;
	private CompositeSubscription mCompositeSubscription;

	public NoticeListPresenter(Context mContext) {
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
		if (mCompositeSubscription.hasSubscriptions()) {
			// After this call the container rejects new requests by unsubscribing them
			// immediately.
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
	
	public void getNoticeList(Map<String, Object> params){
		mCompositeSubscription.add(manager.getNoticeList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<List<IMNoticeInfo>>>() {
					@Override
					public void onCompleted() {
						// Completion without an item leaves this null and skips the success
						// callback.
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
						netCallBack.onError("请稍后重试！！！");
						// String.valueOf turns a null message into the text "null" before logging.
						// This runs after the view has already been told about the error.
						Log.v("Throwable:", String.valueOf(e.getLocalizedMessage()));
					}

					@Override
					public void onNext(Response<List<IMNoticeInfo>> resultService) {
						NoticeListPresenter.this.resultService = resultService;
					}
				}));
	}
}

/*
 * Fetches a single group notice, as IMNoticeInfo, from DataManagerGroup.getGroupNotice and passes
 * it to a ResultView. onCreate must precede getGroupNotice and onStop, because it creates the
 * manager and the CompositeSubscription. attachView must provide the view before the reply. The
 * request runs on an IO thread, and callbacks arrive on the main thread. onNext caches the
 * response, and onCompleted copies its message, code and notice into a ResultInfo. onStop cancels
 * any pending call.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import im.entity.IMNoticeInfo;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotifyNoticePresenter implements BasePresenter {
	/**
	 * Wraps one notice rather than a list, unlike NoticeListPresenter.
	 */
	private Response<IMNoticeInfo> resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManagerGroup manager;
	private CompositeSubscription mCompositeSubscription;

	public NotifyNoticePresenter(Context mContext) {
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
			// Once unsubscribed, the container cancels any later additions immediately.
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
	
	public void getGroupNotice(Map<String, Object> params){
		mCompositeSubscription.add(manager.getGroupNotice(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<IMNoticeInfo>>() {
					@Override
					public void onCompleted() {
						// If the request completes without emitting, the view hears nothing.
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							info.setCode(resultService.getCode() + "");
							// The notice object is forwarded as is as the ResultInfo data.
							info.setData(resultService.getData());
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Every error yields the same fixed message; the cause is not logged.
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(Response<IMNoticeInfo> resultService) {
						NotifyNoticePresenter.this.resultService = resultService;
					}
				}));
	}
}

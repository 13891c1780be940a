/*
 * Requests the past replay list, as HomePublicCourseInfo items, through DataManager.getPastReplay
 * and reports it to a ResultView. onCreate has to be called first, since it sets up the manager
 * and the CompositeSubscription. attachView supplies the view, which must be set before the
 * response. The request runs on an IO thread, and its callbacks run on the main thread. onNext
 * holds the response until onCompleted turns its message, code and list into a ResultInfo. onStop
 * stops a request still in flight.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.entity.HomePublicCourseInfo;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PastReplayListPresenter implements BasePresenter {
	/**
	 * Response kept by onNext for use in onCompleted.
	 */
	private Response<List<HomePublicCourseInfo>> resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManager manager;
	private CompositeSubscription mCompositeSubscription;

	public PastReplayListPresenter(Context mContext) {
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
			// Calling onStop before onCreate fails, because the container does not exist yet.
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
	
	public void getPastReplay(Map<String, Object> params){
		mCompositeSubscription.add(manager.getPastReplay(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<List<HomePublicCourseInfo>>>() {
					@Override
					public void onCompleted() {
						// Completing with no item leaves this null, so no success is sent.
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							// The code is converted to text, for example 200 to "200".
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
					public void onNext(Response<List<HomePublicCourseInfo>> resultService) {
						// A later emission overwrites an earlier one, so only the final item is
						// delivered.
						PastReplayListPresenter.this.resultService = resultService;
					}
				}));
	}
}

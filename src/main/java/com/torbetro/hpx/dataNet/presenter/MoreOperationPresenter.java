/*
 * Calls DataManager.getMoreOperation, which takes no parameters, and passes the result to an
 * attached ResultView. onCreate builds the manager and the subscription container, and it must
 * precede moreOperation and onStop. attachView must supply the view before the response arrives.
 * The request runs on an IO thread and is observed on the main thread. onNext stores each
 * ResultArray, and onCompleted reports the last one with its data passed through unchanged.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MoreOperationPresenter implements BasePresenter {
	private ResultArray resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManager manager;
	private CompositeSubscription mCompositeSubscription;

	public MoreOperationPresenter(Context mContext) {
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
		// The check skips unsubscribing when no request was ever added.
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
	
	public void moreOperation(){
		mCompositeSubscription.add(manager.getMoreOperation()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultArray>() {
					@Override
					public void onCompleted() {
						// A completion without any emission leaves this null, so nothing is
						// reported.
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							info.setCode(resultService.getCode() + "");
							// Unlike the message list, the raw data object is forwarded without
							// being converted to entities.
							info.setData(resultService.getData());
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						// Every failure gets the same fixed message, and the Throwable is not
						// passed on.
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(ResultArray resultService) {
						MoreOperationPresenter.this.resultService = resultService;
					}
				}));
	}
}

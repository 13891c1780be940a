/*
 * Retrieves the groups the user belongs to, as MyGroupInfo items, from DataManagerGroup and
 * reports them to a ResultView. onCreate must come first, because getMyGroupList and onStop use
 * the manager and subscription container it creates. The view set by attachView receives the
 * outcome on the main thread, while the request itself runs on an IO thread. onNext keeps the
 * response, and onCompleted packs its message, code and list into a ResultInfo. onStop
 * unsubscribes any pending request.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import im.entity.MyGroupInfo;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyGroupListPresenter implements BasePresenter {
	private Response<List<MyGroupInfo>> resultService;
	private Context mContext;
	private ResultView netCallBack;
	/**
	 * Group requests use DataManagerGroup rather than DataManager.
	 */
	private DataManagerGroup manager;
	private CompositeSubscription mCompositeSubscription;

	public MyGroupListPresenter(Context mContext) {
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
	
	public void getMyGroupList(){
		mCompositeSubscription.add(manager.getMyGroup()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<List<MyGroupInfo>>>() {
					@Override
					public void onCompleted() {
						// No emission before completion means the view is never notified.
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
						// All errors collapse to one fixed message; the cause is discarded.
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(Response<List<MyGroupInfo>> resultService) {
						// Each new emission replaces the previous one, so only the last one is
						// reported.
						MyGroupListPresenter.this.resultService = resultService;
					}
				}));
	}
}

/*
 * Loads the message list through DataManager and hands it to an attached ResultView on the main
 * thread. onCreate must run before getMessageList or onStop, because it creates the manager and
 * the CompositeSubscription they both use. attachView must supply the view before a result
 * arrives. The request runs on an IO thread. onNext keeps the latest ResultArray, and onCompleted
 * turns it into a ResultInfo whose data is a list of MessageEntity. onStop cancels any request
 * still pending.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.entity.MessageEntity;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息列表
 * 
 */
public class MessageListPresenter implements BasePresenter {
	/**
	 * Latest response stored by onNext and read by onCompleted; null means no item has arrived
	 * yet.
	 */
	private ResultArray resultService;
	private Context mContext;
	private ResultView netCallBack;
	private DataManager manager;
	private CompositeSubscription mCompositeSubscription;

	public MessageListPresenter(Context mContext) {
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
			// In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added
			// to it later, so a request made after onStop is cancelled at once.
			mCompositeSubscription.unsubscribe();
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void attachView(View view) {
		// The cast throws ClassCastException if the view is not a ResultView.
		netCallBack = (ResultView) view;
	}
	
	public void getMessageList(Map<String, Object> params){
		mCompositeSubscription.add(manager.getMessageList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultArray>() {
					@Override
					public void onCompleted() {
						// If the stream completes without emitting anything, the view receives
						// neither onSuccess nor onError.
						if (resultService != null) {
							ResultInfo info = new ResultInfo();
							info.setMessage(resultService.getMessage());
							// Concatenating with an empty string turns the code into text, so a
							// code of 200 becomes "200".
							info.setCode(""+resultService.getCode());
							// Writes the raw data back to JSON and parses it into MessageEntity
							// objects; a null getData() leaves the data unset.
							if (resultService.getData() != null) {
								info.setData(JSON.parseArray(resultService.getData().toJSONString(), MessageEntity.class));
							}
							netCallBack.onSuccess(info);
						}
					}

					@Override
					public void onError(Throwable e) {
						netCallBack.onError("请稍后重试！！！");
					}

					@Override
					public void onNext(ResultArray resultService) {
						MessageListPresenter.this.resultService = resultService;
					}
				}));
	}
}

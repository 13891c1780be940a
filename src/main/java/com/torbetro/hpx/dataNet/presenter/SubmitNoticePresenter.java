/*
 * Sends a group-notice request through DataManagerGroup and reports the result to an attached
 * ResultView. onCreate must run before submitNotice, because it builds both the manager and the
 * CompositeSubscription. attachView must supply the view before the reply arrives. The request
 * runs on the IO scheduler, and its callbacks run on the main thread. There, onNext stores the
 * reply in resultService, and onCompleted turns it into a ResultInfo. onStop unsubscribes the
 * composite, which cancels a request that is still pending.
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

public class SubmitNoticePresenter implements BasePresenter {

    private Context mContext;
    // 结果回调
    private ResultView netCallBack;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Written by onNext and read by onCompleted. It is not reset before a new request, so a stream
     * that completes without onNext reports the reply stored earlier.
     */
    private ResultArray resultService;

    public SubmitNoticePresenter(Context mContext) {
        this.mContext=mContext;

    }


    @Override
    public void onCreate() {
        manager = new DataManagerGroup(mContext);
        mCompositeSubscription = new CompositeSubscription();//初始化订阅者
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if(mCompositeSubscription.hasSubscriptions()){
            // With RxJava, unsubscribe closes the composite for good. Any request added after
            // onStop is therefore cancelled at once, unless onCreate builds a new composite first.
            mCompositeSubscription.unsubscribe();//登出所有已经订阅过的事件
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException for any view that does not implement ResultView.
        netCallBack=(ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    /**
     * 发起群公告
     */
    public void submitNotice(Map<String,Object> mHashMap) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.submitNotice(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            // setCode is given the code as text, so a code of 200 arrives as
                            // "200".
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and the view gets the same fixed retry message
                        // for every failure.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        resultService = serviceResultLogin;
                    }
                })
        );
    }
}

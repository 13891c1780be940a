/*
 * Uploads one image, given by its file path, through DataManagerGroup and reports the server reply
 * to an attached ResultView. The upload runs on the IO scheduler. onNext keeps the
 * Response<String> in resultService, and onCompleted copies its message, code and data into a
 * ResultInfo on the main thread. onCreate must run before uploadImage, and attachView must run
 * before the reply arrives.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 上传图片的实现类
 */
public class UploadImgPresenter implements BasePresenter {

    private Context mContext;
    // 结果回调
    private ResultView netCallBack;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds a reply with a String payload. Unlike the ResultArray presenters, this payload is
     * forwarded to the view.
     */
    private Response<String> resultService;

    public UploadImgPresenter(Context mContext) {
        this.mContext=mContext;

    }


    @Override
    public void onCreate() {
        // Both objects stay null until this runs, so calling uploadImage earlier throws
        // NullPointerException.
        manager = new DataManagerGroup(mContext);
        mCompositeSubscription = new CompositeSubscription();//初始化订阅者
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if(mCompositeSubscription.hasSubscriptions()){
            // The composite stays open, so later uploads can still be added after this.
            mCompositeSubscription.clear();//登出所有已经订阅过的事件
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        netCallBack=(ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    /**
     * Each call adds its own subscription. Several uploads can run at once, but they share
     * resultService.
     */
    public void uploadImage(String path) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.uploadImage(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        // If the stream completes without emitting anything, the view is not
                        // notified at all.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            mResultInfo.setCode(resultService.getCode()+"");
                            // The payload returned by the upload reaches the view only through
                            // ResultInfo data.
                            mResultInfo.setData(resultService.getData());
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, and the view gets a fixed retry message.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<String> serviceResultLogin) {
                        // Kept until onCompleted, which reads it after the stream ends.
                        resultService = serviceResultLogin;
                    }
                })
        );
    }
}

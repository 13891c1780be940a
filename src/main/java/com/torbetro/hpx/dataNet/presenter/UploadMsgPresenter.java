/*
 * Saves chat messages through DataManagerGroup, sending a parameter map supplied by the caller,
 * and reports the outcome to an attached ResultView. onCreate must run before saveSendMessage,
 * because it creates the manager and the CompositeSubscription. The request runs on the IO
 * scheduler. On the main thread, onNext stores the reply in resultService, and onCompleted wraps
 * its message and code in a ResultInfo. onStop clears any pending requests.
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

public class UploadMsgPresenter implements BasePresenter {

    private Context mContext;
    // 结果回调
    private ResultView netCallBack;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Read by onCompleted. It is not reset between calls, so overlapping saves can report each
     * other's replies.
     */
    private ResultArray resultService;

    public UploadMsgPresenter(Context mContext) {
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
            // clear keeps the composite open, so later uploads are still accepted after a restart.
            mCompositeSubscription.clear();//登出所有已经订阅过的事件
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // attachView must run before the reply arrives, because the callbacks use this field
        // without a null check.
        netCallBack=(ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    /**
     * 上传聊天记录
     */
    public void saveSendMessage(Map<String,Object> args) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.saveSendMessage(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        // Nothing is sent to the view when no reply has been stored.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            // The code is passed to setCode as a String.
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure produces the same retry text, and the exception itself is
                        // discarded.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        // Only the last emitted reply is kept for onCompleted.
                        resultService = serviceResultLogin;
                    }
                })
        );
    }
}

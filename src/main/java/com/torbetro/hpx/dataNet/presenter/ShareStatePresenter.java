/*
 * Reports a share state to the server through DataManager.getShare and tells a ResultView the
 * server's code and message. The request runs on an IO thread and the callbacks on the main
 * thread. onNext keeps the response, and onCompleted builds a ResultInfo with no data field
 * because the response carries only a String. onCreate must come before getShare, attachView
 * before any response, and onStop cancels a pending request.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 分享成功后向服务器发送分享状态
 */

public class ShareStatePresenter implements BasePresenter {
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Stores the server reply from onNext; only its message and code are used in onCompleted.
     */
    private Response<String> resultService;
    private ResultView netCallBack;

    public ShareStatePresenter(Context mContext) {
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
    public void onStop() {
        // Cancels the request if it has not finished; later requests added to this composite are
        // cancelled on arrival.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The callbacks depend on this field, so it must hold a ResultView before any response
        // arrives.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void getShare(Map<String,Object>map){
        // The map goes unchanged to DataManager.getShare.
        mCompositeSubscription.add(manager.getShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // Concatenation turns the code into text, so a code of 1 becomes "1".
                            info.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped and a fixed message is sent instead.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<String> result) {
                        resultService=result;
                    }
                }));
    }
}

/*
 * Submits a public course evaluation through DataManager.submitComment and reports the server's
 * code and message to a ResultView. The request runs on an IO thread and the callbacks on the main
 * thread. onNext keeps the reply, and onCompleted wraps its message and code in a ResultInfo with
 * no data. onCreate must run before submitComment, attachView before any response, and onStop
 * cancels a submission still in flight.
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
 * 公开课评价接口
 */

public class SubmitCommentPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;
    /**
     * The server reply from onNext; a null value at completion means onSuccess is not called.
     */
    private Response<String> resultService;

    public SubmitCommentPresenter(Context mContext) {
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
        // After this, any new submission added to the composite is cancelled immediately unless
        // onCreate creates a new composite.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // A view that is not a ResultView fails the cast here.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public  void submitComment(Map<String,Object>map){
        // The map entries are forwarded unchanged to DataManager.submitComment.
        mCompositeSubscription.add(manager.submitComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code is turned into text by concatenation, for example 200
                            // becomes "200".
                            info.setCode(resultService.getCode() + "");
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure gives the view the same fixed message, with no detail from
                        // the Throwable.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<String> getInformationEntity) {

                        // Only the latest emission is kept, and the view is not notified until the
                        // stream completes.
                        resultService=getInformationEntity;
                    }
                }));
    }
}

/*
 * Sends course feedback off the main thread and reports the server's message and code to a
 * ResultView on the main thread. onCreate must run first, because it creates the DataManager and
 * the CompositeSubscription. The view must be attached before the reply, because all callbacks use
 * netCallBack. onStop cancels a submission still pending.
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

public class CourseFeedbackPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * Holds the last reply from onNext until onCompleted reads it, and it is not reset between
     * submissions.
     */
    private Response<String> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public CourseFeedbackPresenter(Context mContext){
        this.mContext  = mContext;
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
    public void attachView(View view) {
        // ClassCastException results if the view is not also a ResultView.
        netCallBack = (ResultView)view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onStop() {
        // After unsubscribe the composite rejects new work by cancelling it at once, so onCreate
        // is needed again before another submission.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void courseFeedback(Map<String, Object> map){
        // The io scheduler runs the call, the main thread receives callbacks, and the composite
        // lets onStop cancel it.
        mCompositeSubscription.add(manager.courseFeedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // A failure reports only this fixed message, since no completion follows
                        // an error.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // Nothing is reported if no reply was stored.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code becomes text, for example 200 becomes "200". The reply's
                            // String data is not forwarded.
                            info.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

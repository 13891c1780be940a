/*
 * Fetches face course tab data off the main thread and delivers it to a ResultView on the main
 * thread. onCreate must come before faceCourseTabList, because it creates the DataManager and the
 * CompositeSubscription. attachView must set the callback target before any reply. onStop cancels
 * requests still running.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.FaceCourseTabInfo;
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

public class FaceCourseTabPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * Keeps the last reply from onNext until onCompleted uses it, and it is retained across
     * requests.
     */
    private Response<FaceCourseTabInfo> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public FaceCourseTabPresenter(Context mContext){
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
        // Throws ClassCastException if the view does not also implement ResultView.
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
        // An unsubscribed composite cancels later additions immediately, so another onCreate is
        // needed before new requests.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void faceCourseTabList(Map<String, Object> map){
        // Work runs on the io scheduler and results are observed on the main thread. The composite
        // tracks the subscription for onStop.
        mCompositeSubscription.add(manager.faceCourseTabList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<FaceCourseTabInfo>>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // Error and completion are exclusive, so the view gets only this fixed
                        // message on failure.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<FaceCourseTabInfo> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // No callback occurs if no reply was stored.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code is stringified, so 200 becomes "200". The tab data object
                            // goes to the view without conversion.
                            info.setCode(resultService.getCode()+"");
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

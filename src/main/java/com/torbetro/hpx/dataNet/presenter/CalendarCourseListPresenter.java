/*
 * Fetches one live calendar course entry in the background and hands it to an attached ResultView
 * on the main thread. onCreate must run before liveCalendarGetOne, because it builds the
 * DataManager and the CompositeSubscription the request uses. attachView must run before a reply
 * arrives, because every callback goes through netCallBack. onStop cancels any request still in
 * flight.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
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

public class CalendarCourseListPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * Holds the last item onNext delivered. onCompleted reads it to build the ResultInfo, and it
     * stays set across later requests.
     */
    private Response<LiveCalendarCourseInfo> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public CalendarCourseListPresenter(Context mContext){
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
        // The cast throws ClassCastException unless the given view also implements ResultView.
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
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added to it later right
        // away, so later requests need a new one from onCreate.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void liveCalendarGetOne(Map<String, Object> map){
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may update the view. Adding it to the composite lets onStop cancel it.
        mCompositeSubscription.add(manager.liveCalendarGetOne(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<LiveCalendarCourseInfo>>()
                {

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion are exclusive terminal events, so a failed request
                        // reports only this fixed message and never onSuccess.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<LiveCalendarCourseInfo> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // The code becomes text by string concatenation, so 200 becomes "200". The
                        // data object is passed to the view unconverted.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode()+"");
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

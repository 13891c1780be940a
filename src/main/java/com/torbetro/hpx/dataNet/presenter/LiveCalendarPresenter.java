/*
 * Requests live-calendar data through DataManager and passes it to a ResultView. onCreate builds
 * the manager and the subscription container, attachView sets the callback, and liveCalendar runs
 * the call on the io scheduler with callbacks on the main thread. onNext stores each response, and
 * onCompleted wraps the stored one, with message, code and data, into a ResultInfo. onStop cancels
 * pending work.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.LiveCalendarInfo;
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

public class LiveCalendarPresenter implements BasePresenter {

    private ResultView netCallBack;
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Set by onNext and read in onCompleted; it persists across requests, so an empty completion
     * repeats the last calendar.
     */
    private Response<LiveCalendarInfo> resultService;

    public LiveCalendarPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // liveCalendar and onStop both need these objects, so onCreate has to run first.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            // RxJava cancels subscriptions added to an already unsubscribed container straight
            // away, so liveCalendar after onStop needs a fresh onCreate.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // A view not implementing ResultView makes this cast throw ClassCastException.
        this.netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void liveCalendar(Map<String, Object> map) {
        mCompositeSubscription.add(manager.liveCalendar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<LiveCalendarInfo>>() {
                    @Override
                    public void onCompleted() {
                        // When nothing was ever cached, completion triggers no callback.
                        if (resultService != null) {
                            ResultInfo resultInfo = new ResultInfo();
                            resultInfo.setMessage(resultService.getMessage());
                            resultInfo.setCode(resultService.getCode() + "");
                            resultInfo.setData(resultService.getData());
                            netCallBack.onSuccess(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a plain retry message, this one asks the user to check the
                        // network; the throwable is not passed on.
                        netCallBack.onError("请检查网络，请稍后重试~");
                    }

                    @Override
                    public void onNext(Response<LiveCalendarInfo> infoResponse) {
                        resultService = infoResponse;
                    }
                }));
    }
}

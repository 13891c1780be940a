/*
 * Loads one course's details off the main thread and delivers them to a ResultView on the main
 * thread. onCreate builds the DataManager and CompositeSubscription and must come before
 * getCourseDetail. attachView supplies the callback target before any reply. onStop cancels
 * outstanding requests. On code "200" the raw data is remapped with fastjson into a
 * CourseDetailEntity.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.entity.CourseDetailEntity;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseDetailPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * Last reply from onNext, read by onCompleted, and kept between requests.
     */
    private ResultObject resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public CourseDetailPresenter(Context mContext){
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
        // The view must implement ResultView or this cast throws ClassCastException.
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
        // An unsubscribed composite cancels later additions immediately, so a request after onStop
        // needs a fresh onCreate.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void getCourseDetail(Map<String, Object> map){
        // Work runs on the io scheduler and results are observed on the main thread. The composite
        // tracks the subscription so onStop can cancel it.
        mCompositeSubscription.add(manager.getCourseDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // Failure ends the stream, so the view receives this fixed message and no
                        // onSuccess.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(ResultObject response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // With no stored reply, nothing is reported.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode()+"");
                            // For a code other than "200", such as 404, the ResultInfo carries
                            // only message and code.
                            if(info.getCode().equals("200"))
                                info.setData(JSON.parseObject(resultService.getData().toJSONString(),CourseDetailEntity.class));
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

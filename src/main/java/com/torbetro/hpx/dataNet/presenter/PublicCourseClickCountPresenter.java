/*
 * Sends click-count requests in two ways, publicCourseClick and freeLookClick, and passes the
 * server's code and message to a ResultView. Each method hands the caller's map to a different
 * DataManager call, runs it on an IO thread, observes on the main thread and adds its subscription
 * to the one CompositeSubscription, so onStop cancels both kinds together. The observers of both
 * methods write to and read from the same resultService field. onCreate must come before either
 * method, and attachView must come before any response, because the callbacks use netCallBack.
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

/**公开课点击计数
 */

public class PublicCourseClickCountPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Written by onNext of either request method; only its message and code are read, and its
     * String data is never passed to the view.
     */
    private Response<String> resultService;
    private ResultView netCallBack;

    public PublicCourseClickCountPresenter(Context mContext) {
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
        // After this the composite stays unsubscribed, so any later click request is cancelled as
        // soon as it is added, unless onCreate creates a new composite.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // A view that is not a ResultView causes a ClassCastException here.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * The map goes unchanged to DataManager.publicCourseClick, and the result has no data, so the
     * ResultInfo carries only message and code.
     */
    public void publicCourseClick(Map<String,Object>map){
        mCompositeSubscription.add(manager.publicCourseClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code is converted to text by concatenation, so a code of 0
                            // becomes "0".
                            info.setCode(resultService.getCode() + "");
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error's details are not forwarded; the view gets one fixed message.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<String> result) {
                        resultService=result;
                    }
                }));
    }

    /**试听课程后的点击统计*/
    public void freeLookClick(Map<String,Object>map){
        // Follows the same flow as publicCourseClick but calls DataManager.freeLookClick, and its
        // onNext stores into the same shared resultService field.
        mCompositeSubscription.add(manager.freeLookClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode() + "");
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<String> result) {
                        resultService=result;
                    }
                }));
    }
}

/*
 * Loads the full list of public courses for a ResultView, using the caller's parameter map as the
 * request input. getAllPublicCourse runs the DataManager call on an IO thread and delivers
 * callbacks on the main thread. onNext keeps the emitted response, and onCompleted copies its
 * message, code and course list into a ResultInfo. onCreate must come before the request and
 * attachView must come before the response, and onStop cancels the subscription.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.entity.HomePublicCourseInfo;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取全部公开课列表
 */

public class PublicCourseListPresenter implements BasePresenter {
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;
    /**
     * The last response received; onCompleted builds a result from it only if it is non-null.
     */
    private Response<List<HomePublicCourseInfo>> resultService;

    public PublicCourseListPresenter(Context context) {
        this.mContext = context;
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
        // Cancels the request while it is in flight; after this, requests added to the same
        // composite are cancelled immediately.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The view must implement ResultView, otherwise the cast throws.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * The map entries are passed through unchanged to DataManager.getAllPublicCourse.
     */
    public void getAllPublicCourse(Map<String,Object>map){
        mCompositeSubscription.add(manager.getAllPublicCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<HomePublicCourseInfo>>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode()+"");
                            // The course list is handed over as it comes, so an empty list still
                            // reaches onSuccess.
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error detail reaches the view, only a fixed retry message.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<List<HomePublicCourseInfo>> result) {
                        resultService=result;
                    }
                }));
    }
}

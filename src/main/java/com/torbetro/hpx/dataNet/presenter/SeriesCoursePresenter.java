/*
 * Loads the course list of the current series for a ResultView from the caller's parameter map.
 * getSeriesCourse runs DataManager.getSeriesCourse on an IO thread and delivers callbacks on the
 * main thread. onNext stores the response, and onCompleted copies its message, code and course
 * list into a ResultInfo for onSuccess. onCreate must come first to build the manager and the
 * composite, attachView must come before any response, and onStop cancels the pending request.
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

/**获取当前系列课列表
 */

public class SeriesCoursePresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * The response from onNext; it is read only in onCompleted and only when it is non-null.
     */
    private Response<List<HomePublicCourseInfo>> resultService;
    private ResultView netCallBack;

    public SeriesCoursePresenter(Context mContext) {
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
        // Leaves the composite unsubscribed, so a later getSeriesCourse call is cancelled at once
        // unless onCreate runs again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast throws if the view is not a ResultView, and the callbacks fail while this field
        // is null.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void getSeriesCourse(Map<String,Object>map){
        // The map entries are forwarded unchanged to DataManager.getSeriesCourse.
        mCompositeSubscription.add(manager.getSeriesCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<HomePublicCourseInfo>>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode() + "");
                            // The list is forwarded as it comes; an empty series still produces
                            // onSuccess with an empty list.
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives a fixed message instead of the Throwable.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<List<HomePublicCourseInfo>> result) {
                        resultService=result;
                    }
                }));
    }
}

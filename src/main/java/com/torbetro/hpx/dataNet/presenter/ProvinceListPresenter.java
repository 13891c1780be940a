/*
 * Fetches the province list through DataManager and reports it to a ResultView, running the
 * request on an IO thread and the callbacks on the Android main thread. onCreate builds the
 * DataManager and the CompositeSubscription, so it must run before getProvinceList, and attachView
 * must run before any response arrives because every callback goes through netCallBack. The
 * observer stores each emitted response in resultService and turns it into a ResultInfo only once
 * the stream completes. onStop cancels whatever request is still pending.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.ProvinceInfo;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**获取省市列表*/
public class ProvinceListPresenter implements BasePresenter{
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;
    /**
     * Holds the response from onNext; onCompleted reads it only when it is non-null, so a stream
     * that completes without emitting gives the view no callback.
     */
    private Response<ProvinceInfo> resultService;

    public ProvinceListPresenter(Context context) {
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
        // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed and cancels
        // anything added to it later, so requests made after onStop are dropped at once unless
        // onCreate runs again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException if the view does not implement ResultView, and until this runs
        // netCallBack is null.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void getProvinceList(){
        mCompositeSubscription.add(manager.provinceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ProvinceInfo>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // Concatenating with an empty string gives the code as text; for
                            // example, a code of 200 becomes "200".
                            info.setCode(resultService.getCode()+"");
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is discarded, and the view always receives the same fixed
                        // message whatever the cause.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<ProvinceInfo> listResponse) {
                        resultService=listResponse;
                    }
                }));
    }
}

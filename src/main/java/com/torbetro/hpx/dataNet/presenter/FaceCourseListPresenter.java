/*
 * Retrieves a list of face course entries in the background and hands them unchanged to a
 * ResultView on the main thread. onCreate must be called before getFaceCourse, because it creates
 * the DataManager and the CompositeSubscription. The view must be attached before the reply
 * arrives. onStop cancels any outstanding request.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.bean.FaceCourseInfo;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceCourseListPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * The last list reply from onNext, read by onCompleted, and not cleared between requests.
     */
    private Response<List<FaceCourseInfo>> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public FaceCourseListPresenter(Context mContext){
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
        // Casting fails with ClassCastException if the view is not a ResultView.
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
        // After this, the composite cancels any later additions at once, so onCreate must run
        // again before the next request.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void getFaceCourse(Map<String, Object> map){
        // The request runs on an io thread, and the observer runs on the main thread so it can
        // touch the view. The composite lets onStop cancel it.
        mCompositeSubscription.add(manager.getFaceCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<FaceCourseInfo>>>()
                {

                    @Override
                    public void onError(Throwable e) {
                        // A failure delivers only this fixed message, and no success callback
                        // follows.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<List<FaceCourseInfo>> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // When no reply was stored, the view hears nothing.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code becomes text, for example 200 becomes "200". The list is
                            // passed as is, whatever its size.
                            info.setCode(resultService.getCode()+"");
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

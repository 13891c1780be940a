/*
 * Submits a course "zan" request in the background and passes the reply to a ResultView on the
 * main thread. onCreate must precede zanCourse, because it creates the DataManager and the
 * CompositeSubscription. attachView must supply the callback target before the reply lands. onStop
 * cancels requests still in progress.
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

public class CourseZanPresenter implements BasePresenter {

    private Context mContext;
    private DataManager manager;
    /**
     * The last reply from onNext, consumed by onCompleted and kept across requests.
     */
    private Response<String> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public CourseZanPresenter(Context mContext){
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
        // A view that is not a ResultView makes this cast throw ClassCastException.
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
        // Once unsubscribed, the composite cancels anything added later, so a new onCreate is
        // required before zanCourse works again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void zanCourse(Map<String, Object> map){
        // The call runs on an io thread and callbacks run on the main thread. Tracking it in the
        // composite lets onStop cancel it.
        mCompositeSubscription.add(manager.zanCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets only this fixed message, with no onSuccess after
                        // it.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // Without a stored reply, no callback fires.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode()+"");
                            // Data is turned into text by concatenation, so null data arrives as
                            // the string "null".
                            info.setData(resultService.getData()+"");
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

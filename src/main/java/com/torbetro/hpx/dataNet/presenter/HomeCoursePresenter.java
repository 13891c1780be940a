/*
 * Fetches public course data through DataManager and reports it to a ResultView. The raw data is
 * parsed with JsonParseUtils only when the response code is "200". onCreate creates the manager
 * and subscription container, and attachView stores the callback target. getPublicCourse
 * subscribes on the io scheduler and observes on the main thread, and onStop cancels pending
 * requests. onNext caches the ResultObject, and onCompleted builds the ResultInfo from it.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.JsonParseUtils;
import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeCoursePresenter implements BasePresenter {
    private ResultView netCallBack;
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Last ResultObject from onNext; kept between calls, so an empty completion reports the
     * earlier response again.
     */
    private ResultObject resultService;


    public HomeCoursePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // Required before getPublicCourse or onStop, which both dereference what is built here.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // An unsubscribed CompositeSubscription in RxJava cancels later additions immediately, so
        // requests after onStop need onCreate again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException when the view is not a ResultView.
        this.netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void getPublicCourse(Map<String, Object> map) {
        mCompositeSubscription.add(manager.getPublicCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>() {
                    @Override
                    public void onCompleted() {
                        if (resultService != null) {
                            ResultInfo resultInfo = new ResultInfo();
                            resultInfo.setMessage(resultService.getMessage());
                            resultInfo.setCode(resultService.getCode() + "");
                            // The code was stringified just above, so a code of 200 matches "200";
                            // for any other code the data is left unset and the view still gets
                            // onSuccess with only the message and code.
                            if (resultInfo.getCode().equals("200")) {
                                JsonParseUtils parseUtils = new JsonParseUtils();
                                resultInfo.setData(parseUtils.getHomeCourse(resultService.getData()));
                            }
                            netCallBack.onSuccess(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is dropped and only a fixed retry-later message reaches
                        // the view.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultObject infoResponse) {
                        resultService = infoResponse;
                    }
                }));
    }
}

/*
 * Fetches two ranking lists and passes the parsed result to a ResultView. Each request emits a
 * ResultObject, and its data is turned into view data by JsonParseUtils only in onCompleted:
 * getInformation for getRank and getRateRank for getRankRate. Each anonymous observer keeps its
 * own resultService field, so two requests running at once never read each other's result.
 * Requests run on an IO thread and callbacks on the main thread, and onStop cancels every request
 * through the CompositeSubscription created in onCreate, which must run before either method.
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

/**
 * 获取排行榜
 *
 */

public class ReportRankPresenter implements BasePresenter {
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;
    /**
     * Shadowed by a result field in each request's observer, whose data is parsed only in
     * onCompleted.
     */
    private ResultObject resultService;


    public ReportRankPresenter(Context mContext) {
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
        if (mCompositeSubscription.hasSubscriptions()) {
            // Once unsubscribed, the composite cancels any subscription added later, so both
            // ranking requests need onCreate to run again after onStop.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Both callbacks go through this reference, so it must be set before a response arrives,
        // and a view that is not a ResultView fails the cast.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }
    //获取不同维度排行榜
    public void getRank(Map<String,Object>map){
        // The map goes unchanged to DataManager.getRank, which requests the ranking for whichever
        // dimension the map describes.
        mCompositeSubscription.add(manager.getRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>() {
                    // A separate field for each getRank call that holds the last ResultObject from
                    // onNext; if nothing is emitted it stays null and onCompleted reports nothing.
                    private ResultObject resultService;

                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code is passed on as it is, without the empty-string
                            // concatenation that the Response-based presenters use.
                            info.setCode(resultService.getCode());
                            // Parsing runs on the main thread after completion, with a new
                            // JsonParseUtils for each result.
                            info.setData(new JsonParseUtils().getInformation(resultService.getData()));
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a parse failure raised inside onNext, ends here
                        // with the same fixed message.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultObject result) {
                        resultService=result;
                    }
                }));

    }
    //通过率排行榜
    public void getRankRate(Map<String,Object>map){
        // Same flow as getRank, except that DataManager.getRankRate supplies the data and
        // getRateRank parses it.
        mCompositeSubscription.add(manager.getRankRate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>() {
                    // Belongs to this observer alone, so the pass-rate result is kept apart from
                    // any getRank result.
                    private ResultObject resultService;

                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode());
                            info.setData(new JsonParseUtils().getRateRank(resultService.getData()));
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultObject result) {
                        resultService=result;
                    }
                }));

    }
}

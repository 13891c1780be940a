/*
 * Requests a class info list through DataManagerGroup off the main thread and reports it to a
 * ResultView on the main thread. onCreate must precede getClassInfoList, because it creates the
 * manager and the subscription holder. The view must be attached before the reply, and onStop
 * cancels pending work. Raw data is converted into a list only when the reply's code is "200".
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.JsonParseUtils;
import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.model.ResultObject;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClassInfoPresenter implements BasePresenter {

    private Context mContext;
    private DataManagerGroup manager;
    /**
     * The last reply seen by onNext. onCompleted reads it, and it is not cleared between requests.
     */
    private ResultObject resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public ClassInfoPresenter(Context mContext){
        this.mContext  = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManagerGroup(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException if the view is not a ResultView.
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
        // After this the composite stays unsubscribed and cancels any later additions at once, so
        // onCreate must run again before a new request.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void getClassInfoList(Map<String, Object> map){
        // The network call runs on an io thread, and the observer runs on the main thread. Keeping
        // the subscription in the composite lets onStop cancel it.
        mCompositeSubscription.add(manager.getClassInfoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObject>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // On failure only this fixed message reaches the view, and onCompleted
                        // does not follow.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(ResultObject response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // If no reply was ever stored, the view gets neither callback.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode()+"");
                            // Data is parsed only when the code text equals "200". A code of 500,
                            // for example, yields a ResultInfo with message and code but no data.
                            if(info.getCode().equals("200"))
                                info.setData(new JsonParseUtils().getClassInfoList(resultService.getData()));
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

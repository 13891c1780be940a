/*
 * Deletes a notice through DataManagerGroup off the main thread and reports the outcome to a
 * ResultView on the main thread. onCreate must run before deleteNotice, because it builds the
 * manager and the CompositeSubscription. attachView must run before the reply, because callbacks
 * go through netCallBack. onStop cancels a deletion still pending.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.ResultArray;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeleteNoticePresenter implements BasePresenter {

    private Context mContext;
    private DataManagerGroup manager;
    /**
     * Stores the last reply from onNext for onCompleted to read, and it persists across calls.
     */
    private ResultArray resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public DeleteNoticePresenter(Context mContext){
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
        // ClassCastException is thrown if the view does not implement ResultView.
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
        // An unsubscribed composite immediately cancels later additions, so a new deletion needs
        // onCreate called again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void deleteNotice(Map<String, Object> map){
        // The call runs on the io scheduler with callbacks on the main thread. The composite holds
        // the subscription so onStop can cancel it.
        mCompositeSubscription.add(manager.deleteNotice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // Errors end the stream with only this fixed message reaching the view.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(ResultArray response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // If nothing was stored, no callback is made.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // Only message and code are forwarded, with the code as text, so 200
                            // becomes "200". The ResultArray's contents are not passed on.
                            info.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

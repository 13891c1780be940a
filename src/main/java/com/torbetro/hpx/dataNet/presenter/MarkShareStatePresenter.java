/*
 * Sends a share-state update through DataManager and tells a ResultView how it went. onCreate
 * creates the manager and the CompositeSubscription, and attachView sets the callback target.
 * setShare subscribes on the io scheduler and observes on the main thread, and onStop cancels
 * pending calls. onNext stores the response, and onCompleted reports only its message and code;
 * the String data is never forwarded.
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

public class MarkShareStatePresenter implements BasePresenter {
    private ResultView netCallBack;
    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Cached by onNext for onCompleted and not cleared between calls, so an empty completion
     * re-reports the previous outcome.
     */
    private Response<String> resultService;
    public MarkShareStatePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // Must be called before setShare or onStop, both of which use these objects.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // In RxJava a CompositeSubscription that has been unsubscribed cancels every later add
        // immediately, so setShare after onStop needs onCreate again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException if the view is not a ResultView.
        this.netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void setShare(Map<String, Object> map) {
        mCompositeSubscription.add(manager.setShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                                      @Override
                                      public void onCompleted() {
                                          // No callback is sent if completion arrives with nothing
                                          // cached.
                                          if (resultService != null) {
                                              ResultInfo resultInfo = new ResultInfo();
                                              resultInfo.setMessage(resultService.getMessage());
                                              // The code becomes a string, so 200 turns into
                                              // "200"; no data is set on the ResultInfo.
                                              resultInfo.setCode(resultService.getCode() + "");
                                              netCallBack.onSuccess(resultInfo);
                                          }
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // The throwable is dropped and the view receives a fixed
                                          // retry-later message.
                                          netCallBack.onError("请稍后重试！！！");
                                      }

                                      @Override
                                      public void onNext(Response<String> infoResponse) {
                                          resultService = infoResponse;
                                      }
                                  }

                ));
    }
}

/*
 * Sends four group requests through DataManagerGroup (topGroup, seeAdminGroup, bannedGroup and
 * remindGroup), each built from a parameter map supplied by the caller. Each method subscribes on
 * the IO scheduler and observes on the main thread. Each also adds its subscription to one
 * CompositeSubscription, so onStop cancels every pending request together. All four observers
 * share resultService: onNext stores the reply, and onCompleted wraps its message and code in a
 * ResultInfo for the view given to attachView. onCreate must run before any request.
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

public class TopGroupPresenter implements BasePresenter {

    private Context mContext;
    // 结果回调
    private ResultView netCallBack;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Shared by all four requests. When two requests overlap, each onCompleted reports whichever
     * reply onNext stored last, even if that reply came from the other request.
     */
    private ResultArray resultService;

    public TopGroupPresenter(Context mContext) {
        this.mContext=mContext;

    }


    @Override
    public void onCreate() {
        manager = new DataManagerGroup(mContext);
        mCompositeSubscription = new CompositeSubscription();//初始化订阅者
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if(mCompositeSubscription.hasSubscriptions()){
            // unsubscribe closes the composite. A request sent after onStop is cancelled at once
            // unless onCreate has run again.
            mCompositeSubscription.unsubscribe();//登出所有已经订阅过的事件
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The view must implement ResultView, or this cast throws ClassCastException.
        netCallBack=(ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    /**
     * 置顶群
     */
    public void setTopGroup(Map<String,Object> mHashMap) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.topGroup(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        // The null check skips the callback only when no reply has ever arrived.
                        // Once any request has succeeded, later completions always report
                        // something.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            // The code is converted to its String form before it is handed to
                            // ResultInfo.
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure cause is discarded, and the view only receives the fixed
                        // retry text.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        // Overwrites the shared field, which may hold a reply from a different
                        // request.
                        resultService = serviceResultLogin;
                    }
                })
        );
    }

    /**
     * 查看群管理
     */
    public void setLookAdmin(Map<String,Object> mHashMap) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.seeAdminGroup(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        // Only the message and code are copied. Any other content of the admin
                        // reply never reaches the view.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same fixed retry text as the other requests, so the view cannot tell
                        // which action failed.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        // Stores into the same field that setTopGroup and the other methods use.
                        resultService = serviceResultLogin;
                    }
                })
        );
    }

    /**
     * 禁言群
     */
    public void setShutUp(Map<String,Object> mHashMap) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.bannedGroup(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        // A successful mute request reports through the same onSuccess callback as
                        // the other three actions.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is not passed on to the view.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        resultService = serviceResultLogin;
                    }
                })
        );
    }

    /**
     * 消息提醒
     */
    public void setRemindMsg(Map<String,Object> mHashMap) {
        //noinspection unchecked
        mCompositeSubscription.add(manager.remindGroup(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                    @Override
                    public void onCompleted() {
                        // The reminder reply is reduced to its message and code, exactly like the
                        // other three actions.
                        if (resultService != null) {
                            ResultInfo mResultInfo=new ResultInfo();
                            mResultInfo.setMessage(resultService.getMessage());
                            mResultInfo.setCode(resultService.getCode()+"");
                            netCallBack.onSuccess(mResultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(ResultArray serviceResultLogin) {
                        // The last writer wins if several requests are in flight at once.
                        resultService = serviceResultLogin;
                    }
                })
        );
    }

}

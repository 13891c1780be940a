/*
 * Runs four group-admin requests through DataManagerGroup: removing a member, muting one, a member
 * applying to a group, and approving an application. Each reports only a message and code to one
 * ResultView. onCreate builds the manager and one CompositeSubscription shared by all four. Every
 * request subscribes on the io scheduler and observes on the main thread. Its observer writes
 * onNext's response into the single resultService field and reads it back in onCompleted, so
 * requests running at the same time share that state. onStop cancels whatever is pending.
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

public class MemberManagePresenter implements BasePresenter {
    private ResultView netCallBack;
    private Context mContext;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * One field for all four requests: whichever onNext ran last decides what any onCompleted
     * reports. For example, if removeGroupMember and shutUpOne overlap and the mute response
     * arrives second, the removal's completion reports the mute's message and code. The field is
     * never cleared, so a completion without an item repeats the last response.
     */
    private ResultArray resultService;
    public MemberManagePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // All four request methods and onStop use these objects, so this must run first.
        manager = new DataManagerGroup(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // If nothing was ever added, the container stays usable. Once it has been unsubscribed,
        // RxJava cancels any later add at once, so every request method needs onCreate again after
        // onStop.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException for a view that is not a ResultView; all four requests report
        // to this same target.
        this.netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /**
     * The view learns the outcome only from the code and message, since no data is copied into the
     * ResultInfo.
     */
    public void removeGroupMember(Map<String, Object> map) {
        mCompositeSubscription.add(manager.removeGroupMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                               @Override
                               public void onCompleted() {
                                   // Skipped only while no request has ever emitted; after that,
                                   // any completion finds some cached response.
                                   if (resultService != null) {
                                       ResultInfo resultInfo = new ResultInfo();
                                       resultInfo.setMessage(resultService.getMessage());
                                       // The code is turned into text, so 200 becomes "200".
                                       resultInfo.setCode(resultService.getCode() + "");
                                       netCallBack.onSuccess(resultInfo);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Every one of the four observers discards the throwable and
                                   // sends this same fixed retry-later text.
                                   netCallBack.onError("请稍后重试！！！");
                               }

                               @Override
                               public void onNext(ResultArray infoResponse) {
                                   resultService = infoResponse;
                               }
                           }

                ));
    }

    /**
     * Works like removeGroupMember, but calls manager.shutUpOne and reports through the same
     * shared field and view.
     */
    public void shutUpOne(Map<String, Object> map) {
        mCompositeSubscription.add(manager.shutUpOne(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                               @Override
                               public void onCompleted() {
                                   // This may read a response written by another of the class's
                                   // requests if their callbacks interleave.
                                   if (resultService != null) {
                                       ResultInfo resultInfo = new ResultInfo();
                                       resultInfo.setMessage(resultService.getMessage());
                                       resultInfo.setCode(resultService.getCode() + "");
                                       netCallBack.onSuccess(resultInfo);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError("请稍后重试！！！");
                               }

                               @Override
                               public void onNext(ResultArray infoResponse) {
                                   resultService = infoResponse;
                               }
                           }

                ));
    }


    /**
     * Follows the same pattern for manager.memberApplyGroup; the view cannot tell which of the
     * four requests an onSuccess or onError belongs to.
     */
    public void memberApplyGroup(Map<String, Object> map) {
        mCompositeSubscription.add(manager.memberApplyGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                               @Override
                               public void onCompleted() {
                                   // The cached value may come from this request or from an
                                   // overlapping one, because the field is shared.
                                   if (resultService != null) {
                                       ResultInfo resultInfo = new ResultInfo();
                                       resultInfo.setMessage(resultService.getMessage());
                                       resultInfo.setCode(resultService.getCode() + "");
                                       netCallBack.onSuccess(resultInfo);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError("请稍后重试！！！");
                               }

                               @Override
                               public void onNext(ResultArray infoResponse) {
                                   resultService = infoResponse;
                               }
                           }

                ));
    }


    /**
     * Same flow for manager.applyGroupPass; it reports message and code only, with no data.
     */
    public void applyGroupPass(Map<String, Object> map) {
        mCompositeSubscription.add(manager.applyGroupPass(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultArray>() {
                               @Override
                               public void onCompleted() {
                                   // Reads the shared cache, so it reflects whichever onNext ran
                                   // most recently.
                                   if (resultService != null) {
                                       ResultInfo resultInfo = new ResultInfo();
                                       resultInfo.setMessage(resultService.getMessage());
                                       resultInfo.setCode(resultService.getCode() + "");
                                       netCallBack.onSuccess(resultInfo);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   netCallBack.onError("请稍后重试！！！");
                               }

                               @Override
                               public void onNext(ResultArray infoResponse) {
                                   resultService = infoResponse;
                               }
                           }

                ));
    }
}

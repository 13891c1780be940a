/*
 * Runs a group-member search through DataManagerGroup and reports the result to a ResultView.
 * onCreate creates the manager and subscription container, attachView stores the callback target,
 * and searchGroupMember subscribes on the io scheduler while observing on the main thread. onNext
 * only caches the response; onCompleted converts that cache into a ResultInfo, and onStop cancels
 * pending calls.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helperGroup.DataManagerGroup;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;

import im.entity.GroupMemberInfo;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberSearchPresenter implements BasePresenter {

    private ResultView netCallBack;
    private Context mContext;
    private DataManagerGroup manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds the last response seen by onNext and is kept across searches, so a search that
     * completes empty re-sends the previous results.
     */
    private Response<List<GroupMemberInfo>> resultService;

    public GroupMemberSearchPresenter(Context context) {
        this.mContext = context;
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
    public void onStop() {
        // Unsubscribing an RxJava CompositeSubscription also cancels anything added to it
        // afterwards, so searches after onStop are cancelled at once unless onCreate runs again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException for a view that is not a ResultView.
        this.netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public void searchGroupMember(Map<String, Object> map) {
        mCompositeSubscription.add(manager.searchGroupMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<GroupMemberInfo>>>() {
                    @Override
                    public void onCompleted() {
                        // No callback is sent when the stream ends without any response having
                        // been cached.
                        if (resultService != null) {
                            ResultInfo resultInfo = new ResultInfo();
                            resultInfo.setMessage(resultService.getMessage());
                            // The code is stringified, so 200 becomes "200".
                            resultInfo.setCode(resultService.getCode() + "");
                            resultInfo.setData(resultService.getData());
                            netCallBack.onSuccess(resultInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error detail is discarded and the view gets a fixed retry-later
                        // text.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<List<GroupMemberInfo>> infoResponse) {
                        resultService = infoResponse;
                    }
                }));
    }
}

/*
 * Loads the group manager list through DataManagerGroup in the background and passes the members
 * to a ResultView on the main thread. onCreate must precede getGroupManagerList, because it
 * creates the manager and the CompositeSubscription. The view must be attached before the reply,
 * because every callback uses netCallBack. onStop cancels work still in flight.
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

public class GroupManagerListPresenter implements BasePresenter {

    private Context mContext;
    private DataManagerGroup manager;
    /**
     * Last reply from onNext, read by onCompleted, and not reset between requests.
     */
    private Response<List<GroupMemberInfo>> resultService;
    private CompositeSubscription mCompositeSubscription;
    private ResultView netCallBack;

    public GroupManagerListPresenter(Context mContext){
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
        // ClassCastException is raised if the view is not a ResultView.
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
        // Once unsubscribed, the composite cancels anything added later, so onCreate must run
        // again before fetching anew.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void getGroupManagerList(Map<String, Object> map){
        // The fetch runs on an io thread and callbacks run on the main thread. Holding it in the
        // composite lets onStop cancel it.
        mCompositeSubscription.add(manager.getGroupManagerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<GroupMemberInfo>>>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch reports only this fixed message, and no success call
                        // follows.
                        netCallBack.onError("\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01\uff01\uff01");
                    }

                    @Override
                    public void onNext(Response<List<GroupMemberInfo>> response) {
                        resultService = response;
                    }

                    @Override
                    public void onCompleted() {
                        // Without a stored reply, neither callback runs.
                        if(resultService != null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            // The code is converted to text, so 200 becomes "200". The member list
                            // is handed over unchanged, including when it is empty.
                            info.setCode(resultService.getCode()+"");
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }
                }));
    }
}

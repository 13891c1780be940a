/*
 * Requests a ShareInfo from DataManager.getShareData using the caller's map and returns it to a
 * ResultView wrapped in a ResultInfo. The call runs on an IO thread, onNext keeps the emitted
 * response, and onCompleted on the main thread copies its message, code and ShareInfo into the
 * result. onCreate must run before getShareData, attachView before any response, and onStop
 * cancels the request through the CompositeSubscription.
 */
package com.torbetro.hpx.dataNet.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.dataNet.helper.DataManager;
import com.torbetro.hpx.dataNet.model.Response;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.dataNet.view.View;
import com.torbetro.hpx.share.ShareInfo;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/*用于分享前获取分享参数*/
public class ShareInfoPresenter implements BasePresenter{

    private Context mContext;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds the last response; when it is null at completion, the view gets no success callback.
     */
    private Response<ShareInfo> resultService;
    private ResultView netCallBack;
    public ShareInfoPresenter(Context mContext) {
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
        // After unsubscribe, requests added to this composite are cancelled immediately until
        // onCreate replaces it.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException for a view that does not implement ResultView.
        netCallBack = (ResultView) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    public  void getShareData(Map<String,Object>map){
        // The map is passed unchanged to DataManager.getShareData.
        mCompositeSubscription.add(manager.getShareData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ShareInfo>>() {
                    @Override
                    public void onCompleted() {
                        if(resultService!=null){
                            ResultInfo info=new ResultInfo();
                            info.setMessage(resultService.getMessage());
                            info.setCode(resultService.getCode() + "");
                            // The ShareInfo is handed to the view as data, to be read by whatever
                            // handles onSuccess.
                            info.setData(resultService.getData());
                            netCallBack.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Whatever went wrong, the view receives the same fixed retry message.
                        netCallBack.onError("请稍后重试！！！");
                    }

                    @Override
                    public void onNext(Response<ShareInfo> result) {
                            resultService=result;
                    }
                }));
    }
}

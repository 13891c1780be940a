/*
 * Requests STS data from the AI service with the JWT as a Bearer header, and returns the parsed
 * GetSTSBean through returnOSSData. A dialog is shown during the GET and dismissed before the
 * result is parsed and delivered. A failed request delivers null, so the subclass must check for
 * it before reading any field.
 */
package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ai.GetSTSBean;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.UUID;

public abstract class AIGetSTSEntry {
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnOSSData(GetSTSBean getSTSBean);

    public void getOSSData(BaseActivity baseActivity, String jwt) {
        mCustomDialogUtil.showDialog(baseActivity);
        RequestParams params = new RequestParams();
        // The Authorization header and a fresh random uuid query parameter follow the same pattern
        // as the other AI requests here.
        params.addHeader("Authorization", "Bearer " + jwt);
        params.addQueryStringParameter("uuid", UUID.randomUUID().toString());
        baseActivity.requestData(HttpRequest.HttpMethod.GET, "https://chat-service.example/hyper/get-sts-android", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mCustomDialogUtil.dismissDialog();
                // The whole reply is mapped onto GetSTSBean and passed on unchanged.
                GetSTSBean getSTSBean = new Gson().fromJson(responseInfo.result, GetSTSBean.class);
                returnOSSData(getSTSBean);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mCustomDialogUtil.dismissDialog();
                returnOSSData(null);
            }
        });
    }
}

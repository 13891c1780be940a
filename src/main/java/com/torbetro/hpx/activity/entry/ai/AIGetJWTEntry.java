/*
 * Fetches a token for the stored user with a GET request through the activity's requestData helper
 * and passes it to the subclass through returnJWT. A progress dialog is shown before the request
 * and dismissed before the result is handed on. The token is the data field of the JSON reply, and
 * on failure an empty string is passed instead.
 */
package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.ai.JWTBean;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.UUID;

public abstract class AIGetJWTEntry {
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnJWT(String jwt);

    public void getJWTData(BaseActivity baseActivity) {
        mCustomDialogUtil.showDialog(baseActivity);
        RequestParams params = new RequestParams();
        // User.getUser() must return a user here, because its id is sent as the user_id query
        // parameter.
        params.addQueryStringParameter("user_id", User.getUser().getU_id());
        params.addQueryStringParameter("uuid", UUID.randomUUID().toString());
        baseActivity.requestData(HttpRequest.HttpMethod.GET, "https://chat-service.example/hyper/fetch-jwt-token", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is mapped onto JWTBean and only its data string is kept.
                String jwt = new Gson().fromJson(responseInfo.result, JWTBean.class).getData();
                mCustomDialogUtil.dismissDialog();
                returnJWT(jwt);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mCustomDialogUtil.dismissDialog();
                // An empty string signals failure to the subclass.
                returnJWT("");
            }
        });
    }
}

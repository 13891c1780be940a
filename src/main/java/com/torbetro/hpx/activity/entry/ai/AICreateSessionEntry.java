/*
 * Asks the AI service to open a new chat session seeded with a question, and hands the resulting
 * session id to the subclass through returnSession. Callers subclass it and pass a JWT and the
 * question. A transport failure reports an empty string. A non-success HTTP result or an
 * unparseable body reports nothing, so returnSession is not called in those cases.
 */
package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ai.CreateSessionBean;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AICreateSessionEntry {
    /**
     * Each callback path ends by dismissing this dialog; nothing in this class shows it.
     */
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnSession(String session);

    public void getCreateSession(BaseActivity baseActivity, String jwt, String question) {
        Map<String, Object> map = new HashMap<>();
        map.put("question", question);
        // The JWT goes as a Bearer token, and a fresh random UUID string is sent as the second
        // argument of each request.
        Call<ResponseBody> call = Api.getDefaultAI().createSession("Bearer " + jwt, UUID.randomUUID().toString(), map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode result = new HttpResultCode(baseActivity, response);
                if (result.isSuccess()) {
                    try {
                        String string = response.body().string();
                        // Gson maps the body onto CreateSessionBean, and only its session_id is
                        // passed on.
                        CreateSessionBean createSessionBean = new Gson().fromJson(string, CreateSessionBean.class);
                        String session_id = createSessionBean.getSession_id();
                        returnSession(session_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mCustomDialogUtil.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // An empty string marks a network failure for the subclass.
                returnSession("");
                mCustomDialogUtil.dismissDialog();
            }
        });
    }
}

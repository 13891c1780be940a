/*
 * Tells the AI service to end a chat session and reports the outcome as a boolean through
 * returnEndChatStatus. The request carries the session id in its body, the JWT as a Bearer token
 * and a random UUID. The result is true only when HttpResultCode judges the response a success,
 * and the body is never read.
 */
package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.util.CustomDialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AIEndChatEntry {
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnEndChatStatus(boolean endChat);

    public void getEndChat(BaseActivity baseActivity, String jwt, String session) {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", session);
        Call<ResponseBody> call = Api.getDefaultAI().endChat("Bearer " + jwt, UUID.randomUUID().toString(), map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode result = new HttpResultCode(baseActivity, response);
                returnEndChatStatus(result.isSuccess());
                mCustomDialogUtil.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network error and a non-success response look the same to the caller: both
                // give false.
                returnEndChatStatus(false);
                mCustomDialogUtil.dismissDialog();
            }
        });
    }
}

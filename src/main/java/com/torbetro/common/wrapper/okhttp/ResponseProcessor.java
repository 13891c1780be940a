/*
 * Turns a buffered OkHttp response into exactly one success or error call on a
 * ResponseHandlerListener. processor reads the HTTP status, then the code and message of the body,
 * and parseData builds the result from the data field. The listener is called directly when
 * processor already runs on the main thread, and is posted to the main thread otherwise.
 */
package com.torbetro.common.wrapper.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a reply of the form {"code":200,"message":"...","data":...} and reports it to the
 * listener on the main thread: code 200 as success, with data read into the request's response
 * class, anything else as an error with the code and message.
 */
public class ResponseProcessor {

    public static final int SUCCESS_CODE = 200;

    public static void processor(BaseRequestEntity request, Response response, Context context, final ResponseHandlerListener listener) {
        final String action = request.getAction();
        // The HTTP status and reason start out as the error. They are kept when the status is not
        // 2xx or there is no body, so a 404 reports 404 and its reason phrase.
        int errorCode = response.code();
        String errorMsg = response.message();
        BaseResponseEntity result = null;
        try {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                JSONObject json = JSON.parseObject(body.string());
                errorCode = json.getIntValue("code");
                errorMsg = json.getString("message");
                // A body code other than 200 leaves result null, so the listener gets that code
                // and the message from the body.
                if (errorCode == SUCCESS_CODE) {
                    result = parseData(json.get("data"), request.getResponseClass());
                }
            }
        } catch (Exception e) {
            // Parse failures, including body text that is not a JSON object, are reported as code
            // 0 with the exception message, the same code BaseFragment uses for network failures.
            errorCode = 0;
            errorMsg = e.getMessage();
        }
        final BaseResponseEntity success = result;
        final int code = errorCode;
        final String msg = errorMsg;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (success != null) {
                    listener.handleSuccessResponse(action, success);
                } else {
                    listener.handleErrorResponse(action, code, msg);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(context.getMainLooper()).post(deliver);
        }
    }

    private static BaseResponseEntity parseData(Object data, Class<?> responseClass) throws Exception {
        // An array always gives a plain BaseResponseEntity that holds the list, with each element
        // read as responseClass, even when responseClass is not a BaseResponseEntity.
        if (data instanceof JSONArray) {
            BaseResponseEntity entity = new BaseResponseEntity();
            entity.setResponseList(((JSONArray) data).toJavaList(responseClass));
            return entity;
        }
        // A response class outside the BaseResponseEntity hierarchy yields an empty entity when
        // the data is an object or missing.
        if (!BaseResponseEntity.class.isAssignableFrom(responseClass)) {
            return new BaseResponseEntity();
        }
        if (data instanceof JSONObject) {
            return (BaseResponseEntity) ((JSONObject) data).toJavaObject(responseClass);
        }
        // Missing or scalar data gives a fresh instance from the no-argument constructor, so a
        // success always has a non-null result. If construction throws, processor reports it as
        // code 0.
        return (BaseResponseEntity) responseClass.newInstance();
    }
}

/*
 * Sends the message-module HTTP calls and hands their results to an OnRequestListener.
 * checkVersion and gotoDetail both POST through DataRequester; on success the body is logged and
 * passed to onSucceed from a ThreadPoolManager thread rather than the thread that delivered the
 * response, and on failure onError is called. getMessage builds its request parameters from the
 * version found in the locally saved message data.
 */
package com.torbetro.hpx.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ThreadPoolManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class BrokerBaseRequest {
    /**
     * Message data loaded by the last getMessage call; it keeps its previous value when the saved
     * JSON is empty or fails to parse.
     */
    MessageBean localBean = null;

    public void getMessage(String alias, String version, OnRequestListener resultObserver) {
        String jsonFromSD = JsonUtil.getJsonFromSD("message_data");
        if (!TextUtils.isEmpty(jsonFromSD)) {
            try {
                localBean = JSON.parseObject(jsonFromSD, MessageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (localBean == null) {
            localBean = new MessageBean();
        }
        Map params = new HashMap();
        params.put("alias", alias);
        // A missing local version is sent as "0"; for example, with no saved file the parameters
        // are the alias and version "0".
        params.put("version", TextUtils.isEmpty(localBean.version) ? "0" : localBean.version);
        KLog.i("-------", "---获取推送信息----" + JsonUtil.strToJsonObj(params));
    }

    public void checkVersion(String url, final OnRequestListener resultObserver) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url(url)
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        // Because of this hand-off, listener code that touches views has to post
                        // back to the main thread itself.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String result = responseInfo.result;
                                KLog.json(result);
                                if (resultObserver != null) {
                                    resultObserver.onSucceed(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (resultObserver != null) {
                            resultObserver.onError();
                        }
                    }
                });
    }

    public void gotoDetail(String pageid, String url, final OnRequestListener resultObserver) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url(url)
                .addParams("pageid", pageid)
                .build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String result = responseInfo.result;
                                KLog.json(result);
                                if (resultObserver != null) {
                                    resultObserver.onSucceed(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (resultObserver != null) {
                            resultObserver.onError();
                        }
                    }
                });
    }

    public void getActMsg(String alias, OnRequestListener resultObserver) {
    }


    /**
     * onSucceed and onFailed must be implemented; onError is an optional no-op hook, and because
     * it is package-private it can only be overridden from this package.
     */
    public static abstract class OnRequestListener {
        public abstract void onSucceed(String result);

        public abstract void onFailed(int code);

        void onError() {
        }
    }
}

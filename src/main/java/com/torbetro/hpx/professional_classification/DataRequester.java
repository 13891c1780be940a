/*
 * Sends HTTP requests through one shared HttpUtils_2 created with a 20000 ms timeout. A caller
 * fills a Builder with a method, url and params, and create() attaches that builder to the single
 * DataRequester and returns it. requestData then sends using whichever builder was attached last,
 * so create() and requestData are meant to be called back to back. One overload hands the raw
 * callback to the HTTP layer; the other parses the response's "data" field into the observer's
 * type argument.
 */
package com.torbetro.hpx.professional_classification;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.CacheManager;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRequester {

    private final HttpUtils_2 httpUtils;
    private Builder builder;

    /**
     * Runs once, when Holder is first loaded. It turns off the shared static cache for GET and
     * POST and clears it, so those responses are fetched from the network.
     */
    private DataRequester() {
        httpUtils = new HttpUtils_2(20000);

        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        HttpUtils_2.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        HttpUtils_2.sHttpCache.clear();
    }

    private DataRequester setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Returns the same instance each time and swaps in the given builder, so every requester
     * shares one builder slot.
     */
    private static DataRequester getInstance(Builder builder) {
        return Holder.INSTANCE
                .setBuilder(builder);
    }

    public static class Builder {

        /**
         * GET is the default method, so a builder that never calls method() sends its params as a
         * query string.
         */
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;

        String url;
        RequestParams params = new RequestParams();

        public Builder method(HttpRequest.HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }


        /**
         * Where a parameter goes depends on the method at the time of the call: POST puts it in
         * the body, and any other method puts it in the query string. Set method() before
         * addParams, because parameters added earlier are not moved.
         */
        public Builder addParams(String key, String value) {
            Log.d(url, "addParams: key = " + key + ", value = " + value);
            if (method == HttpRequest.HttpMethod.GET) {
                params.addQueryStringParameter(key, value);
            } else if (method == HttpRequest.HttpMethod.POST) {
                params.addBodyParameter(key, value
                );
            }else {
                params.addQueryStringParameter(key, value);
            }
            return this;
        }

        /**
         * Replaces the whole params object, dropping anything added with addParams before this
         * call.
         */
        public Builder setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * Returns the same builder unchanged, so that call chains can read build().create().
         */
        public Builder build() {
            return this;
        }

        public DataRequester create() {
            return getInstance(this);
        }
    }

      /* 内部类实现单例：
       线程安全：线程的安全性实质上是由虚拟机保证的
       延迟加载：调用getInstance()时导致Holder类的加载，所以，可以一定程度上保证了延迟加载的特性*/

    private static final class Holder{
        private final static DataRequester INSTANCE = new DataRequester();
    }

    /**
     * Passes the callback straight to HttpUtils_2 with no parsing or status check.
     */
    public <T>  void requestData(RequestCallBack<T> ipRequestCallBack){


        httpUtils.send(builder.method,
                builder.url, builder.params,
                ipRequestCallBack
        );
    }

    /**
     * Only a "result" of 0 reaches result(). A non-zero result calls error().
     * A missing "data" or "result" key throws JSONException and calls error().
     */
    public <T>  void requestData(final CacheManager.SingleBeanResultObserver<T> resultObserver){
        httpUtils.send(builder.method,
                builder.url,
                builder.params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        KLog.json(responseInfo.result);

                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String data = object.getString("data");
                            int result = object.getInt("result");

                            // The target class comes from the observer's anonymous subclass type
                            // argument, so the observer must be created as, for example, new
                            // SingleBeanResultObserver<Bean>(){...}. fastjson then parses the
                            // "data" string into that class.
                            if (result==0) {
                                @SuppressWarnings("unchecked")
                                T t = (T) JSON.parseObject(data, ((Class) ((ParameterizedType) resultObserver.getClass().getGenericSuperclass()).getActualTypeArguments()[0]));

                                if (resultObserver != null) {
                                    resultObserver.result(t);
                                }
                            } else if (resultObserver != null) {
                                resultObserver.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();

                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }
}

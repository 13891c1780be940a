/*
 * Follows the same singleton pattern as the course API helper, but for the group API host and with
 * its own converter factory. Every response body of RetrofitServiceGroup therefore goes through
 * CustomResponseConverter rather than the plain Gson converter. getInstance builds it once under
 * the class lock, and getServer returns a service proxy.
 */
package com.torbetro.hpx.dataNet.helperGroup;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 群组接口（RetrofitServiceGroup）的 Retrofit：返回内容先解密，再由 CustomResponseConverter 检查 FLAG 并解析
 */
public class RetrofitHelperGroup {
    public static final String BASE_URL = "https://imapi.learn-portal.example";

    private static RetrofitHelperGroup instance;
    private Context mContext;
    private Retrofit mRetrofit;

    private RetrofitHelperGroup(Context context) {
        mContext = context.getApplicationContext();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new CustomConverterFactory(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitHelperGroup getInstance(Context context) {
        // Only the first caller's context is kept; later ones are ignored.
        if (instance == null) {
            instance = new RetrofitHelperGroup(context);
        }
        return instance;
    }

    public RetrofitServiceGroup getServer() {
        return mRetrofit.create(RetrofitServiceGroup.class);
    }

    /**
     * Overrides only responseBodyConverter, so request bodies get no converter from this factory.
     */
    private static class CustomConverterFactory extends Converter.Factory {
        private final Gson gson;

        CustomConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Looks up a Gson TypeAdapter for the declared return type of each service method and
            // hands it, together with the Gson instance, to CustomResponseConverter for parsing.
            return new CustomResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
        }
    }
}

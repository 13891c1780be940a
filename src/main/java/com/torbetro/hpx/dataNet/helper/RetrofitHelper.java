/*
 * Process-wide singleton that builds one Retrofit for the course and live API. It uses OkHttp with
 * 30-second connect, read and write timeouts, basic request logging, Gson conversion and RxJava
 * call adapters. getInstance creates it on the first call under the class lock, and getServer
 * hands out a RetrofitService proxy from it.
 */
package com.torbetro.hpx.dataNet.helper;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 课程、直播等接口（RetrofitService）的 Retrofit
 */
public class RetrofitHelper {
    public static final String BASE_URL = "https://v52.learn-portal.example";

    private static RetrofitHelper instance;
    private Context mContext;
    private Retrofit mRetrofit;

    private RetrofitHelper(Context context) {
        // The application context is kept rather than the caller's, because the singleton outlives
        // any single Activity.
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
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitHelper getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new RetrofitHelper(context);
        }
        return instance;
    }

    public RetrofitService getServer() {
        // Retrofit.create builds a new proxy on each call, so callers may cache the result.
        return mRetrofit.create(RetrofitService.class);
    }
}

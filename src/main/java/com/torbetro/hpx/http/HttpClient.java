/*
 * Builds and caches Retrofit instances, one per static slot, each with its own OkHttp client. A
 * getIns method builds its instance on the first call using the given URL, then returns that
 * instance and ignores any later URL. Every client has 30-second read, connect and write timeouts,
 * request-line logging and a persistent cookie jar. The jar needs MApplication.getContext to be
 * usable before the first call.
 */
package com.torbetro.hpx.http;

import com.torbetro.hpx.activity.MApplication;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
	
	private Retrofit singleton;
	private static HttpClient mInstance;
	private static HttpClient mInstance2;
	private static HttpClient mInstance3;

	public static HttpClient getIns(String url) {
		if (mInstance == null){
			mInstance = new HttpClient(url);
		}
		return mInstance;
	}

	public static HttpClient getIns2(String url) {
		if (mInstance2 == null){
			mInstance2 = new HttpClient(url);
		}
		return mInstance2;
	}

	public static HttpClient getIns3(String url) {
		if (mInstance3 == null){
			mInstance3 = new HttpClient(url);
		}
		return mInstance3;
	}

	private HttpClient(String url){
        HttpLoggingInterceptor httpLoggingInterceptor= new HttpLoggingInterceptor();
        // request line only, so tokens in bodies and headers stay out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		// SetCookieCache holds cookies in memory, while SharedPrefsCookiePersistor saves them to
		// SharedPreferences, so stored cookies can outlive the process.
		PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MApplication.getContext()));

		OkHttpClient client = new OkHttpClient.Builder()
				.readTimeout(30, TimeUnit.SECONDS)
				.connectTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.addInterceptor(httpLoggingInterceptor)
				.cookieJar(cookieJar)
				.build();
		// Gson skips final, transient and static fields and writes nulls, which shapes the JSON
		// map bodies. Callbacks of enqueued Calls are handed to MApplication.runOnUiThread.
		singleton = new Retrofit.Builder()
				.baseUrl(url)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
						.serializeNulls().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()))
				.client(client)
				.callbackExecutor(MApplication::runOnUiThread)
				.build();
	}
	
	public <T> T createService(Class<T> clazz) {
		return singleton.create(clazz);
	}

}

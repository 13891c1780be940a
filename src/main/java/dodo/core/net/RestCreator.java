/*
 * Builds one Retrofit RestService with a fixed base URL and a 60-second connect timeout. A String
 * response body is read as plain text, and callbacks are delivered on the main thread. Every
 * caller of getRestService gets the same instance.
 */
package dodo.core.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Makes the one RestService. Every call names its full URL, and replies are read as text.
 */
public final class RestCreator {

    private static final String BASE_URL = "https://api.example/";

    private static final class RestServiceHolder {
        /**
         * Holder idiom: the JVM initializes this class once, on the first getRestService call, so
         * the service is built lazily and then shared. The callback executor posts each
         * asynchronous callback to the main looper, so it runs on the UI thread.
         */
        private static final RestService REST_SERVICE = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build())
                .addConverterFactory(new StringConverterFactory())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RestService.class);
    }

    public static RestService getRestService() {
        return RestServiceHolder.REST_SERVICE;
    }

    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit look to other factories. With none added, a service
            // method with any other body type fails with IllegalArgumentException when it is first
            // used.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}

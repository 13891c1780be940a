/*
 * A Retrofit interface that RestClient obtains from RestCreator; every method takes a full @Url
 * and returns the body as a String. get sends the map as query parameters, and postRaw sends a
 * single multipart part named data.
 */
package dodo.core.net;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RestService {
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> map);

    @Multipart
    @POST
    Call<String> postRaw(@Url String url, @Part("data") RequestBody body);

}

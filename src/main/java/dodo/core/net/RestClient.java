/*
 * Sends one asynchronous HTTP call through the shared RestService and routes the reply to the
 * caller's callbacks. A RestClientBuilder gathers the url, parameter map and callbacks, and its
 * build passes them to the constructor. get or post then picks a branch in request, which fires
 * the start callback, creates the Retrofit call, stores it in mCall and enqueues it with a
 * RequestCallbacks wrapper. For POST, getSendData first adds common fields, signs the map and
 * Base64-encodes its JSON, which is sent as a single multipart part. cancle acts on whatever call
 * mCall last held.
 */
package dodo.core.net;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.EncryptUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MontageUtil;

import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.IRequest;
import dodo.core.net.callback.ISuccess;
import dodo.core.net.callback.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class RestClient {
    /**
     * 请求地址
     */
    private final String URL;
    /**
     * The same map instance the builder filled; getSendData writes u_id, device_id, appid, sign
     * and token into it, so a later post on this client starts from those keys.
     */
    private final WeakHashMap<String, Object> PARAMS;

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;

    /**
     * Holds the most recently created call; it stays null until get or post runs, so cancle does
     * nothing before then.
     */
    private Call<String> mCall = null;

    /**
     * @param url     请求地址
     * @param params  参数
     * @param request 请求回调
     * @param success 成功
     * @param failure 失败
     */
    public RestClient(String url,
                      WeakHashMap<String, Object> params,
                      IRequest request,
                      ISuccess success,
                      IFailure failure) {
        this.URL = url;
        this.PARAMS = params;
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
    }

    /**
     * @return RestClientBuilder
     */
    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    private void request(HttpMethod method) {
        final RestService service = RestCreator.getRestService();
        // 通知请求开始
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }

        switch (method) {
            case GET:
                mCall = service.get(URL, PARAMS);
                break;
            case POST:
                // 将 PARAMS 签名后转成 Base64 编码的 json 字符串
                String sendData = getSendData(PARAMS);
                // The Base64 string travels as the "data" multipart part declared on
                // RestService.postRaw, not as separate form fields.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), sendData);
                mCall = service.postRaw(URL, requestBody);

                break;
            default:
                break;
        }
        if (mCall != null) {
            // The RequestCallbacks built from the same three callbacks reports the result
            // asynchronously and calls onRequestEnd to match the onRequestStart fired above.
            mCall.enqueue(getRequestCallback());
        }
    }

    private Callback<String> getRequestCallback() {
        return new RequestCallbacks(REQUEST, SUCCESS, FAILURE);
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    public final void post() {
        request(HttpMethod.POST);
    }

    /**
     * Cancels only a call that exists and is not already canceled.
     */
    public final void cancle() {
        if (mCall != null) {
            if (!mCall.isCanceled()) {
                mCall.cancel();
            }
        }
    }

    /**
     * 补充公共参数并签名，返回 Base64 编码的 json 字符串
     */
    private String getSendData(Map<String, Object> map) {
        // A null map becomes a fresh HashMap so the common fields can still be added.
        if (map == null) {
            map = new HashMap<>();
        }
        if (User.hasLogin(MApplication.getContext())) {
            // A caller-supplied u_id or device_id is kept, while appid is always overwritten.
            if (!map.keySet().contains("u_id")) {
                map.put("u_id", User.getInstance().getU_id());
            }
        }
        if (!map.keySet().contains("device_id")) {
            map.put("device_id", JsonUtil.getDeviceId(MApplication.getContext()));
        }
        map.put("appid", "YOUR_APP_ID");
        // sign and token are removed before concatenation so the signature covers neither an
        // earlier sign nor the token, for example when the map comes back from an earlier post.
        map.remove("sign");
        map.remove("token");
        // The signature is the upper-cased result of EncryptUtil.testMD5 over MontageUtil's string
        // form of every remaining entry.
        map.put("sign", EncryptUtil.testMD5(MontageUtil.maptToStr(map)).toUpperCase());

        // The token is added only after signing, and is an empty string when no user is logged in.
        String token = User.hasLogin(MApplication.getContext()) ? User.getInstance().getToken() : "";
        map.put("token", token);

        // The whole map, sign and token included, is serialized to JSON text, which EncryptUtil
        // then Base64-encodes.
        String json = new JSONObject(map).toString();
        String sendData = EncryptUtil.testBase64Encode(json);

        return sendData;
    }
}

/*
 * Fetches playback data over HTTP: room info and expression info come from form-encoded POSTs, and
 * a separate method downloads a file. Each request runs asynchronously through the one
 * BJNetRequestManager built in the constructor. The token and User-Agent are read from mutable
 * fields when a request is built, and the caller picks an endpoint by index into the host arrays.
 * Parsed results and wrapped network errors go through the private onResponse and onFailure
 * helpers. Each helper hands the Callback call to DispatchAsync.dispatchAsync, which runs it from
 * the c() override.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import com.ixtavan.player.playback.bean.Data;
import com.ixtavan.player.playback.bean.ExpressionBean;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 回放数据请求
 */
public class PBDataLoader {
    /**
     * host and emojiHost are parallel three-entry arrays, so the same index selects the same
     * position in both; index 2 is built from PlaybackConstants.BASE_URL. Any index outside 0–2
     * throws ArrayIndexOutOfBoundsException on the calling thread before a request is sent.
     */
    private final String[] host = {"https://test-api.baijiayun.com/appapi/playback/getPlayInfo", "https://beta-api.baijiayun.com/appapi/playback/getPlayInfo", PlaybackConstants.BASE_URL + "/appapi/playback/getPlayInfo"};
    private final String[] emojiHost = {"https://test-api.baijiayun.com/appapi/playback/getExpressionInfo", "https://beta-api.baijiayun.com/appapi/playback/getExpressionInfo", PlaybackConstants.BASE_URL + "/appapi/playback/getExpressionInfo"};
    /**
     * Read only when loadRoomInfo builds its parameters, so setRequestToken affects later
     * requests, not ones already sent.
     */
    private String mRequestToken;
    private BJNetRequestManager mRequestManager;
    /**
     * A null value is sent as an empty User-Agent header by both POST methods.
     */
    private String uaString;

    public String getUaString() {
        return uaString;
    }

    public void setUaString(String uaString) {
        this.uaString = uaString;
    }

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(LPError error);
    }

    /**
     * Defaults the token to an empty string, which loadRoomInfo still sends as the "token"
     * parameter.
     */
    public PBDataLoader() {
        this("");
    }

    /**
     * Logging is off and certificate checking stays enabled (setUnCheckCertificate(false)). The
     * single request manager built here serves every call made through this loader.
     */
    public PBDataLoader(String requestToken) {
        mRequestToken = requestToken;
        BJNetworkClient bjNetworkClient = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        mRequestManager = new BJNetRequestManager(bjNetworkClient);
    }

    public void setRequestToken(String requestToken) {
        mRequestToken = requestToken;
    }

    public String getRequestToken() {
        return mRequestToken;
    }

    /**
     * On completion, the File passed to onDownloadFinish goes to callback.onSuccess, and failures
     * go through wrapError to callback.onFailure. Progress updates are ignored.
     */
    public void downloadSignalFile(String url, File dir, final Callback<File> callback) {
        mRequestManager.newDownloadCall(url, dir, null)
                .executeAsync(this, new BJDownloadCallback() {
                    @Override
                    public void onProgress(long bytesRead, long totalBytes) {
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        PBDataLoader.this.onFailure(wrapError(e), callback);
                    }

                    @Override
                    public void onDownloadFinish(BJResponse response, File file) {
                        PBDataLoader.this.onResponse(file, callback);
                    }
                });
    }

    /**
     * index selects the emojiHost entry. The callback fires only for a successful, non-empty
     * response, or on an HttpException. A null or unsuccessful response, an empty body, or an
     * IOException while reading returns without calling either onSuccess or onFailure.
     */
    public void getEmojiInfo(int index, String classId, final Callback<ExpressionBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        BJRequestBody body = BJRequestBody.createWithFormEncode(params);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUaString() == null ? "" : getUaString());
        mRequestManager.newPostCall(emojiHost[index], body, headers)
                .executeAsync(this, new BJNetCallback() {
                    @Override
                    public void onResponse(BJResponse response) {
                        if (response == null || !response.isSuccessful()) {
                            return;
                        }
                        try {
                            String string = response.getResponseString();
                            if (!TextUtils.isEmpty(string)) {
                                // The JSON body is mapped straight onto ExpressionBean, and no
                                // result code is checked, unlike the Data envelope used in
                                // loadRoomInfo.
                                Gson gson = new Gson();
                                ExpressionBean bean = gson.fromJson(string, ExpressionBean.class);
                                PBDataLoader.this.onResponse(bean, callback);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        PBDataLoader.this.onFailure(wrapError(e), callback);
                    }
                });
    }

    /**
     * Posts class_id, an optional session_id, the current token, and the fixed values type=1,
     * skip_verify=1 and ver=2 to host[index].
     */
    public void loadRoomInfo(String classId, long sessionId, int index, final Callback<PBRoomData> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        // A negative sessionId leaves out session_id. For example, -1 sends only class_id, token,
        // type, skip_verify and ver, while 0 or more is sent as a decimal string.
        if (sessionId >= 0) {
            params.put("session_id", String.valueOf(sessionId));
        }
        params.put("token", mRequestToken);
        params.put("type", String.valueOf(1));
        params.put("skip_verify", String.valueOf(1));
        params.put("ver", String.valueOf(2));
        BJRequestBody body = BJRequestBody.createWithFormEncode(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUaString() == null ? "" : getUaString());
        mRequestManager.newPostCall(host[index], body, headers)
                .executeAsync(this, new BJNetCallback() {
                    @Override
                    public void onResponse(BJResponse response) {
                        try {
                            // The reply is parsed as a Data envelope. Code 0 passes roomData to
                            // onSuccess, and any other code becomes an LPError carrying the
                            // server's code and message. An IOException while reading becomes an
                            // LPError with the HTTP status code.
                            Data data = LPJsonUtils.parseString(response.getResponseString(), Data.class);
                            if (data.code == 0) {
                                PBDataLoader.this.onResponse(data.roomData, callback);
                            } else {
                                PBDataLoader.this.onFailure(new LPError(data.code, data.message), callback);
                            }
                        } catch (IOException e) {
                            PBDataLoader.this.onFailure(new LPError(response.code(), e.getMessage()), callback);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        PBDataLoader.this.onFailure(wrapError(e), callback);
                    }
                });
    }

    /**
     * Failure delivery is wrapped in an object passed to DispatchAsync.dispatchAsync. Only its c()
     * override calls back, and only when the callback is non-null; b() is empty.
     */
    private <T> void onFailure(final LPError error, final Callback<T> callback) {
        DispatchAsync.dispatchAsync(new DispatchAsync.b() {
            @Override
            public void b() {
            }

            @Override
            public void c() {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Mirrors onFailure for success: data may be null and is passed through unchanged, and a null
     * callback silently drops the result.
     */
    private <T> void onResponse(final T data, final Callback<T> callback) {
        DispatchAsync.dispatchAsync(new DispatchAsync.b() {
            @Override
            public void b() {
            }

            @Override
            public void c() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * A code of -1 with no response means no HTTP reply arrived, so the exception's message is
     * replaced with a fixed hint asking the user to check the network connection. Otherwise the
     * original code and message are kept. For example, -1 with no response gives LPError(-1,
     * hint), while 404 gives LPError(404, e.getMessage()).
     */
    private LPError wrapError(HttpException e) {
        LPError error = null;
        if (e.getResponse() != null || e.getCode() != -1) {
            error = new LPError(e.getCode(), e.getMessage());
        } else {
            error = new LPError(e.getCode(), "请检查网络连接");
        }
        return error;
    }
}

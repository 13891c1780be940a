// Stand-in for xUtils 2 (com.lidroid.xutils): headers, query-string and body parameters of an HttpUtils_2 request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Gathers headers, query-string, form and file parameters and turns them into an OkHttp 3 request
 * through toOkHttpRequest, whereas the RequestParams of xUtils 2 builds its request on Apache
 * HttpClient and has no such method.
 */
public class RequestParams {

    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> queryStringParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private final Map<String, String> fileMimeTypes = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(BasicNameValuePair nameValuePair) {
        addBodyParameter(nameValuePair.getName(), nameValuePair.getValue());
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        fileParams.put(key, file);
        fileMimeTypes.put(key, mimeType);
    }

    /**
     * Query-string parameters go into the URL for every method; body parameters become a form,
     * or a multipart body when a file is among them, and are not sent with GET.
     */
    public Request toOkHttpRequest(HttpRequest.HttpMethod method, String url) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] p : queryStringParams) {
            urlBuilder.addQueryParameter(p[0], p[1]);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (String[] h : headers) {
            builder.addHeader(h[0], h[1]);
        }
        RequestBody body = null;
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : bodyParams) {
                multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
            }
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                String mime = fileMimeTypes.get(e.getKey());
                MediaType type = MediaType.parse(mime == null ? "application/octet-stream" : mime);
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(type, e.getValue()));
            }
            body = multipart.build();
        } else if (!bodyParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : bodyParams) {
                form.add(p[0], p[1] == null ? "" : p[1]);
            }
            body = form.build();
        }
        if (method == HttpRequest.HttpMethod.GET) {
            body = null;
        } else if (body == null) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method.name(), body).build();
    }
}

/*
 * Uploads one content Uri to object storage with a temporary credential. uploadFileToOSS runs
 * upload on the shared thread pool. upload reads the whole file, builds a dated random object key,
 * signs a PUT request with HMAC-SHA1 and sends it. Any failure along the way makes upload return
 * null. The result is posted to the main looper as either success with the object URL or failure.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用临时授权（STS）把文件 PUT 到对象存储，成功后在主线程回调文件地址，失败时在主线程回调 failure
 */
public abstract class AIUpLoadUtil {

    private final Context mContext;
    /**
     * Bucket host, optionally with an http or https prefix; the first host label is used as the
     * bucket name when signing.
     */
    private final String endpoint;
    private final String accessKeyId;
    private final String accessKeySecret;
    /**
     * Sent both as the x-oss-security-token header and inside the signed string; the two must
     * match.
     */
    private final String securityToken;
    /**
     * Bound to the main looper, so success and failure always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AIUpLoadUtil(Context context, String endpoint, String region, String accessKeyId,
                        String accessKeySecret, String securityToken) {
        mContext = context;
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /**
     * 上传成功，uri 为所传的文件，url 为文件地址
     */
    public abstract void success(Uri uri, String url);

    /**
     * 上传失败（读不到文件、网络出错或服务端拒绝）
     */
    public abstract void failure();

    public void uploadFileToOSS(final Uri uri) {
        // Reading, signing and network I/O all happen off the main thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String url = upload(uri);
                if (url != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            success(uri, url);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failure();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the uploaded object's URL, or null on any exception or non-2xx status.
     */
    private String upload(Uri uri) {
        HttpURLConnection connection = null;
        try {
            byte[] data = readAll(uri);
            String type = AIChooseFileUtil.getFileType(mContext, uri);
            // The key looks like "ai/<yyyyMMdd>/<32 hex chars>.<ext>". A file with no extension
            // gets no dot, and the random UUID keeps keys unique within a day.
            String key = "ai/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                    + UUID.randomUUID().toString().replace("-", "") + (type.isEmpty() ? "" : "." + type);
            String host = endpoint.replaceFirst("^https?://", "");
            // The bucket is the part before the first dot, so host "a.b.c" gives bucket "a"; a
            // host with no dot is used whole.
            String bucket = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
            String contentType = "application/octet-stream";
            // Uses GMT and US locale so day and month names are English, as the Date header format
            // requires.
            SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = gmt.format(new Date());
            // String to sign: verb, empty Content-MD5, content type, date, the security-token
            // header, then /bucket/key. Any header value changed below must be changed here too,
            // or the signature will not match.
            String toSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                    + "x-oss-security-token:" + securityToken + "\n/" + bucket + "/" + key;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 on one line, because a header value cannot contain a
            // newline.
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);
            // The URL has no query string, so on success it is the plain object address passed to
            // success.
            String url = "https://" + host + "/" + key;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("x-oss-security-token", securityToken);
            connection.setRequestProperty("Authorization", "OSS " + accessKeyId + ":" + signature);
            // With a fixed length, the body is streamed with an exact Content-Length instead of
            // being buffered by the connection.
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            // Any status from 200 to 299 counts as success; every other status yields null.
            return code >= 200 && code < 300 ? url : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnects in every case, including after an exception.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Loads the whole file into memory, so the largest file that can be uploaded is limited by
     * available heap.
     */
    private byte[] readAll(Uri uri) throws Exception {
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return out.toByteArray();
        }
    }
}

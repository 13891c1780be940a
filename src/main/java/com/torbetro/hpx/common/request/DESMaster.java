/*
 * Sends string or byte payloads by HTTP POST through HttpURLConnection and returns the server's
 * reply. Each sender has a synchronous form that throws, and each has an asynchronous form that
 * reports through a CacheManager observer. The asynchronous form starts a new Thread that calls
 * the matching synchronous method, then calls result or error on that same background thread, so
 * observers run off the main thread. The synchronous senders differ in whether the request body is
 * passed through EncryptionHelper.encodeString, whether the reply is passed through decodeString,
 * and in their connect timeout. Replies are read fully into memory by getBytes, and any status
 * other than 200 becomes an IllegalStateException.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DESMaster {
    private Context mContext;

    public DESMaster(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 以post方式向服务器提交参数 str = 加密状态则解密
     *
     * @param path
     * @param data
     */
    public void sendDataByPostOBject(final String path, final String data, final CacheManager.SingleBeanResultObserver<Object> resultObserver) {
        // A new thread is created for each call; any exception from the two-argument
        // sendDataByPost, including the IllegalStateException for non-200 replies, becomes
        // error(), and a successful reply is a String delivered to an Object-typed observer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String obj = sendDataByPost(path, data);
                    if (resultObserver != null)
                        resultObserver.result(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }
        }).start();
    }

    /**
     * 以post方式向服务器提交参数 str = 加密状态则解密
     *
     * @param path
     * @param data
     */
    public void sendDataByPost(final String path, final String data,
                               final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        // Inside run(), overload resolution picks the synchronous two-argument sendDataByPost, not
        // this method, so there is no recursion; a failure is logged with KLog before error() is
        // called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String obj = sendDataByPost(path, data);
                    if (resultObserver != null)
                        resultObserver.result(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("-----", "---sendDataByPost---" + e.getMessage());
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }
        }).start();
    }
    /**
     * 以post方式向服务器提交参数 str = 加密状态则解密
     *
     * @param path
     * @param data
     */
    public void sendDataByPostNo(final String path, final String data,
                                 final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        // This uses the same threading but calls sendDataByPostNO, so the body goes out as given
        // and only the reply is decoded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String obj = sendDataByPostNO(path, data);
                    if (resultObserver != null)
                        resultObserver.result(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }
        }).start();
    }
    /**
     * This delivers the raw reply bytes without decoding. The request body is still encoded, and
     * the 3000 ms connect timeout of sendbyteByPost applies.
     */
    public void sendByteByPost(final String path, final String data,
                               final CacheManager.SingleBeanResultObserver<byte[]> resultObserver) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] obj = sendbyteByPost(path, data);
                    if (resultObserver != null)
                        resultObserver.result(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }
        }).start();
    }


    /**
     * 以post方式向服务器提交参数 str = 加密状态则解密
     *
     * @param path
     * @param data
     * @return 服务器响应数据
     * @throws Exception
     */
    public String sendDataByPost(String path, String data) throws Exception {

        // The encoded form of data, not data itself, is what is written to the connection.
        String str = EncryptionHelper.encodeString(data);
        HttpURLConnection conn = (HttpURLConnection) new URL(path)
                .openConnection();

        // 设置请求方式POST 默认是GET
        conn.setRequestMethod("POST");

        // 设置30秒连接超时
        conn.setConnectTimeout(30000);

        // 允许输出,默认是false
        conn.setDoOutput(true);
        // 设置http头
        conn.setRequestProperty("Content-Type", "HTTP/1.1");
        // 设置请求的头
        conn.setRequestProperty("Content-Length", "" + str.length());
        // 获取输出流
        OutputStream os = conn.getOutputStream();
        // 把字符串的参数写到流中
        os.write(str.getBytes());
        // Only status 200 is accepted; any other code throws IllegalStateException with the same
        // message used for read and decode failures below, so the message does not tell the two
        // apart.
        if (conn.getResponseCode() == 200) {
            try {
                // The body is turned into a String with the platform default charset before
                // decodeString; any exception while reading or decoding is replaced by
                // IllegalStateException.
                byte[] bytes = this.getBytes(conn.getInputStream());
                String s = new String(bytes);
                String s_decode = EncryptionHelper.decodeString(s);
                return s_decode;
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("服务器状态异常");
            }

        } else {
            throw new IllegalStateException("服务器状态异常");
        }
    }

    /**
     * 以post方式向服务器提交参数 str = 加密状态则解密
     *
     * @param path
     * @param data
     * @return 服务器响应数据
     * @throws Exception
     */
    public String sendDataByPostNO(String path, String data) throws Exception {

        // 请求参数不加密，响应数据解密
        HttpURLConnection conn = (HttpURLConnection) new URL(path)
                .openConnection();
        // 设置请求方式POST 默认是GET
        conn.setRequestMethod("POST");
        // 设置30秒连接超时
        conn.setConnectTimeout(30000);
        // 允许输出,默认是false
        conn.setDoOutput(true);
        // 设置http头

        conn.setRequestProperty("accept", "*/*");
        // Unlike the encoded senders, this one sets accept, keep-alive and browser-style
        // user-agent headers and sets no Content-Type or Content-Length of its own.
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

        // 获取输出流
        OutputStream os = conn.getOutputStream();
        // 把字符串的参数写到流中
        os.write(data.getBytes());
        // Here decoding errors are not wrapped, so whatever getBytes or decodeString throws
        // reaches the caller unchanged; only a non-200 status gives IllegalStateException.
        if (conn.getResponseCode() == 200) {
            byte[] bytes = this.getBytes(conn.getInputStream());
            String s = new String(bytes);
            String s_decode = EncryptionHelper.decodeString(s);
            return s_decode;
        } else {
            throw new IllegalStateException("服务器状态异常");
        }
    }

    /**
     * 以post方式向服务器提交参数
     *
     * @param path
     * @param data
     * @return 服务器响应数据
     * @throws Exception
     */
    public byte[] sendbyteByPost(String path, String data) throws Exception {

        // The request body is encoded as in sendDataByPost, but the connect timeout below is 3000
        // ms, a tenth of the 30000 ms used by the string senders.
        String str = EncryptionHelper.encodeString(data);
        HttpURLConnection conn = (HttpURLConnection) new URL(path)
                .openConnection();

        // 设置请求方式POST 默认是GET
        conn.setRequestMethod("POST");

        // 设置3秒连接超时
        conn.setConnectTimeout(3000);

        // 允许输出,默认是false
        conn.setDoOutput(true);

        conn.setRequestProperty("Content-Type", "HTTP/1.1"); // 设置http头

        // 设置请求的头
        conn.setRequestProperty("Content-Length", "" + str.length());

        // 获取输出流
        OutputStream os = conn.getOutputStream();

        os.write(str.getBytes()); // 把字符串的参数写到流中

        // The reply bytes are returned exactly as read, with no decoding and no charset
        // conversion.
        if (conn.getResponseCode() == 200) {
            return this.getBytes(conn.getInputStream());
        } else {
            throw new IllegalStateException("服务器状态异常");
        }
    }

    /**
     * 以post方式向服务器提交图片
     *
     * @param path
     * @param file
     */
    public void sendPicByPost(final String path, String file, final CacheManager.SingleBeanResultObserver<String> resultObserver) {

        // The file is read on the calling thread before the worker starts, so the caller waits
        // while the whole image is loaded into memory.
        byte[] data = null;
        try {
            data = readStream(file);

            // The bytes are copied into a final local so the anonymous Runnable can capture them.
            final byte[] finalData = data;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String object = sendPictureByPost(path, finalData);
                        if (resultObserver != null)
                            resultObserver.result(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                }
            }).start();
        } catch (IOException e) {
            // A file that cannot be read is reported through result with an empty string, not
            // through error, and no thread is started; an observer has to treat "" as failure
            // here.
            e.printStackTrace();
            if (resultObserver != null)
                resultObserver.result("");
        }

    }

    /**
     * 以post方式向服务器提交图片
     *
     * @param path
     * @param data
     * @return 服务器响应数据
     * @throws Exception
     */
    public String sendPictureByPost(String path, byte[] data) throws Exception {

        // The bytes are sent unchanged, with Content-Length equal to the array length and a 3000
        // ms connect timeout; the reply comes back as plain text with no decodeString step.
        HttpURLConnection conn = (HttpURLConnection) new URL(path)
                .openConnection();

        // 设置请求方式POST 默认是GET
        conn.setRequestMethod("POST");

        // 设置3秒连接超时
        conn.setConnectTimeout(3000);

        // 允许输出,默认是false
        conn.setDoOutput(true);

        // 设置http头
        conn.setRequestProperty("Content-Type", "HTTP/1.1");

        // 设置请求的头
        conn.setRequestProperty("Content-Length", "" + data.length);

        // 获取输出流
        OutputStream os = conn.getOutputStream();

        os.write(data); // 把数据写到流中

        // As in the other senders, any status other than 200 throws IllegalStateException, which
        // sendPicByPost turns into error().
        if (conn.getResponseCode() == 200) {
            byte[] bytes = this.getBytes(conn.getInputStream());
            String s = new String(bytes);
            return s;
        } else {
            throw new IllegalStateException("服务器状态异常");
        }
    }

    /**
     * 从流中读取字节数组
     *
     * @param inputStream
     * @return
     * @throws Exception
     */
    public byte[] getBytes(InputStream inputStream) throws Exception {
        // Reads in 1024-byte chunks until read returns -1, so a 2500-byte reply arrives as 1024,
        // 1024 and 452 bytes and comes back as one 2500-byte array; the stream is closed here, so
        // callers must not read it again.
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int data = -1;
        byte[] buffer = new byte[1024];
        while ((data = inputStream.read(buffer)) != -1) {
            bops.write(buffer, 0, data);
        }
        inputStream.close();
        bops.flush();
        byte[] resultBytes = bops.toByteArray();
        System.out.println(new String(resultBytes));
        return resultBytes;
    }

    /**
     * 读取图片的字节
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static byte[] readStream(String filePath) throws IOException {
        // Loads the whole file into memory in 1024-byte chunks; a missing path throws
        // FileNotFoundException, an IOException, which sendPicByPost catches.
        FileInputStream inputStream = new FileInputStream(filePath);
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int data = -1;
        byte[] buffer = new byte[1024];
        while ((data = inputStream.read(buffer)) != -1) {
            bops.write(buffer, 0, data);
        }
        bops.close();
        inputStream.close();
        return bops.toByteArray();
    }

}

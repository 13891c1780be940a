/*
 * Sends JSON POST requests to server paths through DESMaster and turns the replies into callbacks
 * on a CacheManager.SingleBeanResultObserver. Every public method first builds the same identity
 * set: the user id, unique id and token when the Context's user is logged in, otherwise u_id "0",
 * plus the device id, the client key and the current time. It then either serializes that set,
 * passes it through EncryptionHelper.encodeString and adds it to the caller's map as "sign", or,
 * in requestNoEncryption, merges it into the map directly. Except for request, which hands the
 * observer straight through, each method wraps the observer and checks the reply's "code" for 200.
 * On success it delivers nothing, the raw "data" string, or "data" parsed by fastjson into a given
 * class; every other outcome reaches error() with a message.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.DESMaster;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class URLNewBaseUtil {

    /**
     * Set only by the constructor and never reassigned; it drives the User.hasLogin check and is
     * handed to each new DESMaster.
     */
    private Context mContext;

    public URLNewBaseUtil(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Leaves mContext null, so every request from this instance goes out as u_id "0" without
     * u_unique or token, even while a user is logged in.
     */
    public URLNewBaseUtil(){

    }

    /**
     * Adds "sign" to the caller's map and posts the map as JSON. An earlier "sign" is overwritten,
     * so a reused map gets a fresh one. resultObserver goes straight to DESMaster, so it receives
     * the reply without the code-200 check that the other methods apply.
     */
    public void request(Map<String, String> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        // identity fields are sent encoded in the "sign" parameter
        Map<String, String> params = new HashMap<>();
        // Only the login check uses mContext; the three identity values are read from the User
        // instance bound to MApplication.context.
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            // Logged-out requests carry u_id "0" and have no u_unique or token keys at all.
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        // The current timestamp makes the sign string differ on every call, even when the rest of
        // the input is identical.
        params.put("time", DateUtil.getCurrentLongString());
        // The HashMap iterates in hash order, not insertion order, so the key order in the
        // serialized text does not follow the put calls above.
        String sign = new JSONObject(params).toString();
        // getBytes() uses the platform default charset before the bytes are encoded.
        String signString = EncryptionHelper.encodeString(sign.getBytes());
        // This mutates the caller's map, so the caller can still see the added key after the call
        // returns.
        request.put("sign", signString);

        // Logs the full outgoing body, including the sign value.
        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        // A new DESMaster is created for each call; this instance keeps none between requests.
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), resultObserver);
    }

    /**
     * For calls whose success carries no payload: a code of 200 calls result(null), and anything
     * else calls error(message).
     */
    public void requestNoResult(Map<String, String> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------" + response);
                // code200 is set only after resultObserver.result returns. An exception thrown by
                // the observer is therefore caught below and is followed by an error() call with
                // the format message.
                boolean code200 = false;
                // Default message, kept when the response is null or empty, so an empty body
                // reaches error() with this text.
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt yields 0 when "code" is missing or not numeric. For example,
                        // {"message":"x"} gives code 0 and then error("x").
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                resultObserver.result(null);
                            }
                            code200 = true;
                        } else {
                            // optString returns an empty string when "message" is absent, so
                            // error() can receive "".
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("----", "----json格式异常--" + e.getMessage());
                        message = "数据格式异常";
                    }
                }

                // Single exit for every non-success path, so each failed reply leads to one
                // error() call.
                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                // Transport failures skip code parsing and report the fixed network-error message.
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * Same flow as requestNoResult, but the map holds Object values. The body can then carry
     * numbers, lists or nested maps, which org.json wraps into JSON values when it builds the
     * body.
     */
    public void requestObjectNoResult(Map<String, Object> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        // sign is added as a String value beside the caller's Object values.
        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------" + response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                resultObserver.result(null);
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("----", "----json格式异常--" + e.getMessage());
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * Expects "data" to be a JSON array and delivers the list that fastjson builds with elements
     * of clazz. It posts through sendDataByPostOBject, whose callback hands back an Object instead
     * of a String.
     */
    public void requestResult(Map<String, String> request, final String path,final Class clazz, final CacheManager.SingleBeanResultObserver<Object> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---"+path+"--------------"  + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPostOBject(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(Object o) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ o);

                boolean code200 = false;
                String message = "数据请求失败";
                // The cast sits outside the try block, so this relies on sendDataByPostOBject
                // delivering a String or null. A null passes the empty check and ends with the
                // default message.
                String response = (String)o;
                if (!TextUtils.isEmpty(response)) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // Unlike the sibling methods, getInt throws when "code" is missing or
                        // cannot be read as an int. For example, {"message":"x"} ends here with
                        // the format-error message instead of "x".
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                // Any exception thrown while parsing "data" is caught below, so a
                                // malformed array reports the format message and result() is never
                                // called.
                                Object o2 = JSON.parseArray(jsonObject.optString("data"),clazz);
                                resultObserver.result(o2);
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                // Unlike the other variants, this one also logs the path of the failed request.
                KLog.i("-----", "----获取数据失败----" + path);
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * Like requestResult, but expects "data" to be a single JSON object and parses it into one
     * clazz instance. It posts with sendDataByPost and reads the code with optInt.
     */
    public void requestReturnData(Map<String, String> request, final String path,final Class clazz, final CacheManager.SingleBeanResultObserver<Object> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                // optString turns a nested object back into its JSON text, which
                                // fastjson then maps onto clazz.
                                Object o2 = JSON.parseObject(jsonObject.optString("data"),clazz);
                                resultObserver.result(o2);
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("-----", "----数据格式异常---" + e.getMessage());
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * Hands the "data" field to the observer as a raw string and leaves parsing to the caller. A
     * code-200 reply without "data" yields an empty string, not an error.
     */
    public void requestReturnJsonData(Map<String, String> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                // An object or array value under "data" arrives as its JSON text.
                                resultObserver.result(jsonObject.optString("data"));
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("-----", "----数据格式异常---" + e.getMessage());
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }


    /**
     * Matches requestObjectNoResult step for step; the only difference is that it does not log the
     * parse exception's message.
     */
    public void requestNoResultObject(Map<String, Object> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                resultObserver.result(null);
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }


    /**
     * Object-map counterpart of requestReturnJsonData: on success it delivers the raw "data"
     * string.
     */
    public void requestResultObject(Map<String, Object> request, final String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        Map<String, String> params = new HashMap<>();
        if (mContext != null && User.hasLogin(mContext)) {
            params.put("u_id", User.getInstance(MApplication.context).getU_id());
            params.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            params.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            params.put("u_id", "0");
        }
        params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        params.put("cKey", "BTSJ-ANDROID");
        params.put("time", DateUtil.getCurrentLongString());
        String sign = new JSONObject(params).toString();
        String signString = EncryptionHelper.encodeString(sign.getBytes());

        request.put("sign", signString);

        KLog.i("-----", "---发过去的数据---" + new JSONObject(request).toString());
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                resultObserver.result(jsonObject.optString("data"));
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * Skips the sign step. The identity fields are written into the caller's map as top-level
     * keys, overwriting any keys of the same name, and the map is posted as is. On success, "data"
     * is parsed into one clazz instance.
     */
    public void requestNoEncryption(Map<String, String> request, final String path,final Class clazz,final CacheManager.SingleBeanResultObserver<Object> resultObserver) {
        if (mContext != null && User.hasLogin(mContext)) {
            // Writing into request itself means the caller's map still holds u_id, token and the
            // other fields after the call.
            request.put("u_id", User.getInstance(MApplication.context).getU_id());
            request.put("u_unique", User.getInstance(MApplication.context).getU_unique());
            request.put("token", User.getInstance(MApplication.context).getToken());
        } else {
            request.put("u_id", "0");
        }
        request.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        request.put("cKey", "BTSJ-ANDROID");
        request.put("time", DateUtil.getCurrentLongString());

        // the token is kept out of the log
        Map<String, String> logged = new HashMap<>(request);
        logged.remove("token");
        KLog.i("-----", "---发过去的数据---" + new JSONObject(logged).toString());
        // The unfiltered request map, token included, is what gets posted; only the log copy has
        // the token removed.
        new DESMaster(mContext).sendDataByPost(path, new JSONObject(request).toString(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String response) {
                KLog.i("-----", "---获取到的数据--" + path + "--------"+ response);
                boolean code200 = false;
                String message = "数据请求失败";
                if (!TextUtils.isEmpty(response)) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (null != resultObserver) {
                                // Same single-object parse as requestReturnData; a parse exception
                                // falls to the catch and reports the format message.
                                Object o2 = JSON.parseObject(jsonObject.optString("data"),clazz);
                                resultObserver.result(o2);
                            }
                            code200 = true;
                        } else {
                            message = jsonObject.optString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = "数据格式异常";
                    }
                }

                if (!code200) {
                    if (null != resultObserver) {
                        resultObserver.error(message);
                    }
                }
            }

            @Override
            public void error() {
                // Same network-error path as the other variants, reported when the transport
                // itself fails.
                super.error();
                if (null != resultObserver) {
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

}

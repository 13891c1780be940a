/*
 * Signs the user in to a live course and reads a course's sign-in count. Both calls send the
 * user's u_id, the course id and a fixed type "1" through HttpService52Util and receive raw JSON.
 * Each reply is turned into either result(number) or error(message) on the caller's observer. The
 * reply is an envelope with code, message and a nested data object holding number, plus status for
 * the count. Both methods share the same message rules: the server message when code is not 200, a
 * data-error text on parse failure, and a generic sign-in failure text when nothing else applies.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：直播课签到
 */
public class LiveSignMaster {
    private Context mContext;

    public LiveSignMaster(Context context) {
        mContext = context;
    }

    /**
     * Success means code 200 and a data object that parses. The observer then gets data.number;
     * for example {"code":200,"data":{"number":3}} yields result(3). Every other reply calls error
     * with a message.
     */
    public void liveSign(String formal_course_id, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(mContext).getU_id());
        params.put("formal_course_id", formal_course_id);
        params.put("type", "1");
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.eduservice.example/Course/Course/sign", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String jsonObject) {
                // isSuccess and msg let one shared tail decide whether, and with what text, to
                // call error.
                boolean isSuccess = false;
                String msg = null;
                if (!TextUtils.isEmpty(jsonObject)) {
                    try {
                        JSONObject result = new JSONObject(jsonObject);
                        int code = result.optInt("code");
                        if (code == 200) {
                            // data is read as a string and parsed again as its own JSONObject; if
                            // that fails, the catch sets the data-error text.
                            String data = result.optString("data");
                            JSONObject dataObject = new JSONObject(data);
                            int number = dataObject.optInt("number");
                            isSuccess = true;
                            if (resultObserver != null) {
                                resultObserver.result(number);
                            }
                        } else {
                            // When code is not 200, the server's message field is used; if it is
                            // absent or empty, the fallback below replaces it.
                            msg = result.optString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg = "数据异常，请稍后重试";
                    }
                }
                // Also covers an empty reply: msg stays null, so an empty body is reported with
                // the generic sign-in failure text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "签到失败";
                }
                // The fallback text is assigned on the success path too, but it is only sent when
                // isSuccess is false.
                if (!isSuccess) {
                    if (resultObserver != null) {
                        resultObserver.error(msg);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (resultObserver != null) {
                    // A request failure gets its own retry text instead of the sign-in fallback.
                    resultObserver.error("请求失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 直播课获取签到次数，如果已签到禁止操作
     *
     * @param formal_course_id
     * @param resultObserver
     */
    public void getSignNum(String formal_course_id, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        // Sends the same fields as liveSign; here the status in the reply decides the outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(mContext).getU_id());
        params.put("formal_course_id", formal_course_id);
        params.put("type", "1");
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.eduservice.example/Course/Course/getSignNumber", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String jsonObject) {
                KLog.i("-----", "---234r3tey---" + jsonObject);
                boolean isSuccess = false;
                String msg = null;
                if (!TextUtils.isEmpty(jsonObject)) {
                    try {
                        JSONObject result = new JSONObject(jsonObject);
                        int code = result.optInt("code");
                        if (code == 200) {
                            String data = result.optString("data");
                            JSONObject dataObject = new JSONObject(data);
                            int number = dataObject.optInt("number");
                            int status = dataObject.optInt("status");//0：没签到 1：已签到
                            // status 0 means not yet signed in, so the observer gets number; for
                            // example status 0 with number 2 yields result(2). status 1 yields
                            // error with the already-signed text. Any other status leaves msg
                            // null, so the generic failure text is sent.
                            if (status == 0) {
                                isSuccess = true;
                                if (resultObserver != null) {
                                    resultObserver.result(number);
                                }
                            } else if (status == 1) {
                                msg = "已签到";
                            }
                        } else {
                            msg = result.optString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg = "数据异常，请稍后重试";
                    }
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "签到失败";
                }
                if (!isSuccess) {
                    if (resultObserver != null) {
                        resultObserver.error(msg);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (resultObserver != null) {
                    // A request failure is reported with the same retry text as in liveSign.
                    resultObserver.error("请求失败，请稍后重试");
                }
            }
        });
    }
}

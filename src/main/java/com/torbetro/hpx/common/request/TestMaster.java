/*
 * Fetches a test paper's details and checks whether a stored paper needs updating, both through
 * HttpService52Util with a parameter map and a SingleBeanResultObserver callback. getPaper sends
 * user, device and time values with the request, parses a successful reply into a PaperBean, and
 * saves the raw data through JsonUtil before handing the bean on. checkUpdatePaper sends the paper
 * id and a version and reduces the reply to a single update flag.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷交互 Master
 *
 */
public class TestMaster {
    private String TAG = "TestMaster";
    private Context mContext;

    public TestMaster(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取试卷详情
     */
    public void getPaper(String p_id, final CacheManager.SingleBeanResultObserver<PaperBean> resultObserver) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cKey", "YOUR_CKEY");
        // The user id and unique key are sent only when non-empty, so a request made with no
        // signed-in user simply leaves them out.
        if (!TextUtils.isEmpty(User.getInstance(MApplication.context).getU_id())) {
            paramsMap.put("u_id", User.getInstance(MApplication.context).getU_id());
        }
        if (!TextUtils.isEmpty(User.getInstance(MApplication.context).getU_unique())) {
            paramsMap.put("u_unique", User.getInstance(MApplication.context).getU_unique());
        }
        paramsMap.put("p_id", p_id);
        // p_unique is MD5Encoder.getMD5Test of the paper id; the same function builds the key
        // under which the paper is saved below.
        paramsMap.put("p_unique", MD5Encoder.getMD5Test(p_id));
        paramsMap.put("device_id", JsonUtil.getDeviceId(MApplication.context));
        paramsMap.put("time", DateUtil.getCurrentLongString());
        final String url = "https://v52.edu-api.example/exam/Paper/getPaper";
        HttpService52Util httpService52Util = new HttpService52Util(MApplication.context);
        httpService52Util.getDataByServiceReturnJson(paramsMap, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String result) {
                KLog.json(TAG, result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Success requires code to equal the string "200"; any other value passes null
                    // to result() instead of calling error().
                    if (object.getString("code").equals("200")) {
                        String data = object.getString("data");
                        // With no observer, the data is neither parsed nor saved.
                        if (resultObserver != null) {
                            PaperBean paperBean = JSON.parseObject(data, PaperBean.class);
                            // When fastjson yields a bean, the raw data is stored under getMD5Test
                            // of its p_id turned into a string; result() then receives the bean,
                            // which may be null.
                            if (paperBean != null) {
                                //保存试卷 注意!
                                JsonUtil.saveHistoryJson(MD5Encoder.getMD5Test(paperBean.p_id + ""), data, false);
                            }
                            resultObserver.result(paperBean);
                        }
                    } else {
                        if (resultObserver != null) {
                            resultObserver.result(null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, from parsing or from saving, also ends as result(null),
                    // so only a failed request reaches error().
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.result(null);
                    }
                }
            }

            @Override
            public void error() {
                // The base error() runs first, and then the caller's observer is told.
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * 检测试卷是否有更新
     * need_update (1:需要更新，0:不需要更新）
     */
    public void checkUpdatePaper(String p_id, String version, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("p_id", p_id);
        // A null or empty version is sent as "0".
        if (TextUtils.isEmpty(version)) {
            paramsMap.put("version", "0");
        } else {
            paramsMap.put("version", version);
        }
        final String url = "https://v52.edu-api.example/exam/Paper/checkPaperUpdate";
        HttpService52Util httpService52Util = new HttpService52Util(MApplication.context);
        httpService52Util.getDataByServiceReturnJson(paramsMap, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String result) {
                // {"need_update":1}
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when need_update is missing or not numeric, so such
                        // replies count as no update.
                        int need_update = jsonObject.optInt("need_update");
                        if (resultObserver != null) {
                            // Only 1 reaches result(); 0 or any other value calls error(), so
                            // error() covers both "no update needed" and failure. For example,
                            // {"need_update":0} ends in error().
                            if (need_update == 1) {
                                resultObserver.result(need_update);
                            } else {
                                // 不更新
                                resultObserver.error();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                } else {
                    // An empty reply is also reported as error().
                    if (resultObserver != null) {
                        resultObserver.error();
                    }
                }
            }

            @Override
            public void error() {
                // The base error() runs first, and then the caller's observer is told.
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

}

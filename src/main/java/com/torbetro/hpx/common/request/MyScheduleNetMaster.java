/*
 * Fetches course records from the course_record endpoint and hands them to a caller-supplied
 * observer. getScheduleList builds the request parameters from the User singleton and device data
 * and sends them through HttpService52Util. The returned callback then parses the JSON envelope,
 * filters the list and forwards either the list or an error. The parsed list is kept in a field,
 * so it survives between calls on the same instance, and it is what a non-200 response delivers.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.bean.MySheduleNewBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 我的课程表网络请求
 * </pre>
 */
public class MyScheduleNetMaster {
    private static final String TAG = "MyScheduleNetMaster";
    /**
     * Last list parsed from a 200 response; it stays null until one parses and is not cleared by
     * later failures.
     */
    private List<MySheduleNewBean> mySheduleNewBeans;

    private Context mContext;

    public MyScheduleNetMaster(Context context) {
        this.mContext = context;
    }

    public void getScheduleList(final String params, final CacheManager.ResultObserver<MySheduleNewBean> resultObserver) {
        Log.i(TAG, "ScheduleList:");
        Map<String, Object> map = new HashMap<>();
        // Identity fields are read from the User singleton at call time, so they reflect whichever
        // user it holds when the request is made.
        map.put("u_id", User.getInstance(mContext).getU_id());
        map.put("u_unique", User.getInstance(mContext).getU_unique());
        map.put("cKey", "BTSJ-ANDROID");
        map.put("device_id", JsonUtil.getDeviceId(mContext));
        map.put("time", DateUtil.getCurrentLongString());
        new HttpService52Util(mContext).getDataByServiceReturnJson(map, "https://v52.service.example/Course/Course/course_record",
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String data) {
                        try {
                            JSONObject response = new JSONObject(data);
                            // optInt returns 0 when code is missing or not numeric, so such a
                            // response takes the non-200 branch rather than throwing.
                            int status = response.optInt("code");
                            if (status == 200) {
                                try {
                                    // A parse failure is only printed; the field then keeps its
                                    // previous value, and processing continues with it.
                                    mySheduleNewBeans = JSON.parseArray(response.getString("data"), MySheduleNewBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (resultObserver != null) {
                                    // 只保留有课程信息的条目
                                    if (mySheduleNewBeans != null && mySheduleNewBeans.size() > 0) {
                                        List<MySheduleNewBean> arrayList = new ArrayList<>();
                                        for (int i = 0; i < mySheduleNewBeans.size(); i++) {
                                            if (!TextUtils.isEmpty(mySheduleNewBeans.get(i).getClassInfo())) {
                                                arrayList.add(mySheduleNewBeans.get(i));
                                            }
                                        }
                                        resultObserver.result(arrayList);
                                    } else {
                                        // Reached when the list is null or empty, which is passed
                                        // through unchanged.
                                        resultObserver.result(mySheduleNewBeans);
                                    }
                                }
                            } else {
                                if (resultObserver != null) {
                                    // Delivers whatever the field already holds: null if nothing
                                    // has parsed yet on this instance, otherwise the earlier list.
                                    resultObserver.result(mySheduleNewBeans);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (resultObserver != null) {
                                // Only an envelope that org.json cannot parse reaches error() from
                                // inside result().
                                resultObserver.error();
                            }
                        }

                    }

                    @Override
                    public void error() {
                        // Runs the base observer's error handling before forwarding the failure to
                        // the caller's observer.
                        super.error();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
    }
}

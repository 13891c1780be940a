/*
 * Saves the user's chosen profession on the server and, when the server accepts it, updates the
 * cached user's major. getMajorData posts classid, typeid and u_unique through HttpService52Util.
 * The callback reads the "code" field: "200" stores the major and reports 0, and any other code
 * reports -1. Unparseable JSON and transport errors call error(). A null or empty body reaches
 * neither the observer nor the dialog dismissal.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：选择专业网络模型
 */
public class ChooseMajorNetMaster {

    private static final String TAG = "ChooseMajorNetMaster";
    private Context mContext;

    public ChooseMajorNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * major is never sent to the server; it is only written into the local user after a "200"
     * response.
     */
    public void getMajorData(final String major, String typeid, String classid, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> params = new HashMap();
        params.put("classid", classid);
        params.put("typeid", typeid);
        params.put("u_unique", User.getInstance(mContext).getU_unique());
        new HttpService52Util(mContext).getDataByServiceReturnJson(params, "https://v52.example/User/User/upProfession", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String bean) {
                Log.i(TAG, "选择专业Success：");
                KLog.json(TAG, bean);
                if (!TextUtils.isEmpty(bean)) {
                    try {
                        JSONObject jsonObject = new JSONObject(bean);
                        // getString turns a numeric 200 into "200", so the server may send the
                        // code as either a number or a string.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            // 更新用户信息
                            User user = User.getInstance(mContext);
                            user.setU_major(major);
                            // The in-memory user is replaced first and then persisted as JSON, so
                            // both copies carry the new major.
                            User.setUser(user);
                            User.setUserDataAll(mContext, JSONUtils.bean2Json2(user));
                            if (resultObserver != null) {
                                resultObserver.result(0);
                            }
                        } else {
                            if (resultObserver != null) {
                                resultObserver.result(-1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    } finally {
                        // Closes a progress dialog this method never opens, so it relies on the
                        // caller having shown one.
                        LoadingDialog.dismissProgressDialog();
                    }
                }
            }

            @Override
            public void error() {
                // Runs the parent error handling first, then forwards the failure; the dialog is
                // not dismissed on this path.
                super.error();
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }
}

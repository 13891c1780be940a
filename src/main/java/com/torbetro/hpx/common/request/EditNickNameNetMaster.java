/*
 * Changes the current user's nickname by asking the server to update the field user_nicename, and
 * on success stores the new name in the user record kept in memory and on disk. The caller's
 * observer receives 0 for success and -1 for every failure. Transport errors are mapped to
 * result(-1) rather than error. No loading dialog is shown or dismissed here.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNickNameNetMaster {
    private Context mContext;

    public EditNickNameNetMaster(Context context) {
        this.mContext = context;
    }

    private static final String TAG = "EditNickNameNetMaster";

    public void getEditNickNameData(final String nickName, final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        Map<String, Object> params = new HashMap<>();
        // fieldname selects which profile field the server updates and val carries its new value;
        // u_unique and u_id identify the user.
        params.put("fieldname", "user_nicename");
        params.put("val", nickName);
        params.put("u_unique", User.getInstance(mContext).getU_unique());
        params.put("u_id", User.getInstance(mContext).getU_id());
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.service.example/User/User/upMbrInfo", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                KLog.json(TAG, s);
                // An empty or null response is reported as a failure.
                if (TextUtils.isEmpty(s)) {
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.result(-1);
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // Success needs code to be exactly the string "200"; any other value, such as
                    // "500", gives -1.
                    if (code.equals("200")) {
                        // Same read-modify-write of the stored user as for the invite code: reload
                        // from the stored JSON, set the field, update the singleton, then persist.
                        User user = JSON.parseObject(User.getUserJsonData(mContext), User.class);
                        user.user_nicename = nickName;
                        User.setUser(user);
                        User.setUserDataAll(mContext, JSONUtils.bean2Json2(user));
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(0);
                        }
                    } else {
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(-1);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that has no code field, ends here and is
                    // reported as -1.
                    e.printStackTrace();
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.result(-1);
                    }
                }
            }

            @Override
            public void error() {
                // The failure is still delivered through result(-1), so callers only need to
                // handle result.
                super.error();
                if (singleBeanResultObserver != null) {
                    singleBeanResultObserver.result(-1);
                }
            }
        });
    }

}

/*
 * Submits an invite code for the current user, and when the server answers with code "200" writes
 * the code into the stored user record. Parameters come from the User singleton and the call goes
 * through HttpService52Util. Every outcome reaches the caller through result: the invite code on
 * success and an empty string otherwise, never through error().
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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

public class EdiTInviteNetMaster {
    private Context mContext;

    public EdiTInviteNetMaster(Context context) {
        this.mContext = context;
    }

    private static final String TAG = "EdiTInviteNetMaster";

    public void getEditInviteCodeData(final String invitecode, final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver) {
        Map<String, Object> params = new HashMap<>();
        // u_id, u_unique and mobile are read from the User instance at the time of the call.
        params.put("u_id", User.getInstance(mContext).getU_id());
        params.put("scode", invitecode);
        params.put("u_unique", User.getInstance(mContext).getU_unique());
        params.put("mobile", User.getInstance(mContext).getMobile());
        HttpService52Util httpService52Util = new HttpService52Util(mContext);
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.service.example/User/User/updateScode", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                KLog.json(TAG, s);
                // An empty or null response dismisses the dialog and is reported as a failure.
                if (TextUtils.isEmpty(s)) {
                    LoadingDialog.dismissProgressDialog();
                    if (singleBeanResultObserver != null) {
                        singleBeanResultObserver.result("");
                    }
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // code is read as a string and compared with "200"; the message value is read
                    // only to check that it exists, so a reply without a message field throws and
                    // is reported as an empty result.
                    String code = jsonObject.getString("code");
                    jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The user is rebuilt from the persisted JSON rather than from the
                        // in-memory instance. The copy is then updated in memory with setUser and
                        // written back with setUserDataAll, so both copies carry the new invite.
                        User user = JSON.parseObject(User.getUserJsonData(mContext), User.class);
                        user.invite = invitecode;
                        User.setUser(user);
                        User.setUserDataAll(mContext, JSONUtils.bean2Json2(user));
                        if (singleBeanResultObserver != null) {
                            singleBeanResultObserver.result(invitecode);
                        }
                    } else {
                      if(singleBeanResultObserver!=null){
                          singleBeanResultObserver.result("");
                      }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(singleBeanResultObserver!=null){
                        singleBeanResultObserver.result("");
                    }
                } finally {
                    // The dialog is closed after every parsed reply, including the failure
                    // branches, although this class never shows it.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void error() {
                // A transport failure also reaches the caller as result(""), the same value as a
                // rejected code.
                super.error();
                if(singleBeanResultObserver!=null){
                    singleBeanResultObserver.result("");
                }
            }
        });
    }

}

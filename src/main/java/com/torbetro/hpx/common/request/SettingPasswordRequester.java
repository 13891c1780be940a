/*
 * Changes the user's password on the server and sends logout requests. settingPwd posts the new
 * value through HttpService52Util. On a "200" code it rewrites the locally stored User with
 * user_pass set to "1" and then reports 0. Other codes or any exception report -1, and a request
 * error reports -2. loginOut fires a logout request whose outcome is only logged.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingPasswordRequester {
    private Context context;
    private String TAG = "SettingPasswordRequester";
    public SettingPasswordRequester(Context context) {
        this.context = context;
    }

    /**
     * An offline call shows a toast and returns without a callback. Otherwise the results are 0
     * for success, -1 for a rejected or unparseable reply and -2 for a failed request; an empty
     * reply produces no callback.
     */
    public void settingPwd(final String pwd, final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver){
        if(!NetWorkStatusUtil.isNetworkAvailable(context)){
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("fieldname", "user_pass");
        param.put("val", pwd);
        // These values, and the helper below, use User.mContext rather than this object's context,
        // while the device id uses the instance context.
        param.put("u_unique", User.getInstance(User.mContext).getU_unique());
        param.put("u_id", User.getInstance(User.mContext).getU_id());
        param.put("device_id", JsonUtil.getDeviceId(context));
        HttpService52Util httpUtil = new HttpService52Util(User.mContext);
        httpUtil.getDataByServiceReturnJson(param, "https://v52.app-host.example/User/User/upMbrInfo", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                KLog.json(TAG,s);
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws if "code" is missing, and the catch then reports -1.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            // Re-reads and parses the stored user JSON, sets user_pass to "1", and
                            // replaces both the in-memory singleton and the persisted copy so the
                            // two agree.
                            User user = JSON.parseObject(User.getUserJsonData(User.mContext), User.class);
                            user.setUser_pass("1");
                            User.setUser(user);
                            User.setUserDataAll(User.mContext, JSONUtils.bean2Json2(user));
                            if (singleBeanResultObserver!=null){
                                singleBeanResultObserver.result(0);
                            }
                         }else {
                            if (singleBeanResultObserver!=null){
                                singleBeanResultObserver.result(-1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (singleBeanResultObserver!=null){
                            singleBeanResultObserver.result(-1);
                        }
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (singleBeanResultObserver!=null){
                    singleBeanResultObserver.result(-2);
                }
            }
        });
    }

    /**
     * Sends only u_unique. The reply and any failure are logged, and nothing is reported back to
     * the caller.
     */
    public void loginOut(String u_id, String alias,
                         final String u_unique){
        Map<String, Object> params = new HashMap<>();
        params.put("u_unique", u_unique);
        HttpService52Util service52Util = new HttpService52Util(context);
        service52Util.getDataByServiceReturnData(params, "https://v52.app-host.example/User/Login/quitLogin", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                KLog.i("------","退出登陆---"+s);
            }

            @Override
            public void error() {
                super.error();
                KLog.i("------","退出登陆失败---");
            }
        });


    }




}

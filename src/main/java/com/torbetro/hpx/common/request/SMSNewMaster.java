/*
 * Wraps the login, registration, verification-code and live-course reservation endpoints. Each
 * method gathers request fields, usually including the device id. Some methods send them as a JSON
 * string through DESMaster and others as a map through HttpService52Util, and the two helpers
 * target different hosts. Several methods pass the caller's observer straight to the helper, while
 * getSms, getSmsImage and getSmsRegister wrap it to filter or convert the raw reply first.
 * checkPhone is a static format check that can run before any request.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.message.PushManager;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSNewMaster {
    /**
     * Used for the device id and to build the helpers; each call creates a new DESMaster or
     * HttpService52Util.
     */
    private Context context;
    public SMSNewMaster(Context context) {
        this.context = context;
    }

    /**
     * Reduces the reply to an integer: 0 when "code" reads as "200", and -1 for any other code or
     * for malformed JSON. Because optString converts numbers to text, {"code":"200"} and
     * {"code":200} both give 0, while {"code":"400"} gives -1.
     */
    public void getSms(String mobile,
                       final CacheManager.SingleBeanResultObserver<Integer> resultObserver){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("device_id", JsonUtil.getDeviceId(context));
        // The map is turned into a JSON string here because DESMaster takes the body as a string.
        String post = JsonUtil.strToJsonObj(map);
        new DESMaster(context).sendDataByPost("https://v5api.app-host.example/Login/registerSendMessage",post, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                // An empty reply produces no callback to resultObserver.
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject object = new JSONObject(s);
                        String code = object.optString("code");
                        if (!TextUtils.isEmpty(code)&&code.equals("200")){
                        if (resultObserver!=null){
                            resultObserver.result(0);
                        }
                       }else {
                            if (resultObserver!=null){
                                resultObserver.result(-1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (resultObserver!=null){
                            resultObserver.result(-1);
                        }
                    }
                }
            }

            @Override
            public void error() {
                // The base error() runs first, and then the failure is forwarded to the caller's
                // error().
                super.error();
                if (resultObserver!=null){
                    resultObserver.error();
                }
            }
        });



    }

    /**
     * Adds the image captcha code to the request and forwards only non-empty replies, unchanged.
     */
    public void getSmsImage(String mobile,String imageCode,
                            final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device_id", JsonUtil.getDeviceId(context));
        params.put("image_code", imageCode);
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/message", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                if (!TextUtils.isEmpty(s)){
                    if (resultObserver!=null){
                        resultObserver.result(s);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (resultObserver!=null){
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * Sends the same fields as getSmsImage to a different endpoint and passes the caller's
     * observer straight through.
     */
    public void upPasswordCode(String mobile, String imageCode,
                            final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device_id", JsonUtil.getDeviceId(context));
        params.put("image_code", imageCode);
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/upPasswordCode", resultObserver);
    }

    /**
     * Uses the same endpoint as getSmsImage but sends no image_code.
     */
    public void getSmsCheck(String mobile,
                       final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device_id", JsonUtil.getDeviceId(context));
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/message", resultObserver);
    }

    /**
     * Uses the same endpoint again, told apart by the extra is_login field set to "login".
     */
    public void getRegisterSmsCheck(String mobile,
                            final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device_id", JsonUtil.getDeviceId(context));
        params.put("is_login", "login");
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/message", resultObserver);
    }

    public void getRegisterVCode(String mobile,String imagecode,
                                    final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("device_id", JsonUtil.getDeviceId(context));
        // image_code is added only when it is non-empty, so otherwise the key is absent rather
        // than blank.
        if (!TextUtils.isEmpty(imagecode)) {
            params.put("image_code", imagecode);
        }
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/registerSendMessage", resultObserver);
    }

    /**
     * Posts the same body to the same endpoint as getSms, but passes non-empty replies through as
     * raw strings instead of mapping them to 0 or -1.
     */
    public void getSmsRegister(String mobile, String image_code,
                       final CacheManager.SingleBeanResultObserver<String> resultObserver){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("device_id", JsonUtil.getDeviceId(context));
        String post = JsonUtil.strToJsonObj(map);
        new DESMaster(context).sendDataByPost("https://v5api.app-host.example/Login/registerSendMessage",post, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                if (!TextUtils.isEmpty(s)){
                    if (resultObserver!=null){
                        resultObserver.result(s);
                    }
                }
            }

            @Override
            public void error() {
                super.error();
                if (resultObserver!=null){
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * The observer receives the reply as a byte array rather than a string.
     */
    public void getImageCode(String mobile, final CacheManager.SingleBeanResultObserver<byte[]> image){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("device_id", JsonUtil.getDeviceId(context));
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnByte(map, "https://v52.app-host.example/User/Login/getImageCode", image);
    }

    /**
     * Null or empty input returns false before CheckUtil runs, so the validator never sees an
     * empty string.
     */
    public static boolean checkPhone(String phone){

        if(TextUtils.isEmpty(phone) || !CheckUtil.isMobileNO(phone) ){
            return false;
        }
        return  true;
    }


    public void messageLogin(String username, String password, String device_id, String unionid,
                             final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver){
            Map<String, Object> params = new HashMap<>();
            params.put("mobile",username);
            params.put("vcode",password);
            params.put("device_id",device_id);
            // channel_from is read from the application object, so MApplication must already be
            // initialised.
            params.put("channel_from", MApplication.getApp().getChannel());
            // unionid is sent only when present, so an ordinary phone login leaves it out.
            if (!TextUtils.isEmpty(unionid)) {
                params.put("unionid", unionid);
            }
            HttpService52Util util = new HttpService52Util(context);
            util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/vcodeLogin", singleBeanResultObserver);
        }

    /**
     * The verification code goes under "vcode" and the invite code under "scode", together with
     * the mobile and channel.
     */
    public void registerLogin(String mobile,String password,String invitecode,String device_id,
                           final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver){
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("vcode",password);
        params.put("scode",invitecode);
        params.put("channel_from", MApplication.getApp().getChannel());
        HttpService52Util util = new HttpService52Util(context);
        util.getDataByServiceReturnJson(params, "https://v52.app-host.example/User/Login/appRegister", singleBeanResultObserver);
    }



    /**
     * Checks a live-course verification code: the id is sent as "bid" and the code as "vcode" in a
     * JSON body through DESMaster.
     */
    public void orderCourse(String id, String phone, String yan,
                            final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("vcode",yan);
        map.put("bid",id);
        map.put("device_id", JsonUtil.getDeviceId(context));
        String post = JsonUtil.strToJsonObj(map);
        new DESMaster(context).sendDataByPost("https://v5api.app-host.example/Login/checkLiveVcode",post,singleBeanResultObserver);
    }

    /**
     * Reserves a live course for a user who is not logged in, identified only by phone number and
     * verification code.
     */
    public void orderCourseNoLogin(String live_id, String mobile, String vcode, final CacheManager.SingleBeanResultObserver<String> listener) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile", mobile);//登录手机号
        map.put("vcode", vcode);//验证码
        map.put("bespoke_live_id",live_id);//直播课id
        map.put("device_id", JsonUtil.getDeviceId(context));
        String post = JsonUtil.strToJsonObj(map);
        new DESMaster(context).sendDataByPost("https://v5api.app-host.example/Course/reserveLivePublicPhone",post,listener);
    }

    /**
     * A logged-in reservation uses the stored user id and the current push alias instead of a
     * phone number and code.
     */
    public void orderCourseLogin(String live_id ,String common_buy, final CacheManager.SingleBeanResultObserver<String> listener) {
        Map<String,String> map = new HashMap<>();
        map.put("u_id", User.getInstance(context).getU_id());//用户id
        map.put("alias", PushManager.getManager().getCurrentAlias());
        map.put("bespoke_live_id",live_id);//直播课id
        String post = JsonUtil.strToJsonObj(map);
        KLog.i("----","---orderCourseLogin---"+post);
        new DESMaster(context).sendDataByPost("https://v5api.app-host.example/Course/reserveLivePublicLogin",post,listener);
    }
}

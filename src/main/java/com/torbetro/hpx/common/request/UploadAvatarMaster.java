/*
 * Sends image uploads and a profile-icon update for the current user. The only state kept is the
 * Context given at construction, which HttpService52Util and the User singleton need. uploadAvatar
 * and uploadImg post a file as multipart through requestData, decode the reply with
 * EncryptionHelper, and pass the response's user_icon string to the observer when code is 200.
 * updateImageInfo goes through HttpService52Util.getDataByServiceReturnJson instead, and on
 * success it stores the new icon in User before reporting 0. All three methods report failure as a
 * message-less error() call.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAvatarMaster {
    private String TAG = "UploadAvatarMaster";
    private Context mContext;

    public UploadAvatarMaster(Context context){
        this.mContext = context;
    }
    /**
     * 上传用户头像
     * @param path
     * @param resultObserver
     */
    public void uploadAvatar(String path,final CacheManager.SingleBeanResultObserver<String> resultObserver){
        // The file is attached as-is under the field user_icon, with no compression. A null path
        // throws in the File constructor before any request is made.
        RequestParams params = new RequestParams();
        //设置差异化的参数
        params.addBodyParameter("user_icon", new File(path), "multipart/form-data");

        // getSendData is called with null, so no request-specific map goes into the data part.
        params.addBodyParameter("data", new HttpService52Util(mContext).getSendData(null));
        String url = "https://v52.learning.example/User/User/upLoadImage";
        requestData(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success = false;
                try {
                    String jsondata = responseInfo.result;
                    KLog.i("----","---图片上传---"+jsondata);
                    // Empty bodies, non-200 codes and decode or parse errors all leave success
                    // false and end in the same error() below. The server's message field is never
                    // read.
                    if(!TextUtils.isEmpty(jsondata)) {
                        String data = EncryptionHelper.decodeString(jsondata);
                        JSONObject jsonObject = new JSONObject(data);
                        int result = jsonObject.optInt("code");
                        if (result == 200) {
                            KLog.i("-----","----图片上传成功---");
                            success = true;
                            // optString returns an empty string when user_icon is absent, so a 200
                            // reply without that field still counts as success with an empty icon.
                            String userIcon = jsonObject.optString("user_icon");
                            if(resultObserver!=null){
                                resultObserver.result(userIcon);
                            }
                        }
                    }
                    Log.i(TAG,"修改证书信息=onSuccess: ");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(!success){
                    if(resultObserver!=null){
                        KLog.i("-----","----图片上传失败---");
                        resultObserver.error();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG,"onFailure: ");
                KLog.i("-----","--onFailure----");
                error.printStackTrace();
                if(resultObserver!=null){
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * Writes user_icon to the server profile as a fieldname/val pair keyed by the stored u_unique
     * and u_id; imagePath is only logged.
     */
    public void updateImageInfo(final String user_icon,final String imagePath,final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("fieldname", "user_icon");
        map.put("val", user_icon);
        map.put("u_unique", User.getInstance(mContext).getU_unique());
        map.put("u_id", User.getInstance(mContext).getU_id());
        HttpService52Util http52Util = new HttpService52Util(mContext);
        String url = "https://v52.learning.example/User/User/upMbrInfo";
        http52Util.getDataByServiceReturnJson(map, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String data) {
                KLog.i("----", "------" + imagePath);
                KLog.i("----", "---获取到的数据--" + data);
                boolean isSuc = false;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        isSuc = true;
                        // The local User copy changes only after the server confirms code 200, so
                        // a failed request leaves the cached icon as it was.
                        User.getInstance(mContext).setUser_icon(user_icon);
                        if (resultObserver != null) {
                            KLog.i("-----", "---0000成功---");
                            resultObserver.result(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-200 code or an unparsable reply reaches this single error() call; only
                // JSONException is caught above.
                if (!isSuc && resultObserver != null) {
                    resultObserver.error();
                }
            }

            @Override
            public void error(String msg) {
                // The superclass handling runs before the outer observer is told.
                super.error(msg);
                if (resultObserver != null) {
                    resultObserver.error();
                }
            }
        });
    }

    /**
     * Both multipart uploads send through here, each with a fresh HttpUtils_2.
     */
    public void requestData(HttpRequest.HttpMethod mMethod, String url, RequestParams params, RequestCallBack<String> callBack){
        new HttpUtils_2().send(mMethod, url, params, callBack);
    }

    /**
     * Posts to a different host than the other requests, with the file under the field file and no
     * data part. The reply is parsed the same way as in uploadAvatar, including reading user_icon
     * from it.
     */
    public void uploadImg(String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(path), "multipart/form-data");
        String url = "https://imapi.learning.example/api/v1/group/upload";
        requestData(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success = false;
                try {
                    String jsondata = responseInfo.result;
                    KLog.i("----","---图片上传---"+jsondata);
                    if(!TextUtils.isEmpty(jsondata)) {
                        String data = EncryptionHelper.decodeString(jsondata);
                        JSONObject jsonObject = new JSONObject(data);
                        int result = jsonObject.optInt("code");
                        if (result == 200) {
                            KLog.i("-----","----图片上传成功---");
                            success = true;
                            String userIcon = jsonObject.optString("user_icon");
                            if(resultObserver!=null){
                                resultObserver.result(userIcon);
                            }
                        }
                    }
                    Log.i(TAG,"修改证书信息=onSuccess: ");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(!success){
                    if(resultObserver!=null){
                        KLog.i("-----","----图片上传失败---");
                        resultObserver.error();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG,"onFailure: ");
                KLog.i("-----","--onFailure----");
                error.printStackTrace();
                // The library's message is dropped; the observer gets a bare error().
                if(resultObserver!=null){
                    resultObserver.error();
                }
            }
        });
    }
}

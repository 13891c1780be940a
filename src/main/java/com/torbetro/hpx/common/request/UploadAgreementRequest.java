/*
 * Uploads a list of images together with a formal course id as one multipart POST and reports the
 * outcome to a CacheManager.SingleBeanResultObserver. uploadRestudyAgreement builds the
 * parameters, requestData sends them, and the anonymous callback decodes the reply with
 * EncryptionHelper. Code 200 counts as success; any other outcome becomes an error message for the
 * observer.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ImageCompressUtil;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadAgreementRequest {
    String TAG = "-----";

    /**
     * @param context
     * @param paths
     * @param formal_course_id 正式课id
     * @param resultObserver
     */
    public void uploadRestudyAgreement(Context context, List<String> paths,String formal_course_id, final CacheManager.SingleBeanResultObserver<String> resultObserver){
        RequestParams params = new RequestParams();
        // Each path becomes its own part named imageName_ plus its index, so paths [a, b] produce
        // imageName_0 and imageName_1. The uploaded file is whatever
        // ImageCompressUtil.saveBitmapFile returns for that image. A null list sends only the data
        // part.
        if(paths!=null) {
            for (int i = 0; i < paths.size(); i++) {
                String url = paths.get(i);
                params.addBodyParameter("imageName_" + i,
                        ImageCompressUtil.saveBitmapFile(ImageCompressUtil.getimage(url), url),
                        "multipart/form-data");
            }
        }
        // The course id is not a separate field; it goes into the map that getSendData turns into
        // the single data part.
        Map<String,Object> map = new HashMap<>();
        map.put("formal_course_id",formal_course_id);
        HttpService52Util http52Util = new HttpService52Util(context);
        params.addBodyParameter("data", http52Util.getSendData(map));
        String url = "https://v52.learning.example/User/Agreement/uploadFile";
        requestData(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // When success is still false at the end, there is one error call with either the
                // server's message or a fallback text.
                boolean success = false;
                String msg = null;
                try {
                    String jsondata = responseInfo.result;
                    KLog.i("----","---图片上传---"+jsondata);
                    // An empty body skips parsing, which leaves success false and msg null, so the
                    // observer gets the generic retry text.
                    if(!TextUtils.isEmpty(jsondata)) {
                        String data = EncryptionHelper.decodeString(jsondata);
                        JSONObject jsonObject = new JSONObject(data);
                        int result = jsonObject.optInt("code");
                        if (result == 200) {
                            KLog.i("-----","----图片上传成功---");
                            success = true;
                            if(resultObserver!=null){
                                resultObserver.result(null);
                            }
                        } else {
                            msg = jsonObject.optString("message");
                        }
                    }
                    Log.i(TAG,"修改证书信息=onSuccess: ");
                }catch (Exception e){
                    e.printStackTrace();
                    msg = "数据格式异常";
                }
                if(!success){
                    if(resultObserver!=null){
                        KLog.i("-----","----图片上传失败---");
                        // A non-200 reply whose message field is empty also falls back to the
                        // generic retry text.
                        if(TextUtils.isEmpty(msg)){
                            msg = "提交失败，请稍候重试";
                        }
                        resultObserver.error(msg);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG,"onFailure: ");
                KLog.i("-----","--onFailure----");
                error.printStackTrace();
                // The library's msg is ignored and a fixed network-error text is reported instead.
                if(resultObserver!=null){
                    resultObserver.error("网络异常，请稍候重试");
                }
            }
        });
    }

    /**
     * A new HttpUtils_2 is created for every request.
     */
    public void requestData(HttpRequest.HttpMethod mMethod, String url, RequestParams params, RequestCallBack<String> callBack){
        new HttpUtils_2().send(mMethod, url, params, callBack);
    }
}

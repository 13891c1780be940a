/*
 * Uploads avatar data for the current user and passes the server's returned string to a
 * caller-supplied observer. The one public method checks connectivity, shows the shared loading
 * dialog, and posts token, uid and the upload payload through DataRequester. Its callback parses
 * the JSON reply, dismisses the dialog, and then calls either result with the "data" value or
 * error. The observer may be null, and every notification checks for that first.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAvaterNetMaster {
    private static final String TAG = "PersonalAvaterNetMaster";
    /**
     * Used for the connectivity check, the toasts and the loading dialog, and held for the
     * object's whole lifetime.
     */
    private Context mContext;

    public PersonalAvaterNetMaster(Context context) {
        mContext = context;
    }

    /**
     * When offline it returns after a toast and before any request, so the observer gets no
     * callback in that case.
     */
    public void getAavatarPath(String uploadfile, final CacheManager.SingleBeanResultObserver<String> singleBeanResultObserver) {
        if(!NetWorkStatusUtil.isNetworkAvailable(mContext)){
            ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
            return;
        }
        // The dialog shown here is dismissed in the finally block of onSuccess and in onFailure.
        LoadingDialog.showProgress(mContext);
        String url = "https://v52.app-host.example/index.php?g=apps&m=user&a=avatarUpdateAndroid";
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(url)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getId())
                .addParams("uploadfile",uploadfile)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @SuppressWarnings("all")
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json(TAG, result);
                        if(!TextUtils.isEmpty(result)){
                            // Records whether result() was called, so the finally block sends
                            // error() at most once and only when no result went out. For example,
                            // {"result":1} leaves it false and error() fires, while
                            // {"result":0,"data":"x"} calls result("x") and skips error().
                            boolean delivered = false;
                            try {
                                JSONObject object = new JSONObject(result);
                                // getInt throws JSONException when "result" is missing or not
                                // numeric; that goes to the catch, and the finally block then
                                // reports error().
                                int ret = object.getInt("result");
                                if (ret == 0) {
                                    ToastUtil.showShort(mContext, "头像上传成功!");
                                    // getString throws before delivered is set if "data" is
                                    // absent, so a 0 code with no data still ends in error().
                                    String data = object.getString("data");
                                    delivered = true;
                                    if (singleBeanResultObserver!=null){
                                        singleBeanResultObserver.result(data);
                                    }
                                }else {
                                    ToastUtil.showShort(mContext,  "头像上传失败!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                LoadingDialog.dismissProgressDialog();
                                if (!delivered && singleBeanResultObserver!=null){
                                    singleBeanResultObserver.error();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.snakeBarToast(mContext,  "上传头像数据失败！");
                        LoadingDialog.dismissProgressDialog();
                        if (singleBeanResultObserver!=null){
                            singleBeanResultObserver.error();
                        }
                    }
                });
    }


}

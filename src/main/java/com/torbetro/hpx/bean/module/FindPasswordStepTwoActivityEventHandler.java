/*
 * Validates a new password typed twice and posts it, with the user name, to the forget-password
 * endpoint, then shows the server's result code as a snackbar message. Everything runs from
 * resetPassword. The three fields are read and trimmed into member fields, and local checks stop
 * at the first failure. A network check follows, and only then is a loading dialog shown and the
 * POST sent through the base class's requestData. The response callback closes the activity on
 * success.
 */
package com.torbetro.hpx.bean.module;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteptwoBinding;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordStepTwoActivityEventHandler extends BaseHandlerModule {
    private ActivityFindPasswordSteptwoBinding mBinding;
    private static final String TAG = "FindPasswordStepTwo";
    private String password;
    /**
     * Despite its name, holds the trimmed text of the phone field, which this screen uses as the
     * password confirmation; it is sent as newrepwd.
     */
    private String phone;
    private String userName;

    public FindPasswordStepTwoActivityEventHandler(ActivityFindPasswordSteptwoBinding mBinding) {
        this.mBinding = mBinding;
    }

    /**
     * 重置密码
     * @param view
     */
    public void resetPassword (View view){
        EditText userName1 = mBinding.userName;
        userName = userName1.getText().toString().trim();
        EditText password1 = mBinding.password;
        password = password1.getText().toString().trim();
        EditText phone1 = mBinding.phone;
        phone = phone1.getText().toString().trim();
        // Checks run in this order and stop at the first failure: empty password, empty
        // confirmation, mismatch, then length.
        if(TextUtils.isEmpty(password)){
            snakeBarToast("输入密码格式不正确!");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            snakeBarToast("输入确认密码格式不正确!");
            return;
        }
        if (!phone.equals(password)){
            snakeBarToast("两次密码不一致!");
            return;
        }
        // The two strings are already equal here, so one length decides: a 13-character password
        // is rejected and a 12-character one passes.
        if (phone.length() > 12 || password.length() > 12){
            snakeBarToast("不能输入12位以上的密码");
            return;
        }
        if (!(NetWorkStatusUtil.isNetworkAvailable(attachedActivity))){
            snakeBarToast(R.string.no_net_tip);
        }else{
            LoadingDialog.showProgress(attachedActivity);
            if ((TextUtils.isEmpty(password))||(TextUtils.isEmpty(phone))){
                snakeBarToast("账号或密码不能为空");
                LoadingDialog.dismissProgressDialog();
            }else{
                String url = "https://app.example/index.php?g=Apps&m=user&a=forgetPwd";
                RequestParams params =new RequestParams();
                params.addBodyParameter("username",userName);
                params.addBodyParameter("newpwd",password);
                params.addBodyParameter("newrepwd",phone);
                // getMD5 takes no argument, so the token does not depend on anything entered on
                // this screen.
                params.addBodyParameter("token", MD5Encoder.getMD5());
                requestData(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("result:" + result);
                        // The body is expected to be JSON whose "result" field is a numeric
                        // string; only a non-empty body is parsed.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject =new JSONObject(result);
                                String result1 = jsonObject.getString("result");
                                int i = Integer.parseInt(result1);
                                // 0 means success and closes this activity; 201, 203, 204 and 205
                                // each show their own message, and any other code shows nothing.
                                if (i == 0){
                                    snakeBarToast("修改成功");
                                    FindPasswordStepTwoActivityEventHandler.this.attachedActivity.finish();
                                }else if (i == 201){
                                    snakeBarToast("没有该账号");
                                }else if (i == 203){
                                    snakeBarToast("新密码两次输入不一致");
                                }else if (i == 204){
                                    snakeBarToast("密码格式不符合要求,请输入6位字符以上！");
                                }else if (i == 205){
                                    snakeBarToast("修改失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                KLog.e("解析异常");
                            } finally {
                                LoadingDialog.dismissProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure dismisses the dialog first so it does not stay on
                        // screen, then shows a generic network message.
                        LoadingDialog.dismissProgressDialog();
                        snakeBarToast("网络错误,请稍后再试");
                        Log.i("TAG===============", s);
                    }
                });
            }
        }
    }

}

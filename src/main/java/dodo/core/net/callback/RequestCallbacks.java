/*
 * Turns Retrofit's asynchronous result into calls on the optional IRequest, ISuccess and IFailure
 * passed in by RestClient. A successful HTTP reply is parsed as JSON with fastjson and dispatched
 * on its code field, and only the data field reaches onSuccess. Other outcomes report a negative
 * code or the HTTP code to onFailure. Every path calls onRequestEnd once, so a loading dialog
 * opened at the start gets closed.
 */
package dodo.core.net.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 全局统一处理请求结果
 */
public final class RequestCallbacks implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;

    public RequestCallbacks(IRequest request,
                            ISuccess success,
                            IFailure failure) {

        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && call.isExecuted()) {
            String json = response.body();
            // An empty or null body is reported as -1; because of the early return, this branch
            // calls onRequestEnd itself.
            if (TextUtils.isEmpty(json)) {
                if (FAILURE != null) {
                    FAILURE.onFailure(-1, "请求失败：json为空");
                }
                if (REQUEST != null) {
                    REQUEST.onRequestEnd();
                }
                return;
            }
            final JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(json);
            } catch (JSONException e) {
                if (FAILURE != null) {
                    FAILURE.onFailure(-1, "请求失败：json解析失败");
                }
                if (REQUEST != null) {
                    REQUEST.onRequestEnd();
                }
                return;
            }
            // getIntValue yields 0 when code is absent, which falls through to the -3 branch.
            int code = jsonObject.getIntValue("code");
            if (code == 200) {
                if (SUCCESS != null) {
                    SUCCESS.onSuccess(jsonObject.getString("data"));
                }
            } else if (code == 202) {
                // For 202, the server's message is shown in a snackbar, then -2 is reported with
                // an empty message so the default failure callback adds no toast.
                ToastUtil.snakeBarToast(ActivityUtils.getTopActivity(), jsonObject.getString("message"));
                if (FAILURE != null) {
                    FAILURE.onFailure(-2, "");
                }
            } else {
                if (FAILURE != null) {
                    FAILURE.onFailure(-3, "请求失败：code≠200");
                }
            }

        } else {
            if (FAILURE != null) {
                // Non-2xx replies pass the HTTP status and reason phrase through unchanged.
                FAILURE.onFailure(response.code(), response.message());
            }
        }

        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (FAILURE != null) {
            // -999 marks a transport error; the throwable's message may be null.
            FAILURE.onFailure(-999, t.getMessage());
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}

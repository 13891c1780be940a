/*
 * Base activity that puts each subclass's layout under a shared title bar, locks portrait, applies
 * screen adaptation and a white status bar with dark content, and sends network requests with a
 * progress HUD. onCreate must run first, because it installs base_activity and looks up root and
 * title, which every setContentView overload then uses. The request methods show the HUD, hand
 * work to OkHttpWrapper, and route results through CallbackToMainThread. Failures go to
 * handleErrorResponse and responses go to ResponseProcessor, with this activity as listener.
 */
package com.torbetro.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.common.R;
import com.torbetro.common.ui.view.Title;
import com.torbetro.common.utils.PermissionUtils;
import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.common.utils.StatusBarUtil;
import com.torbetro.common.wrapper.okhttp.CallbackToMainThread;
import com.torbetro.common.wrapper.okhttp.OkHttpWrapper;
import com.torbetro.common.wrapper.okhttp.ResponseHandlerListener;
import com.torbetro.common.wrapper.okhttp.ResponseProcessor;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.Method;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseFragmentActivity extends FragmentActivity implements DialogInterface.OnCancelListener, ResponseHandlerListener {

    public final String TAG = "BaseFragmentActivity";

    /**
     * Created lazily by the first showProgressDialog and reused afterwards; it stays null until
     * then, which is why closeProgressDialog checks for null.
     */
    private SVProgressHUD mProgressHUD;

    /**
     * Container that the subclass content is added to; it is null until onCreate assigns it.
     */
    public LinearLayout root;
    public Title title;

    /**
     * Pass as the type argument of setContentView to hide the title bar; the one-argument
     * overloads pass 0, which keeps it visible.
     */
    public final int NO_TITLE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
        // A window feature has to be requested before any content is set, so this must stay ahead
        // of the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenAdapter.match(this, 375.0F);
        // super is called directly because this class's own overrides would add the base layout
        // into root, which is still null at this point.
        super.setContentView(R.layout.base_activity);
        root = (LinearLayout) findViewById(R.id.root);
        title = (Title) findViewById(R.id.title);
        // The title's back area behaves the same as backClick.
        title.setLeftBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void hideTitleBar() {
        title.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, 0);
    }

    public void setContentView(int layoutResID, int type) {
        // Inflating with a null parent drops the layout's root params, which are replaced by the
        // full-size params built next.
        View view = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title);
        // If this runs before onCreate has set root, the inflated view is never attached.
        if (root != null)
            root.addView(view, params);
        if (type == NO_TITLE) {
            title.setVisibility(View.GONE);
        }
        // Each setContentView call reapplies the status bar settings.
        initStatusBar();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, 0);
    }

    public void setContentView(View view, int type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title);
        if (root != null)
            root.addView(view, params);
        if (type == NO_TITLE) {
            title.setVisibility(View.GONE);
        }
        initStatusBar();
    }

    private void initStatusBar() {
        // Steps applied in order: the root fits system windows, the status bar is made
        // translucent, its content is switched to dark, and then the bar is painted white.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    /**
     * When several requests overlap, the single HUD is shown once instead of being stacked.
     */
    public void showProgressDialog() {
        if (mProgressHUD == null) {
            mProgressHUD = new SVProgressHUD(this);
        }
        if (!mProgressHUD.isShowing()) {
            mProgressHUD.show();
        }

    }

    /**
     * Does nothing when the HUD was never created or is already hidden.
     */
    public void closeProgressDialog() {
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

    @Override
    public void handleErrorResponse(String action, int errorCode, String errorMsg) {
        closeProgressDialog();
    }

    /**
     * 发送请求到服务器
     *
     * @param method  method:get,post等方法
     */
    public void makeRequest(final BaseRequestEntity request, Method method) {
        // The transport maps an IOException to handleErrorResponse with code 0 and the exception's
        // message. A response is passed to ResponseProcessor together with the request and this
        // activity, given twice.
        showProgressDialog();
        OkHttpWrapper.makeRequest(request, method,
                new CallbackToMainThread(
                        new okhttp3.Callback() {

                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                handleErrorResponse(request.getAction(), 0, e.getMessage());
                            }

                            @Override
                            public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
                                ResponseProcessor.processor(request, response, BaseFragmentActivity.this, BaseFragmentActivity.this);
                            }
                        }, this));
    }

    /**
     * 提交JSON数据请求，发送到服务器
     * method:get,post等方法
     */
    @Deprecated
    public void makeJSONRequest(final BaseRequestEntity request, Method method) {
        // Follows the same flow as makeRequest with a Method, except that a failure reports an
        // empty message instead of the exception's text.
        showProgressDialog();
        OkHttpWrapper.makeJSONRequest(request, method,
                new CallbackToMainThread(new okhttp3.Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handleErrorResponse(request.getAction(), 0, "");
                    }

                    @Override
                    public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
                        ResponseProcessor.processor(request, response, BaseFragmentActivity.this, BaseFragmentActivity.this);
                    }
                }, this));
    }

    public void makeRequest(final BaseRequestEntity request) {
        // The HUD is shown by default.
        makeRequest(request, true);

    }


    /**
     * 发送数据请求到服务器
     *
     * @param isShow 是否显示加载框
     */
    public void makeRequest(final BaseRequestEntity request, boolean isShow) {
        // With isShow false no HUD appears, but a failure still calls handleErrorResponse, which
        // dismisses any HUD shown by another request. This variant uses makeDataRequest and takes
        // no Method.
        if (isShow)
            showProgressDialog();
        OkHttpWrapper.makeDataRequest(request, new CallbackToMainThread(
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handleErrorResponse(request.getAction(), 0, e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                        ResponseProcessor.processor(request, response, BaseFragmentActivity.this, BaseFragmentActivity.this);
                    }
                }, this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeProgressDialog();
    }

    /**
     * 标题栏返回按钮的点击事件
     */
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * 通用的提示框
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 关闭输入键盘
     *
     * @return 是否隐藏成功
     */
    public static boolean closeInputKeyboard(Context context, EditText... exArr) {
        // Suppresses the warning about reading the static INPUT_METHOD_SERVICE constant through
        // the context instance.
        @SuppressWarnings("static-access")
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            for (EditText editText : exArr) {
                if (editText.hasFocus()) {
                    return imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
                }
            }
        }
        return false;

    }

    /**
     * The extra is added only when key is non-null and non-empty; value itself may be null. finish
     * runs after startActivity, so the target is already launched when this activity closes.
     */
    protected void skip(String key, String value, Class<?> target, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (finish) {
            this.finish();
        }
    }

    private void handleErrorResponse(final String action, Integer error, final BaseRequestEntity request, int code, int extra) {
    }

}

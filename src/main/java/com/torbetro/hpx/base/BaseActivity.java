/*
 * Sets the shared context, creates a SobotModule, tints the status bar when asked, and then hands
 * over to the subclass hooks. It also offers helpers for hiding the soft keyboard, toasts and
 * snackbars, and starting other screens with extras built by createIntent. requestData sends HTTP
 * requests with response caching switched off. The nested TintManager does the status-bar
 * colouring for initStatusBar.
 */
package com.torbetro.hpx.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.Snackbar;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hpx.R;

import java.io.Serializable;

import sobot.SobotModule;

/**
 * Base screen: onCreate runs initView, initData and setListener in that order, after tinting the
 * status bar with getStatusBarTintResource (unless getDoBar says the screen does its own bar).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the simple name of the runtime subclass, since getClass() is evaluated for each
     * instance.
     */
    protected final String TAG = getClass().getSimpleName();

    // 上下文对象
    public Context context;

    /**
     * Stays null when getDoBar() returns true, because only initStatusBar creates it.
     */
    protected TintManager mTintManager;

    protected SobotModule sobotModule;

    /**
     * Never assigned in this class, so dismissProgressDialog acts only after a subclass sets it.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before any hook runs, so initView and later code can use it.
        sobotModule = new SobotModule(this);
        // Skipping the tint leaves both mTintManager and the window flags untouched.
        if (!getDoBar()) {
            initStatusBar();
        }
        // No content view is set in this class; that is left to the subclass hooks.
        initView(savedInstanceState);
        initData();
        setListener();
    }

    /**
     * getIsShowBar true lets the content reach under a transparent status bar.
     */
    private void initStatusBar() {
        // The translucent flag is added before the tint colour is applied.
        if (getIsShowBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mTintManager = new TintManager(this);
        mTintManager.setStatusBarTintResource(getStatusBarTintResource());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, including the first one right after onCreate.
        doSomethingAtResume();
    }

    /**
     * Called each time the screen comes back to the foreground.
     */
    protected void doSomethingAtResume() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    protected boolean getIsShowBar() {
        return false;
    }

    /**
     * true when the screen sets up its status bar itself.
     */
    protected boolean getDoBar() {
        return false;
    }

    /**
     * The status bar colour; 0 leaves it transparent.
     */
    protected int getStatusBarTintResource() {
        // White by default; its luminance is 1.0, above 0.5, so TintManager switches the
        // status-bar icons to dark.
        return R.color.white;
    }

    /**
     * Touching anything but an EditText in the tree hides the soft keyboard.
     */
    public void setupUI(View view) {
        // EditTexts get no listener, so a tap on one does not hide the keyboard.
        if (!(view instanceof EditText)) {
            // The listener replaces any earlier OnTouchListener on the view. It returns false, so
            // the view still handles the touch itself.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputManager(BaseActivity.this);
                    return false;
                }
            });
        }
        // Walks every descendant once. Call it on the root after the layout is in place, because
        // views added later are not covered.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void hideInputManager(Context mContext) {
        // mContext must be an Activity or the cast throws. With no focused view there is no window
        // token, and nothing happens.
        View focus = ((Activity) mContext).getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void snakeBarToast(String msg) {
        // Anchored on android.R.id.content, so the content view must already be set.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    protected void snakeBarToast(int resId) {
        snakeBarToast(getString(resId));
    }

    protected void snakeBarToastLong(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * May be called from any thread.
     */
    public void toastOnUiThread(final String msg) {
        // runOnUiThread runs the toast at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关闭加载对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 跳转到下一个Activity
     */
    protected void skip(Class<?> cls, boolean isFinish) {
        Intent intentSkip = new Intent(this, cls);
        // If cls is already in the task, the activities above it are finished.
        intentSkip.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentSkip);
        // finish() comes after startActivity, so the current screen closes once the next one has
        // been launched.
        if (isFinish) {
            finish();
        }
    }

    /**
     * 跳转到下一个Activity(携带一个String数据)
     */
    protected void skip(String key, String value, Class<?> cls, boolean isFinish) {
        // The cast selects the Serializable overload instead of calling this method again.
        skip(key, (Serializable) value, cls, isFinish);
    }

    /**
     * 跳转到下一个Activity(携带一个Serializable数据)
     */
    protected void skip(String key, Serializable value, Class<?> cls, boolean isFinish) {
        // Unlike skip(Class, boolean), these variants set no CLEAR_TOP flag.
        startActivity(createIntent(new String[]{key}, new Serializable[]{value}, cls));
        if (isFinish) {
            finish();
        }
    }

    /**
     * 跳转到下一个Activity(携带多个数据)
     */
    protected void skip(String[] keys, Serializable[] values, Class<?> cls, boolean isFinish) {
        startActivity(createIntent(keys, values, cls));
        if (isFinish) {
            finish();
        }
    }

    protected void skipForResult(Class<?> cls, int requestCode) {
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    protected void skipForResult(String key, String value, Class<?> cls, int requestCode) {
        skipForResult(key, (Serializable) value, cls, requestCode);
    }

    protected void skipForResult(String key, Serializable value, Class<?> cls, int requestCode) {
        startActivityForResult(createIntent(new String[]{key}, new Serializable[]{value}, cls), requestCode);
    }

    protected void skipForResult(String[] keys, Serializable[] values, Class<?> cls, int requestCode) {
        startActivityForResult(createIntent(keys, values, cls), requestCode);
    }

    /**
     * Pairs with an empty key or a null value are left out.
     */
    private Intent createIntent(String[] keys, Serializable[] values, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Keys and values are matched by index, so values must be at least as long as keys or the
        // loop throws. For example, keys {"id","name"} with values {"7", null} puts only "id".
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(keys[i]) && values[i] != null) {
                intent.putExtra(keys[i], values[i]);
            }
        }
        return intent;
    }

    /**
     * 请求数据，回调结果为String
     */
    public void requestData(HttpRequest.HttpMethod method, String url, RequestParams params,
                            RequestCallBack<String> requestCallBack) {
        // A new HttpUtils_2 instance is created for every request.
        HttpUtils_2 httpUtils = new HttpUtils_2(10 * 1000);
        httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false); // 关闭所有get请求返回的数据缓存
        httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false); // 关闭所有post请求返回的数据缓存
        // Also empties whatever the cache already holds before the request is sent.
        httpUtils.sHttpCache.clear();
        httpUtils.send(method, url, params, requestCallBack);
    }

    /**
     * Colours the status bar with a colour resource; on a light colour its icons turn dark.
     */
    public static class TintManager {

        private final Activity activity;

        public TintManager(Activity activity) {
            this.activity = activity;
        }

        public void setStatusBarTintResource(int res) {
            // A resource id of 0 maps straight to colour 0, which is transparent, instead of being
            // looked up.
            int color = res == 0 ? 0 : ContextCompat.getColor(activity, res);
            // setStatusBarColor has an effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
            View decor = activity.getWindow().getDecorView();
            // Luminance above 0.5 sets the light-status-bar flag, which gives dark icons. White
            // (1.0) gets dark icons, while black (0) and res 0 get light ones. OR-ing or masking
            // the flag keeps the other system UI flags.
            if (res != 0 && ColorUtils.calculateLuminance(color) > 0.5) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
